/*
 * Shows the signed-in user's profile page and sends each edit to its own screen or to a base-class
 * method. Nickname, avatar, sex, brief, phone, password, bound platforms, invite code and optional
 * certification rows are covered. setContentView inflates the layout and reads the comma-separated
 * certificationStyle module attribute into solidify. It then binds views, showing certification
 * rows only for listed keys, wires the click handlers and fills values from userBean through
 * updateChangedInfo. onResume refreshes the masked phone, the password row and the lock on
 * verified fields, and fetches the invite code from the server when invites are shown.
 */
package com.zenbefen.android.factory;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.usercenter1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ModUserCenterStyle1UpdateInfoActivity extends ModUserCenterBaseUpdateInfoActivity {
	private CircleImageView update_head_img;
	private LinearLayout update_nickname_layout;
	private TextView update_nick_tv;
	private LinearLayout update_tel_layout;
	private TextView update_tel_tv;
	private LinearLayout update_sex_layout;
	private TextView update_sex_tv;
	private LinearLayout update_brief_layout;
	private TextView update_brief_tv;
	private LinearLayout update_pwd_layout;
	private LinearLayout update_plat_ll;
	private ProgressDialog mDialog;
	private LinearLayout passport_layout;
	private TextView passport_txt;
	private LinearLayout update_third_platform_layout;
	private TextView update_third_platform_tv;
	private LinearLayout update_head_layout;
	private LinearLayout update_info_invite_person_layout;
	private View line_invite;
	private TextView update_info_invite_person_txt;
	private LinearLayout realname_layout, identification_layout;
	private TextView realname_txt, identification_txt;
	private RelativeLayout update_info_address_layout;
	private TextView update_info_address_txt, update_info_address;
	private View line2, line3, line4, line5;
	private ImageView update_info_go;
	/**
	 * Keys read from the certificationStyle attribute; assignViews consults it through
	 * isHasSolidify, so it must be filled before views are bound.
	 */
	private List<String> solidify;

	@Override
	void setContentView() {
		getWindow().setBackgroundDrawable(null);
		setContentView(R.layout.usercenter1_update_info_type_flagship);
		// Must run before assignViews, which calls isHasSolidify on this list.
		solidify = readModuleSolidify();
		assignViews();
		actionBar.setTitle(getResources().getString(R.string.update_info));
		setListener();
		// Runs last because it writes into the views that assignViews just looked up.
		updateChangedInfo();
	}

	@Override
	void updateChangedInfo() {
		// Without a user bean every view keeps its layout default.
		if (userBean == null) {
			return;
		}
		// An empty nickname falls back to the member name.
		if (!TextUtils.isEmpty(userBean.getNick_name())) {
			Util.setTextView(update_nick_tv, userBean.getNick_name());
		} else {
			Util.setTextView(update_nick_tv, userBean.getMember_name());
		}
		// The avatar is loaded at 38dp square only when a URL is present; otherwise the image view
		// keeps what it already shows.
		if (!TextUtils.isEmpty(userBean.getAvatar())) {
			ImageLoaderUtil.loadingImg(mContext, userBean.getAvatar(), update_head_img, Util.toDip(38.0f), Util.toDip(38.0f));
		}
		if (!TextUtils.isEmpty(userBean.getSex())) {
			String sex = "";
			// The trimmed value is compared with the two fixed sex strings and replaced by the
			// user_male or user_female resource; any other value is shown untrimmed as stored.
			if (TextUtils.equals("男", userBean.getSex().trim())) {
				sex = getResources().getString(R.string.user_male);
			} else if (TextUtils.equals("女", userBean.getSex().trim())) {
				sex = getResources().getString(R.string.user_female);
			} else {
				sex = userBean.getSex();
			}
			update_sex_tv.setText(sex);
		}
		Util.setTextView(update_brief_tv, userBean.getBrief());
		setBindPlats();
		// Called even for an empty or null name; the resulting exception is caught inside
		// setRealname, leaving the row's text unchanged.
		setRealname(userBean.getName());
		if (!Util.isEmpty(userBean.getIdentification())) {
			setIdenficate(userBean.getIdentification());
		}
		// Always called, so an empty address switches the row back to its placeholder text.
		setAddress(userBean.getAddress());
		if (!Util.isEmpty(userBean.getPassport())) {
			passport_txt.setText(userBean.getPassport());
		}
	}

	@Override
	void setBindPlats() {
		// Hands this screen's platform container and summary text view to the base-class overload.
		setBindPlats(update_plat_ll, update_third_platform_tv);
	}

	@Override
	ImageView getImageView() {
		return update_head_img;
	}

	private void assignViews() {
		update_head_layout = (LinearLayout) findViewById(R.id.update_head_layout);
		update_head_img = (CircleImageView) findViewById(R.id.update_head_img);
		update_nickname_layout = (LinearLayout) findViewById(R.id.update_nickname_layout);
		update_nick_tv = (TextView) findViewById(R.id.update_nick_tv);
		update_sex_layout = (LinearLayout) findViewById(R.id.update_sex_layout);
		update_sex_tv = (TextView) findViewById(R.id.update_sex_tv);
		update_brief_layout = (LinearLayout) findViewById(R.id.update_brief_layout);
		update_brief_tv = (TextView) findViewById(R.id.update_brief_tv);
		update_tel_layout = (LinearLayout) findViewById(R.id.update_tel_layout);
		update_tel_tv = (TextView) findViewById(R.id.update_tel_tv);
		update_pwd_layout = (LinearLayout) findViewById(R.id.update_pwd_layout);
		update_third_platform_layout = (LinearLayout) findViewById(R.id.update_third_platform_layout);
		update_third_platform_tv = (TextView) findViewById(R.id.update_third_platform_tv);
		update_plat_ll = (LinearLayout) findViewById(R.id.update_plat_ll);
		update_info_invite_person_layout = (LinearLayout) findViewById(R.id.update_info_invite_person_layout);
		line_invite = findViewById(R.id.line_invite);
		update_info_invite_person_txt = (TextView) findViewById(R.id.update_info_invite_person_txt);
		realname_txt = (TextView) findViewById(R.id.update_info_realname_txt);
		realname_layout = (LinearLayout) findViewById(R.id.update_info_realname_layout);
		identification_layout = (LinearLayout) findViewById(R.id.update_info_identification_layout);
		identification_txt = (TextView) findViewById(R.id.update_info_identification_txt);
		update_info_address_layout = (RelativeLayout) findViewById(R.id.update_info_address_layout);
		update_info_address_txt = (TextView) findViewById(R.id.update_info_address_txt);
		update_info_address = (TextView) findViewById(R.id.update_info_address);
		passport_layout = (LinearLayout) findViewById(R.id.update_info_passport_layout);
		passport_txt = (TextView) findViewById(R.id.update_info_passport_txt);
		line2 = findViewById(R.id.line2);
		line3 = findViewById(R.id.line3);
		line4 = findViewById(R.id.line4);
		line5 = findViewById(R.id.line5);
		update_info_go = (ImageView) findViewById(R.id.update_info_go13);
		// Invite row and its separator follow the isShowInVite flag in both directions.
		if (!isShowInVite) {
			Util.setVisibility(update_info_invite_person_layout, View.GONE);
			Util.setVisibility(line_invite, View.GONE);
		} else {
			Util.setVisibility(update_info_invite_person_layout, View.VISIBLE);
			Util.setVisibility(line_invite, View.VISIBLE);
		}

		// Each certification row and its separator line are made visible only when its key is
		// listed; for example "realName,address" shows the real-name and address rows with line2
		// and line4.
		if (isHasSolidify("realName")) {
			realname_layout.setVisibility(View.VISIBLE);
			line2.setVisibility(View.VISIBLE);
		}
		if (isHasSolidify("id")) {
			identification_layout.setVisibility(View.VISIBLE);
			line3.setVisibility(View.VISIBLE);
		}
		if (isHasSolidify("address")) {
			update_info_address_layout.setVisibility(View.VISIBLE);
			line4.setVisibility(View.VISIBLE);
		}
		if (isHasSolidify("passportId")) {
			passport_layout.setVisibility(View.VISIBLE);
			line5.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Splits the attribute on commas without trimming, so "realName, id" yields "realName" and "
	 * id", and the second never matches. An empty attribute yields a one-element list holding an
	 * empty string. Any exception returns null instead of a list.
	 */
	public List<String> readModuleSolidify() {
		try {
			String multiValue = ConfigureUtils.getMultiValue(module_data, "attrs/certificationStyle", "");
			String[] split = multiValue.split(",");
			List<String> disableMethods = new ArrayList<String>();
			for (String string : split) {
				disableMethods.add(string);
			}
			return disableMethods;
		} catch (Exception e) {
			return null;
		}

	}

	/**
	 * 实名认证段控制
	 */
	protected boolean isHasSolidify(String isHasParams) {
		// Exact, case-sensitive match against the configured keys.
		if (solidify.contains(isHasParams)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetched on every resume, so a code set on the invite screen appears when the user
		// comes back.
		if (isShowInVite) {
			getInvitePersionAction();
		}

		// The password row appears only when a mobile number is stored. The number is masked to
		// its first three and last four characters, so 13812345678 becomes 138****5678. Numbers
		// shorter than four characters throw, the exception is caught, and the previous text
		// stays.
		if (!Util.isEmpty(Variable.SETTING_USER_MOBILE)) {
			Util.setVisibility(update_pwd_layout, View.VISIBLE);
			String telNum = Variable.SETTING_USER_MOBILE;
			try {
				String starStr = telNum.substring(0, 3) + "****" + telNum.substring(telNum.length() - 4, telNum.length());

				Util.setText(update_tel_tv, starStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Util.setVisibility(update_pwd_layout, View.GONE);
		}
		// A verification flag of "2" locks the name and ID rows that already hold values. It is
		// checked on each resume as well as in setRealname and setIdenficate, so a flag set after
		// the screen was built still takes effect.
		if (!Util.isEmpty(Variable.IDENTITY_VERIFICATION_ISVERIFY) && TextUtils.equals("2", Variable.IDENTITY_VERIFICATION_ISVERIFY)) {
			if (userBean != null && !Util.isEmpty(userBean.getName())) {
				realname_layout.setClickable(false);
			}
			if (userBean != null && !Util.isEmpty(userBean.getIdentification())) {
				identification_layout.setClickable(false);
			}
		}
	}

	private void setListener() {
		update_head_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateHead();
			}
		});
		update_nickname_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				updateName();
			}
		});
		update_tel_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// is_bind_mobile "1" opens the bind screen with operation type 9; any other value
				// opens it with type 4.
				if ("1".equals(userBean.getIs_bind_mobile())) {
					// 跳转到更改手机号界面
					Bundle bundle = new Bundle();
					bundle.putInt("opration_type", 9);
					Go2Util.goBindActivity(mContext, sign, bundle);
				} else {// 绑定手机
					Bundle bundle = new Bundle();
					bundle.putInt("opration_type", 4);
					Go2Util.goBindActivity(mContext, sign, bundle);
				}
			}
		});
		update_pwd_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle mBundle = new Bundle();
				// Operation type 11 when the user already has a password, 8 otherwise.
				mBundle.putInt("opration_type", ("1".equals(userBean.getIs_exist_password()) ? 11 : 8));
				// userLoginType "2" or "3" picks the matching style; every other value, including
				// null, stays on PasswordSettingStyle1.
				String activityId = "PasswordSettingStyle1";
				if (TextUtils.equals(userLoginType, "1")) {
					activityId = "PasswordSettingStyle1";
				} else if (TextUtils.equals(userLoginType, "2")) {
					activityId = "PasswordSettingStyle2";
				} else if (TextUtils.equals(userLoginType, "3")) {
					activityId = "PasswordSettingStyle3";
				}
				Go2Util.goTo(mContext, Go2Util.join(sign, activityId, null), "", "", mBundle);

			}
		});
		update_third_platform_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Bundle mBundle = new Bundle();
				mBundle.putBoolean("isShowHeader", true);
				// The bind-platform screen is opened with isShowHeader set to true.
				Go2Util.goTo(mContext, Go2Util.join(sign, "BindTypeTwo", null), "", "", mBundle);
			}
		});
		update_brief_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				updateBrief();
			}
		});
		update_sex_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				updateSex();
			}
		});
		update_info_invite_person_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Go2Util.goTo(mContext, Go2Util.join(sign, "InvitePersonNew", null), "", "", null);
			}
		});
		realname_layout.setOnClickListener(new OnClickEffectiveListener() {

			@Override
			public void onClickEffective(View arg0) {
				updateRealName();
			}
		});
		identification_layout.setOnClickListener(new OnClickEffectiveListener() {

			@Override
			public void onClickEffective(View arg0) {
				updateIdentification();
			}
		});

		update_info_address_layout.setOnClickListener(new OnClickEffectiveListener() {

			@Override
			public void onClickEffective(View v) {
				Go2Util.goTo(mContext, Go2Util.join(sign, "UpdateInfoCreateAddress", null), "", "", null);
			}
		});
		passport_layout.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				updatePassport();
			}
		});
	}

	private void setRealname(String name) {
		try {
			// Keeps only the first character and appends a single star whatever the length, so
			// "Alice" becomes "A*".
			String newRealname = name.substring(0, 1) + "*";
			realname_txt.setText(newRealname);
			// Once the name is shown and the verification flag is "2", the row stops taking
			// clicks.
			if (!Util.isEmpty(Variable.IDENTITY_VERIFICATION_ISVERIFY) && TextUtils.equals("2", Variable.IDENTITY_VERIFICATION_ISVERIFY)) {
				realname_layout.setClickable(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setIdenficate(String idnum) {
		try {
			// Keeps the first and last characters with 16 stars between, whatever the input
			// length; an 18-character ID keeps its length, while a shorter one grows. Empty or
			// null input throws and is caught.
			String newIDnum = idnum.substring(0, 1) + "****************" + idnum.substring(idnum.length() - 1, idnum.length());
			identification_txt.setText(newIDnum);
			if (!Util.isEmpty(Variable.IDENTITY_VERIFICATION_ISVERIFY) && TextUtils.equals("2", Variable.IDENTITY_VERIFICATION_ISVERIFY)) {
				identification_layout.setClickable(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void setAddress(String address) {
		// Exactly one of the two views is visible: the stored address or the placeholder prompt.
		if (!Util.isEmpty(address)) {
			update_info_address_txt.setVisibility(View.GONE);
			update_info_address.setVisibility(View.VISIBLE);
			update_info_address.setText(address);
		} else {
			update_info_address_txt.setVisibility(View.VISIBLE);
			update_info_address.setVisibility(View.GONE);
		}
	}

	private void setInviteNum(String spreadCode) {
		// A known code is displayed and the row is locked. Its arrow is set INVISIBLE rather than
		// GONE, so the layout keeps its space.
		if (!TextUtils.isEmpty(spreadCode)) {
			update_info_invite_person_txt.setText(spreadCode);
			update_info_invite_person_layout.setClickable(false);
			Util.setVisibility(update_info_go, View.INVISIBLE);
		} else {
			// With no code the row is clickable again, the arrow returns and the set-invitation
			// prompt is shown.
			update_info_invite_person_layout.setClickable(true);
			Util.setVisibility(update_info_go, View.VISIBLE);
			update_info_invite_person_txt.setText(getResources().getString(R.string.user_set_invitation));
		}
	}

	private void getInvitePersionAction() {
		// site_flag is sent only when the base settings configure one.
		String invite_site_flag = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "baseset/invite_site_flag", "");
		Map<String, String> params = new HashMap<String, String>();
		if (!TextUtils.isEmpty(invite_site_flag)) {
			params.put("site_flag", invite_site_flag);
		}
		String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/inviterUserUpdateUrl", params);
		// An extra query parameter is appended to the configured inviter URL.
		url += "&a=completed_qrcode";
		mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				// Starts empty, so a parse failure falls through to setInviteNum with an empty
				// code and shows the prompt.
				String spreadCode = "";
				try {
					JSONObject json = new JSONObject(response);
					spreadCode = JsonUtil.parseJsonBykey(json, "invite_code");
				} catch (Exception e) {
					e.printStackTrace();
				}
				setInviteNum(spreadCode);
			}
		}, new HGLNet.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				// A network error restores the same clickable, prompting state as an empty code.
				update_info_invite_person_layout.setClickable(true);
				Util.setVisibility(update_info_go, View.VISIBLE);
				update_info_invite_person_txt.setText(getResources().getString(R.string.user_set_invitation));
			}
		});

	}
}
