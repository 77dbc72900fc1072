/*
 * Lets a member page change its avatar and text details and redraw them once the server accepts
 * the change. The subclass supplies the layout, the avatar view, the bound-platform display and
 * updateChangedInfo, which redraws from userBean. Every text edit follows one path: edit() opens a
 * dialog, an Apply writes the value into a ChangeUserInfo, XYUpdateUserInfoHelper sends it, and a
 * one-shot LiveData from resultData either runs the success action or shows a toast. An avatar
 * goes from the popup to PictureSelector, then to avatarResult, then to uploadAvatar, and finally
 * to the image view and reloadUser. userBean is the shared state: reloadUser replaces it and each
 * Apply.show changes one of its fields.
 */
package com.zenbefen.android.factory;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.BindPlatBean;
import com.zenbefen.android.factory.bean.ChangeUserInfo;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.bean.UserInfoEditResultBean;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.popupwindow.SelectPicturePopupWindow;
import com.zenbefen.android.factory.usercenter1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.XYUpdateUserInfoHelper;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the member details pages: the member (extra "bean"), and the changes: the avatar (taken or picked
 * through SelectPicturePopupWindow and the picture picker, then uploaded) and the details, each entered in a
 * dialog and saved through XYUpdateUserInfoHelper; a change the api took is shown at once.
 */
public abstract class ModUserCenterBaseUpdateInfoActivity extends BaseSimpleActivity {
    /**
     * Taken from the "bean" extra and may be null; reloadUser replaces it, and a successful edit
     * creates an empty one when it is missing.
     */
    protected UserBean userBean;
    /**
     * The extra wins; without it the module config's attrs/userLoginType is used, and "1" is the
     * default.
     */
    protected String userLoginType;
    /**
     * Comes from the config's attrs/showInvitePerson, default "0", turned into a boolean by
     * ConvertUtils.
     */
    protected boolean isShowInVite;
    /**
     * Created by the first updateHead call and reused on later calls.
     */
    protected SelectPicturePopupWindow picturePopupWindow;

    /**
     * Called last in onCreate, after userBean and the flags are read, so the subclass's layout
     * code can use them.
     */
    abstract void setContentView();

    /**
     * Runs after reloadUser and after every accepted edit; it must redraw the page from userBean.
     */
    abstract void updateChangedInfo();

    abstract void setBindPlats();

    /**
     * The avatar view that gets the local picture once an upload is accepted.
     */
    abstract ImageView getImageView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userBean = (UserBean) bundle.getSerializable("bean");
        userLoginType = bundle.getString("userLoginType", ConfigureUtils.getMultiValue(module_data, "attrs/userLoginType", "1"));
        isShowInVite = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showInvitePerson", "0"));
        setContentView();
    }

    /** One image per bound platform; the text when there is none. */
    protected void setBindPlats(LinearLayout layout, TextView emptyText) {
        if (layout == null) {
            return;
        }
        // Clearing first stops repeated calls, such as after a reload, from stacking duplicate
        // icons.
        layout.removeAllViews();
        List<BindPlatBean> plats = userBean == null ? null : userBean.getBindPlats();
        // The empty text is shown both for a missing list and for an empty one.
        Util.setVisibility(emptyText, plats == null || plats.isEmpty() ? View.VISIBLE : View.GONE);
        if (plats == null) {
            return;
        }
        for (BindPlatBean plat : plats) {
            // Any type other than these five leaves res at 0, so that platform adds no icon.
            int res = 0;
            if ("sina".equals(plat.getType())) res = R.drawable.bind_sina;
            if ("weixin".equals(plat.getType())) res = R.drawable.bind_weixin;
            if ("qq".equals(plat.getType())) res = R.drawable.bind_qq;
            if ("shouji".equals(plat.getType())) res = R.drawable.bind_mobile;
            if ("email".equals(plat.getType())) res = R.drawable.bind_email;
            if (res != 0) {
                ImageView image = new ImageView(mContext);
                ThemeUtil.setImageResource(mContext, image, res);
                // Each icon is a fixed 20dp square.
                layout.addView(image, new LinearLayout.LayoutParams(Util.toDip(20), Util.toDip(20)));
            }
        }
    }

    protected void updateHead() {
        // The popup and its listener are built only once; later calls just show it again.
        if (picturePopupWindow == null) {
            picturePopupWindow = new SelectPicturePopupWindow(mContext);
            picturePopupWindow.setOnSelectedListener(new SelectPicturePopupWindow.OnSelectedListener() {
                @Override
                public void OnSelected(View v, int position) {
                    // The popup is closed before the picker opens. Position 0 opens the camera and
                    // position 1 opens the gallery with one picture at most. Both deliver to
                    // avatarResult.
                    picturePopupWindow.dismissPopupWindow();
                    if (position == 0) {
                        PictureSelector.create(mActivity).openCamera(PictureMimeType.ofImage()).forResult(avatarResult);
                    } else if (position == 1) {
                        PictureSelector.create(mActivity).openGallery(PictureMimeType.ofImage()).maxSelectNum(1).forResult(avatarResult);
                    }
                }
            });
        }
        picturePopupWindow.showPopupWindow(mActivity, getWindow().getDecorView());
    }

    /**
     * Only the first picked item is used. A null or empty result does nothing, and so does a
     * cancel.
     */
    private final OnResultCallbackListener<LocalMedia> avatarResult = new OnResultCallbackListener<LocalMedia>() {
        @Override
        public void onResult(ArrayList<LocalMedia> result) {
            if (result == null || result.isEmpty()) {
                return;
            }
            // The real file path is used twice: it is uploaded, and it is shown from disk once the
            // upload is accepted.
            final String path = result.get(0).getRealPath();
            XYUpdateUserInfoHelper.uploadAvatar(path, resultData(new Runnable() {
                @Override
                public void run() {
                    // The local file is shown straight away. reloadUser then fetches the member
                    // the server now has and redraws the page.
                    getImageView().setImageURI(android.net.Uri.fromFile(new java.io.File(path)));
                    reloadUser();
                }
            }));
        }

        @Override
        public void onCancel() {
        }
    };

    /** The member as the api has it now. */
    protected void reloadUser() {
        // On error userBean and the page stay as they were.
        MemberManager.loadUserInfo(mContext, new MemberManager.UserInfoListener() {
            @Override
            public void onUserInfo(UserBean bean) {
                userBean = bean;
                updateChangedInfo();
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * Makes a LiveData that is observed with this activity's lifecycle, so a result arriving while
     * the page is stopped is held until it starts again. The observer removes itself on the first
     * value, so each request is handled once. A value counts as success only when it is non-null
     * and getResult is true. Otherwise the server's error_msg is shown, or the fixed failure text
     * when there is no message.
     */
    private MutableLiveData<UserInfoEditResultBean> resultData(final Runnable onTaken) {
        final MutableLiveData<UserInfoEditResultBean> data = new MutableLiveData<>();
        data.observe(this, new Observer<UserInfoEditResultBean>() {
            @Override
            public void onChanged(UserInfoEditResultBean bean) {
                data.removeObserver(this);
                if (bean != null && bean.getResult()) {
                    onTaken.run();
                } else {
                    CustomToast.showToast(mContext, bean == null || TextUtils.isEmpty(bean.getError_msg()) ? "修改失败" : bean.getError_msg());
                }
            }
        });
        return data;
    }

    /**
     * apply writes the value into the outgoing request; show writes the same value into userBean
     * after the server accepts it.
     */
    private interface Apply {
        void apply(ChangeUserInfo info, String value);

        void show(String value);
    }

    /** A dialog to enter one detail; saved through XYUpdateUserInfoHelper and shown once the api took it. */
    private void edit(String title, String current, final Apply apply) {
        final EditText input = new EditText(mContext);
        // A null current value starts the field empty.
        input.setText(current == null ? "" : current);
        new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final String value = input.getText().toString().trim();
                        // The value is trimmed. A blank entry sends nothing, and the dialog still
                        // closes.
                        if (TextUtils.isEmpty(value)) {
                            return;
                        }
                        ChangeUserInfo info = new ChangeUserInfo();
                        apply.apply(info, value);
                        XYUpdateUserInfoHelper.updateUserInfo(info, resultData(new Runnable() {
                            @Override
                            public void run() {
                                // A page opened without a member gets an empty UserBean here, so
                                // show() has an object to write to.
                                if (userBean == null) {
                                    userBean = new UserBean();
                                }
                                apply.show(value);
                                updateChangedInfo();
                            }
                        }));
                    }
                })
                .show();
    }

    protected void updateName() {
        // Each update method below ties one dialog title to one request field and one UserBean
        // setter. The value is sent as typed, with no format check.
        edit("昵称", userBean == null ? "" : userBean.getNick_name(), new Apply() {
            public void apply(ChangeUserInfo info, String value) {
                info.nickName = value;
            }

            public void show(String value) {
                userBean.setNick_name(value);
            }
        });
    }

    protected void updateBrief() {
        edit("简介", userBean == null ? "" : userBean.getBrief(), new Apply() {
            public void apply(ChangeUserInfo info, String value) {
                info.brief = value;
            }

            public void show(String value) {
                userBean.setBrief(value);
            }
        });
    }

    protected void updateSex() {
        edit("性别", userBean == null ? "" : userBean.getSex(), new Apply() {
            public void apply(ChangeUserInfo info, String value) {
                info.sex = value;
            }

            public void show(String value) {
                userBean.setSex(value);
            }
        });
    }

    protected void updateRealName() {
        edit("真实姓名", userBean == null ? "" : userBean.getName(), new Apply() {
            public void apply(ChangeUserInfo info, String value) {
                info.realname = value;
            }

            public void show(String value) {
                userBean.setName(value);
            }
        });
    }

    protected void updateIdentification() {
        edit("身份证号", userBean == null ? "" : userBean.getIdentification(), new Apply() {
            public void apply(ChangeUserInfo info, String value) {
                info.iden = value;
            }

            public void show(String value) {
                userBean.setIdentification(value);
            }
        });
    }

    protected void updatePassport() {
        edit("护照号", userBean == null ? "" : userBean.getPassport(), new Apply() {
            public void apply(ChangeUserInfo info, String value) {
                // The passport goes in an extension entry keyed "passport", not in a top-level
                // field.
                info.extentionBean = new ChangeUserInfo.ExtentionBean("passport", value);
            }

            public void show(String value) {
                userBean.setPassport(value);
            }
        });
    }
}
