/*
 * Backs a user centre or settings page. One instance holds the Context, the database of cached
 * lists, the preference store and the module sign used to build page routes. The toggles keep
 * their state both in Variable and in SharedPreferences, so the running app and the next start
 * agree. Page jumps go through Go2Util with routes joined from sign, and network actions go
 * through DataRequestUtil and report by toast or through the caller's listener. The cache methods
 * walk the cache folders recursively, and clearing the cache refreshes the shown size straight
 * away.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SharedPreferenceService;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The entries of the user centre and its settings: cache, pictures off Wi-Fi, night style, push, version,
 * sign-in (check-in), invitation, share, about, sign out.
 */
public class UserSettingUtil {
    /**
     * These keys are also read elsewhere, as PushUtil does with SP_RECEIVE_NOTIFY, so renaming a
     * key loses every choice stored under it.
     */
    public static final String SP_NO_WIFI_NO_PIC = "No_Wifi_No_Pic";
    public static final String SP_NEWS_DETAIL_NIGHT = "news_detail_night";
    public static final String SP_RECEIVE_NOTIFY = "receive_notify";
    private final Context mContext;
    private final FinalDb fdb;
    private final SharedPreferenceService sp;
    /**
     * Module sign, joined into every route this class passes to Go2Util.
     */
    private final String sign;

    public interface LoginOutExtraActionListener {
        void loginOutExtraAction();
    }

    public interface CheckInActionListener {
        void checkInAction();
    }

    public UserSettingUtil(Context context, FinalDb fdb, SharedPreferenceService sp, String sign) {
        this.mContext = context;
        this.fdb = fdb;
        // A null store falls back to the shared instance for this context, so sp is never null
        // after construction.
        this.sp = sp == null ? SharedPreferenceService.getInstance(context) : sp;
        this.sign = sign;
    }

    /**
     * Sums file lengths recursively. A null or missing path counts 0, and so does a folder that
     * cannot be listed; folders themselves add nothing.
     */
    private long size(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += size(child);
            }
        }
        return total;
    }

    /**
     * Empties a folder depth first, clearing each subfolder before deleting it, since File.delete
     * removes only empty folders. The folder passed in stays in place.
     */
    private void delete(File file) {
        // listFiles gives null for a plain file or an unreadable folder, and then nothing is
        // deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    delete(child);
                }
                child.delete();
            }
        }
    }

    /** The size of the app's cache folders, in MB. */
    public void getCacheSize(TextView view) {
        // getExternalCacheDir can be null when external storage is unavailable, which size counts
        // as 0. The size is shown in MB with two decimals: 3670016 bytes shows as 3.50M.
        long bytes = size(mContext.getCacheDir()) + size(mContext.getExternalCacheDir());
        Util.setText(view, String.format(Locale.US, "%.2fM", bytes / 1024f / 1024f));
    }

    /** Empties the cache folders and the module's cached lists. */
    public void clearCacheSize(TextView view) {
        delete(mContext.getCacheDir());
        // delete cannot take null, unlike size, hence this check.
        if (mContext.getExternalCacheDir() != null) {
            delete(mContext.getExternalCacheDir());
        }
        if (fdb != null) {
            // A null where clause removes every DBListBean row, which holds the module's cached
            // lists.
            fdb.deleteByWhere(com.zenbefen.android.factory.bean.DBListBean.class, (String) null);
        }
        // The size is measured again after deleting, so the view shows what is actually left.
        getCacheSize(view);
        CustomToast.showToast(mContext, "缓存已清除");
    }

    public void setNoWifiNoPic(CheckBox checkBox) {
        // The stored flag decides, not the box's own click state: the flag is flipped, saved, and
        // then forced onto the box.
        Variable.NO_WIFI_NO_PIC = !Variable.NO_WIFI_NO_PIC;
        sp.put(SP_NO_WIFI_NO_PIC, Variable.NO_WIFI_NO_PIC);
        checkBox.setChecked(Variable.NO_WIFI_NO_PIC);
    }

    public void setNewsDetailNeight(CheckBox checkBox) {
        // The box is set before the listener is attached, so this initial setChecked does not
        // write back; unlike the other switches, no copy is kept in Variable.
        checkBox.setChecked(sp.get(SP_NEWS_DETAIL_NIGHT, false));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sp.put(SP_NEWS_DETAIL_NIGHT, isChecked);
            }
        });
    }

    public void setPushSwitcher2(CheckBox checkBox) {
        // Same flip, save and show steps as setNoWifiNoPic, on the flag that PushUtil.initPush
        // loads at start.
        Variable.IS_RECEIVE_NOTIFY = !Variable.IS_RECEIVE_NOTIFY;
        sp.put(SP_RECEIVE_NOTIFY, Variable.IS_RECEIVE_NOTIFY);
        checkBox.setChecked(Variable.IS_RECEIVE_NOTIFY);
    }

    public void getVersion(boolean show, TextView view) {
        Util.setVisibility(view, show ? android.view.View.VISIBLE : android.view.View.GONE);
        // The text is set even when the view is hidden.
        Util.setText(view, "V" + Variable.APP_VERSION_NAME);
    }

    public void getTechnicalSupport(TextView view) {
        // Falls back to an empty string when the config has no technical-support entry.
        Util.setText(view, ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "baseset/technicalSupport", ""));
    }

    public void goAboutUs() {
        Bundle bundle = new Bundle();
        bundle.putString("about_title", "关于我们");
        bundle.putString("url", ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/aboutus"));
        // The about page receives its title and the about url from the api config in the bundle;
        // its route is the module sign joined with About.
        Go2Util.goTo(mContext, Go2Util.join(sign, "About", null), "", "", bundle);
    }

    public void goLoginOut(final LoginOutExtraActionListener listener) {
        LoginBaseUtil.loginOut(mContext, true, new com.zenbefen.android.factory.callback.LoginOutListener() {
            @Override
            public void loginOutSuccess() {
                if (listener != null) {
                    // The caller's extra action runs only after a successful sign-out, and a null
                    // listener is allowed.
                    listener.loginOutExtraAction();
                }
            }
        });
    }

    /** Asks the version api ("userInfo/checkUpdate") whether a newer version is out. */
    public void goCheckUpdate() {
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/checkUpdate");
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                String version = "";
                try {
                    // A body that is not a JSON object leaves version empty, which reads as up to
                    // date.
                    version = new JSONObject(response).optString("version");
                } catch (Exception ignored) {
                }
                // The versions are only compared for equality, so any difference counts as newer:
                // server 2.0 against a local 2.1 still reports a new version.
                if (!TextUtils.isEmpty(version) && !TextUtils.equals(version, Variable.APP_VERSION_NAME)) {
                    CustomToast.showToast(mContext, "发现新版本 " + version);
                } else {
                    CustomToast.showToast(mContext, "已是最新版本");
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // A failed request also reports the app as current, so the error text is never
                // shown.
                CustomToast.showToast(mContext, "已是最新版本");
            }
        });
    }

    /** The member's check-in of the day ("userInfo/signIn"); the text shows it done. */
    public void goSignIn(int isSignIn, final TextView view, final String unit, final CheckInActionListener listener) {
        // Only 0 means not yet checked in; any other value returns without sending a request.
        if (isSignIn != 0) {
            return;
        }
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/signIn");
        Map<String, String> params = new HashMap<>();
        params.put("member_id", Variable.SETTING_USER_ID);
        DataRequestUtil.getInstance(mContext).post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isHogeValidData(mContext, response)) {
                    // On success the text shows the check-in as done and fades to half opacity
                    // before the listener runs.
                    view.setText("已签到");
                    view.setAlpha(0.5f);
                    if (listener != null) {
                        listener.checkInAction();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                CustomToast.showToast(mContext, error);
            }
        }, params);
    }

    /** Recommends the app: the system's share sheet with the app's share link. */
    public void goRecommendbyShare() {
        share(Variable.SHARE_URL_DEFAULT);
    }

    public void goRecommendbyShare(Map<String, String> module_data) {
        // The module's inviteShareUrl wins when present; otherwise the default share link is used,
        // the same as the no-argument form.
        share(ConfigureUtils.getMultiValue(module_data, "attrs/inviteShareUrl", Variable.SHARE_URL_DEFAULT));
    }

    private void share(String link) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, link);
        Intent chooser = Intent.createChooser(intent, "推荐给好友");
        // NEW_TASK lets the chooser start from a non-Activity context, such as the application
        // context.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(chooser);
    }

    /**
     * The invite, old invite and report pages differ only in the route name joined to sign.
     */
    public void goInvite() {
        Go2Util.goTo(mContext, Go2Util.join(sign, "InvitePersonNew", null), "", "", null);
    }

    public void goOldInvite() {
        Go2Util.goTo(mContext, Go2Util.join(sign, "InvitePerson", null), "", "", null);
    }

    public void goJubao() {
        Go2Util.goTo(mContext, Go2Util.join(sign, "Report", null), "", "", null);
    }

    /** The member's details page, with the member. */
    public void goUpdateInfoForFlagShip(UserBean bean, String type) {
        Bundle bundle = new Bundle();
        // The member travels as a Serializable, so UserBean's fields have to stay serializable for
        // the page to receive them.
        bundle.putSerializable("bean", bean);
        bundle.putString("userLoginType", type);
        Go2Util.goTo(mContext, Go2Util.join(sign, "ModUserCenterStyle1UpdateInfo", null), "", "", bundle);
    }
}
