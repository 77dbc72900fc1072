/*
 * Static helpers for the live-streaming module: they keep the module user's login state in
 * Variable fields and a local database, wrap shared-preference reads and writes, and supply
 * upload, dialog, layout, time-format and navigation helpers used across screens. Several getters
 * (gifts, global score, currency type, extra rules, comment setting) read a JSON string cached in
 * shared preferences. When that cache is empty they call XXApiUtil with the caller's callback and
 * meanwhile return null, an empty string, a default bean or true. Most of them also call XXApiUtil
 * with a null callback when a cached value is returned. The three static fields are shared by
 * every caller, and the upload manager is created once per process and then reused.
 */
package com.zenbefen.android.factory.xxutil;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSON;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.XXContentBean;
import com.zenbefen.android.factory.bean.XXExtraRuleBean;
import com.zenbefen.android.factory.bean.XXGiftBean;
import com.zenbefen.android.factory.bean.XXGlobalScoreBean;
import com.zenbefen.android.factory.bean.XXNoticesBean;
import com.zenbefen.android.factory.bean.XXUserBean;
import com.zenbefen.android.factory.bean.XXUserInfo;
import com.zenbefen.android.factory.compqiniustorages.QiniuStorageManager;
import com.zenbefen.android.factory.compqiniustorages.interfaces.QiNiuUploadImpl;
import com.zenbefen.android.factory.compqiniustorages.interfaces.QiNiuUploadListener;
import com.zenbefen.android.factory.compqiniustorages.rs.PutExtra;
import com.zenbefen.android.factory.constants.ModXXConstant;
import com.zenbefen.android.factory.constants.ModXingXiuApi;
import com.zenbefen.android.factory.dialog.XXSendGiftNoMoneyDialog;
import com.zenbefen.android.factory.encrypt.MD5;
import com.zenbefen.android.factory.interfaces.ResultCallback;
import com.zenbefen.android.factory.ui.views.blur.FastBlurUtil;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class XXUtil {

    /**
     * Request code handed to the recharge screen, so the recharge result comes back under this
     * value (4133).
     */
    private static final int REQCODE_BALANCE_RECHARGE = 0x1025;

    /**
     * Created lazily by getQiniuStorageManager and kept for the process; its user id is set only
     * at that first creation, so later changes to MOD_XX_USER_ID do not reach it.
     */
    private static QiniuStorageManager qiniuStorageManager;
    /**
     * Overwritten on each getQiniuStorageManager call with whatever implementation the manager
     * holds at that moment.
     */
    private static QiNiuUploadImpl impl;
    /**
     * Reassigned from SharedPreferenceService.getInstance on every put or get rather than cached
     * once.
     */
    private static SharedPreferenceService sp;

    /**
     * JSON keys written by saveUserInfo; getUserInfoById parses that same JSON back into
     * XXUserInfo.
     */
    private static final String KEY_ID = "id";  //用户id
    private static final String KEY_NAME = "name";
    private static final String KEY_PORTRAIT = "portrait";

    /**
     * 判断是否有相机权限
     *
     * @return true 已有权限，false 没有权限
     */
    public static boolean isHavePermission(Context context) {

        // Camera permission is checked only below Android M; on M and later, and when the check
        // throws, the result stays true.
        boolean isGranted = true;

        try {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

                if (context.checkCallingOrSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                    return false;

                }

            }

        } catch (Exception e) {

            isGranted = true;

            e.printStackTrace();

        }

        return isGranted;

    }

    public static QiniuStorageManager getQiniuStorageManager(final Context mContext) {

        // Lazy creation means the first caller's context builds the shared manager and later
        // contexts are ignored.
        if (qiniuStorageManager == null) {
            qiniuStorageManager = QiniuStorageManager.get(mContext);
            qiniuStorageManager.setUSER_ID(Variable.MOD_XX_USER_ID);
        }

        impl = qiniuStorageManager.getImpl();
        // The upload implementation is installed only when the manager has none, so the anonymous
        // class below is set once and keeps the mContext of the call that installed it.
        if (impl == null) {
            qiniuStorageManager.setQiNiuUploadImpl(new QiNiuUploadImpl() {
                @Override
                public void putFile(Context context, String suffix, final String name, final Uri uri, final QiNiuUploadListener listener, final QiniuStorageManager qiniuStorageManager) {

                    // Each upload first fetches a token from API_QINIU plus the suffix, then
                    // starts a resumable upload of uri under name with that token and an empty
                    // PutExtra.
                    String url = ModXingXiuApi.API_QINIU + suffix;
                    DataRequestUtil.getInstance(mContext).xxrequest(url, new HGLNet.SuccessResponseListener() {
                        @Override
                        public void successResponse(String s) {
                            try {
                                JSONObject object = new JSONObject(s);
                                String token = object.getString("token");
                                PutExtra extra = new PutExtra();
                                qiniuStorageManager.doResumableUpload(token, name, uri, extra, listener);
                            } catch (JSONException e) {
                                // A reply that is not JSON or has no token is only logged, so the
                                // listener receives neither onError nor a result.
                                e.printStackTrace();
                            }
                        }
                    }, new HGLNet.ErrorResponseListener() {
                        @Override
                        public void errorResponse(String error) {
                            // Network failures reach the listener with code -1 and the error text.
                            listener.onError(-1, error);
                        }
                    });
                }
            });
        }

        return qiniuStorageManager;
    }


    public static boolean checkPermission(Activity mContext) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the bitwise OR of the two
            // checks is non-zero when either camera or audio access is missing.
            int misson = mContext.checkSelfPermission(Manifest.permission.CAMERA) |
                    mContext.checkSelfPermission(Manifest.permission.RECORD_AUDIO);
            if (misson != PackageManager.PERMISSION_GRANTED) {
                // Both permissions are requested with request code 100 and false is returned at
                // once; the user's answer arrives later in the activity's
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.RECORD_AUDIO},
                        100);
                return false;
            }
        }
        return true;

    }

    /**
     * 判断当前用户是否登录
     * resultCallback: 回调结果
     */
    public static void loginAction(Context mContext, String sign, final ResultCallback<String> resultCallback) {

        // Platform login comes first: with no SETTING_USER_ID the factory login runs; with a
        // platform user but no module user, loginM2o runs; only when both ids are set does the
        // callback get "logined" immediately.
        if (Util.isEmpty(Variable.SETTING_USER_ID)) {
            XXApiUtil.getInstance(mContext).goToFactoryLogin(sign, resultCallback);
        } else if (Util.isEmpty(Variable.MOD_XX_USER_ID)) {
            XXApiUtil.getInstance(mContext).loginM2o(resultCallback);
        } else {
            if (resultCallback != null) {
                resultCallback.onSuccess("logined");
            }
        }

    }

    public static void saveXXUserInfo(XXUserBean mUserBean) {

        // A null bean or an id of -1 counts as logged out and blanks the fields, except the IM
        // token, which is taken from any non-null bean.
        boolean isEmpty = mUserBean == null || mUserBean.getId() == -1;
        Variable.MOD_XX_USER_ID = isEmpty ? "" : String.valueOf(mUserBean.getId());
        Variable.MOD_XX_USER_NAME = isEmpty ? "" : mUserBean.getNick_name();
        Variable.MOD_XX_USER_SEX = isEmpty ? 0 : mUserBean.getSex();
        Variable.MOD_XX_USER_RECEIVE = isEmpty ? 0 : mUserBean.getBalance();
        Variable.MOD_XX_USER_MOBILE = isEmpty ? "" : mUserBean.getMobile();
        Variable.MOD_XX_USER_AVATAR = isEmpty ? "" : mUserBean.getAvatar();
        Variable.MOD_XX_IM_TOKEN = mUserBean == null ? "" : mUserBean.getIm_token();
        Variable.MOD_XX_IS_LOGIN = !isEmpty;
        Variable.MOD_XX_SECRET = isEmpty ? "" : mUserBean.getSecret();
        Variable.MOD_XX_SALT = isEmpty ? "" : mUserBean.getSalt();

        // The stored row is replaced for any non-null bean, including one with id -1, so the
        // database follows the bean even when the Variable fields were blanked.
        if (mUserBean != null) {
            Util.getFinalDb().deleteByWhere(XXUserBean.class, null);
            Util.getFinalDb().save(mUserBean);
        }

    }

    public static boolean saveUserInfo(XXUserInfo data) {
        if (data != null) {
            try {
                // For id 42 the key is "xxuserid=42"; getUserInfoById builds the same string to
                // find the row.
                String whereStr = "xxuserid" + "=" + data.getId();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(KEY_ID, data.getId());
                jsonObject.put(KEY_NAME, data.getName());
                jsonObject.put(KEY_PORTRAIT, data.getPortrait());
                // The JSON is saved under the DBListBean table with the where clause as its key,
                // where getUserInfoById reads it.
                Util.save(Util.getFinalDb(), DBListBean.class, jsonObject.toString(), whereStr);
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }
        // Returns false for null data; a JSON failure also yields false.
        return false;
    }

    public static XXUserInfo getUserInfoById(String id) {
        String whereStr = "xxuserid" + "=" + id;
        DBListBean dbListBean = (DBListBean) Util.find(Util.getFinalDb(), DBListBean.class, whereStr);
        // Null when no row matches the id.
        return dbListBean == null ? null : JsonUtil.getJsonBean(dbListBean.getData(), XXUserInfo.class);
    }

    /**
     * 显示充值好比界面
     *
     * @param mContext
     * @param sign
     */
    public static void showRechargeDialogForResult(Context mContext, String sign) {

        // Opens the recharge screen by module name with no extras; the caller's result handler
        // must match REQCODE_BALANCE_RECHARGE.
        Go2Util.startDetailActivityForResult(mContext, sign, "ModUserCenterRechargeDialog", null, null, REQCODE_BALANCE_RECHARGE);

    }

    /**
     * 设置view宽高
     *
     * @param view
     * @param width
     * @param height
     */
    public static void setViewLength(View view, int width, int height) {

        ViewGroup.LayoutParams params = view.getLayoutParams();

        // A view that has no layout params yet gets new ones built from width and height.
        if (params == null) {

            params = new ViewGroup.LayoutParams(width, height);
            view.setLayoutParams(params);

        } else {

            params.width = width;
            params.height = height;
            view.setLayoutParams(params);

        }

    }

    /**
     * 设置view左margin和上margin
     *
     * @param view
     * @param topMargin
     * @param leftMargin
     */
    public static void setViewMargin(View view, int leftMargin, int topMargin) {

        ViewGroup.LayoutParams params = view.getLayoutParams();

        // Only margin-capable params are changed; with any other params type the call does
        // nothing. The arguments come left first, then top.
        if (params instanceof ViewGroup.MarginLayoutParams) {

            ((ViewGroup.MarginLayoutParams) params).topMargin = topMargin;
            ((ViewGroup.MarginLayoutParams) params).leftMargin = leftMargin;

            view.setLayoutParams(params);

        }

    }

    /**
     * 显示播放页模糊背景
     *
     * @param mActivity
     * @param view
     * @param url
     */
    public static void showPlayBg(final Activity mActivity, final ImageView view, String url) {
        // An empty url leaves the view unchanged, as does a failed image load.
        if (!Util.isEmpty(url)) {
            ImageLoaderUtil.loadingImg(mActivity, url, new LoadingImageListener() {
                @Override
                public <T> void onResourceReady(final T t) {

                    // The cast assumes the loader delivers a Bitmap.
                    final Bitmap bitmap = (Bitmap) t;
                    // Blurring runs on a pooled thread and the result is posted back through
                    // runOnUiThread, because views may only be touched on the UI thread.
                    ThreadPoolUtil.executeCachedThread(new Runnable() {
                        @Override
                        public void run() {
                            //异步模糊处理
                            final Bitmap blurBitmap2 = FastBlurUtil.toBlur(bitmap, 2);
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    view.setImageBitmap(blurBitmap2);
                                }
                            });
                        }
                    });

                }

                @Override
                public void onLoadFailed() {

                }
            });
        }
    }

    public static XXSendGiftNoMoneyDialog getXXSendGiftNoMoneyDialog(final Context mContext){
        final XXSendGiftNoMoneyDialog mXXSendGiftNoMoneyDialog = new XXSendGiftNoMoneyDialog(mContext, R.style.ObjectInformationActivityDialog);
        // Title, message and button handlers are set each time the dialog shows, not when it is
        // built.
        mXXSendGiftNoMoneyDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                String title = ResourceUtils.getString(mContext, R.string.xx_live_sendift_nomoeny_title);
                String msg = ResourceUtils.getString(mContext, R.string.xx_live_sendift_nomoeny_message);
                mXXSendGiftNoMoneyDialog.initXXSendGiftNoMoneyDialog(title, msg, new XXSendGiftNoMoneyDialog.DialogEventClickListener() {
                    @Override
                    public void onSubmit() {
                        // Confirming opens the recharge screen with an empty sign and closes the
                        // dialog; cancelling only closes it.
                        XXUtil.showRechargeDialogForResult(mContext, "");
                        mXXSendGiftNoMoneyDialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        mXXSendGiftNoMoneyDialog.dismiss();
                    }
                });
            }
        });
        return mXXSendGiftNoMoneyDialog;
    }

    public static void putDataIntoSp(Context context, String key, String value) {
        sp = SharedPreferenceService.getInstance(context);
        sp.put(key, value);
    }

    public static String getDataFromSp(Context context, String key) {
        sp = SharedPreferenceService.getInstance(context);
        return sp.get(key, "");
    }

    public static ArrayList<XXGiftBean> getAllGift(Context mContext, final ResultCallback<String> callback) {

        // With a cached list the cache is returned and a refresh runs without a callback; with an
        // empty cache the fetch reports to callback and this returns null, so callers must handle
        // null.
        String gift = getDataFromSp(mContext, "gift_list");
        if (!Util.isEmpty(gift)) {
            XXApiUtil.getInstance(mContext).initGiftList(null);
            return JsonUtil.getJsonList(gift, XXGiftBean.class);
        } else {
            XXApiUtil.getInstance(mContext).initGiftList(callback);
        }
        return null;

    }

    //根据商品id取商品bean
    public static XXGiftBean getGiftById(Context context, String id) {
        // Passes a null callback, so with an empty cache a fetch starts and this returns null
        // without waiting.
        List<XXGiftBean> gifts = getAllGift(context, null);
        if (gifts != null) {
            for (int i = 0; i < gifts.size(); i++) {
                XXGiftBean bean = gifts.get(i);
                // Ids are compared as text: a gift with id 7 matches "7" but not "07".
                if (TextUtils.equals(String.valueOf(bean.getId()), id)) {
                    return bean;
                }
            }
        }
        return null;
    }

    public static XXGlobalScoreBean getGlobalScoreBean(Context mContext, final ResultCallback<String> callback) {

        // Same cache-then-fetch pattern as getAllGift; null while nothing is cached.
        String globalScore = getDataFromSp(mContext, "global_score");
        if (!Util.isEmpty(globalScore)) {
            XXApiUtil.getInstance(mContext).initGlobalScore(null);
            return JsonUtil.getJsonBean(globalScore, XXGlobalScoreBean.class);
        } else {
            XXApiUtil.getInstance(mContext).initGlobalScore(callback);
        }
        return null;
    }


    public static String getCurrenyType(Context mContext, final ResultCallback<String> callback) {

        // Returns "" while nothing is cached or when the stored JSON lacks currency_type.
        String currencyType = getDataFromSp(mContext, "currency_type");
        String type = "";
        if (!Util.isEmpty(currencyType)) {
            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(currencyType);
            if (jsonObject != null) {
                if (jsonObject.containsKey("currency_type")) {
                    type = jsonObject.getString("currency_type");
                }
            }
            XXApiUtil.getInstance(mContext).initCurrenyType(null);
        } else {
            XXApiUtil.getInstance(mContext).initCurrenyType(callback);
        }
        return type;

    }

    public static XXExtraRuleBean getExtraSetRule(Context mContext, final ResultCallback<String> callback) {

        // This default bean is what callers get while nothing is cached.
        XXExtraRuleBean extraBean = new XXExtraRuleBean();

        String extraSet = getDataFromSp(mContext, "extra_set");
        if (!Util.isEmpty(extraSet)) {
            extraBean = JsonUtil.getJsonBean(extraSet, XXExtraRuleBean.class);
            XXApiUtil.getInstance(mContext).initExtraSetRule(null);
        } else {
            XXApiUtil.getInstance(mContext).initExtraSetRule(callback);
        }
        return extraBean;

    }


    public static boolean isCommentOpen(Context mContext, final ResultCallback<String> callback) {

        boolean isOpen = true;

        // Unlike the other cached getters, a stored value triggers no refresh here.
        String commentSet = getDataFromSp(mContext, "comment_set");
        if (!Util.isEmpty(commentSet)) {
            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(commentSet);
            if (jsonObject != null) {
                if (jsonObject.containsKey("forbid_comment")) {
                    // The stored forbid_comment value is returned negated; when the key is absent or
                    // nothing is stored the result stays true, and with nothing stored the setting
                    // is fetched using the callback.
                    isOpen = !jsonObject.getBooleanValue("forbid_comment");
                }
            }
        } else {
            XXApiUtil.getInstance(mContext).initCommentSet(callback);
        }
        return isOpen;
    }

    public static String getCurrenyByType(String type) {
        // type must be non-null; any value other than the gold name selects GOLD_OR_JIFEN.
        if (type.equals(ModXXConstant.CURRENCY_TYPE.gold.name())) {
            return Variable.MEMBER_GOLD;
        } else {
            return Variable.GOLD_OR_JIFEN;
        }
    }

    public static void updateCostByType(String type, int cost_num) {
        if (type.equals(ModXXConstant.CURRENCY_TYPE.gold.name())) {
            // Balances are kept as strings: "100" with cost 30 becomes "70"; the result is not
            // clamped, so "20" with cost 30 is stored as "-10".
            int gold = ConvertUtils.toInt(Variable.MEMBER_GOLD) - cost_num;
            Variable.MEMBER_GOLD = String.valueOf(gold);
        } else {
            int jifen = ConvertUtils.toInt(Variable.GOLD_OR_JIFEN) - cost_num;
            Variable.GOLD_OR_JIFEN = String.valueOf(jifen);
        }
    }

    public static String fromISOTimeOne(String ISOTime) {
        // Input carries seconds and no zone; output uses dots and two spaces before the time.
        // Parsing reads only as much of the text as the pattern needs, so trailing fractions or a
        // zone suffix are ignored, and an unparseable string is returned unchanged.
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy.MM.dd  HH:mm");
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date date = null;
        try {
            date = inputFormat.parse(ISOTime);
            return outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ISOTime;
    }

    public static String fromISOTimeOne2(String ISOTime) {
        // Same conversion as fromISOTimeOne but with dashes in the output date.
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date date = null;
        try {
            date = inputFormat.parse(ISOTime);
            return outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ISOTime;
    }

    public static String formattedTime(long second) {
        String theTime = null;
        long hour = 0;
        long minute = 0;
        // For 3725 seconds: hour = 1, remainder 125 gives minute = 2 and second = 5, producing
        // "01:02:05"; hours of 100 or more print in full.
        long lastSecond = second % 3600;
        hour = second / 3600;
        minute = lastSecond / 60;
        second = lastSecond % 60;

        String hour_tv = "" + hour;
        String minute_tv = "" + minute;
        String second_tv = "" + second;

        if (hour < 10) {
            hour_tv = "0" + hour_tv;
        }

        if (minute < 10) {
            minute_tv = "0" + minute_tv;
        }
        if (second < 10) {
            second_tv = "0" + second_tv;
        }

        theTime = hour_tv + ":" + minute_tv + ":" + second_tv;
        return theTime;
    }

    public static String getTimeFormat(Context context, String date) {
        // Null or empty input, and any parse failure, give the "recent" text.
        if (TextUtils.isEmpty(date)) {
            return context.getString(R.string.time_format_recent);
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
        try {
            Date longTime = format.parse(date);
            long time = longTime.getTime();
            return DataConvertUtil.getRefrshTime(time, "MM-dd");
        } catch (ParseException e) {
            e.printStackTrace();
            return context.getString(R.string.time_format_recent);
        }
    }

    /**
     * 显示软键盘
     *
     * @param context
     */
    public static void showViewSoftkeyborad(Activity context) {

        if (context == null) {
            return;
        }

        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // This toggles: if the keyboard is already shown the call hides it.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

    }

    /**
     * 隐藏软键盘
     *
     * @param context
     */
    public static void hideViewSoftkeyboard(Activity context) {

        if (context == null) {
            return;
        }

        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs the window token of the focused view; with no focused view nothing happens.
        View view = context.getCurrentFocus();
        if (view == null) {
            return;
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }

    public static void saveGoAuthorBtnLocation(Context context, int left, int top, int right, int bottom) {
        // Stored as one string, e.g. left 10, top 20, right 110, bottom 80 becomes "10,20,110,80".
        putDataIntoSp(context, "go_btn_location",
                new StringBuffer()
                        .append(left).append(",")
                        .append(top).append(",")
                        .append(right).append(",")
                        .append(bottom)
                        .toString());
    }

    public static ArrayList<Integer> getGoAuthorBtnLocation(Context context) {
        ArrayList<Integer> locations = new ArrayList<>();
        String go_btn_location = getDataFromSp(context, "go_btn_location");
        // An empty list comes back when nothing was saved; a non-numeric part makes
        // Integer.parseInt throw NumberFormatException.
        if (Util.isEmpty(go_btn_location)) return locations;
        String[] content = go_btn_location.split(",");
        for (int i = 0; i < content.length; i++) {
            locations.add(Integer.parseInt(content[i]));
        }
        return locations;
    }

    public static Bitmap createVideoThumbnail(String url, int width, int height) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // The overload with a headers map (empty here) is used for network urls from
                // Android 4.0 on.
                retriever.setDataSource(url, new HashMap());
            } else {
                retriever.setDataSource(url);
            }
            // Null is returned if setting the source or grabbing the frame throws a
            // RuntimeException; the retriever is released in every case.
            bitmap = retriever.getFrameAtTime();
        } catch (RuntimeException ex) {
            // Assume this is a corrupt video file.
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
                // Ignore failures while cleaning up.
            }
        }
        return bitmap;
    }

    public static Bitmap decodeResource(Resources resources, int id) {
        TypedValue value = new TypedValue();
        resources.openRawResource(id, value);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Setting the target density to the resource's own density makes the bitmap decode without
        // density scaling.
        opts.inTargetDensity = value.density;
        return BitmapFactory.decodeResource(resources, id, opts);
    }

    public static void goToWatchPlay(final Context context, final String sign, String liveType, XXNoticesBean mNoticesBean, XXContentBean mPlayBean, boolean hasView, final ResultCallback callback) {
        final Bundle bundle = new Bundle();
        bundle.putString("live_type", liveType);
        // The notice path launches the play screen at once with the notice and the notice_host
        // flag.
        if (mNoticesBean != null) {
            bundle.putSerializable("notice_content", mNoticesBean);
            bundle.putBoolean("notice_host", hasView);
            Go2Util.startDetailActivity(context, sign, "ModXingXiuLivePlay", null, bundle);
            if (callback != null) {
                callback.onSuccess("finish");
            }
        } else {
            if (mPlayBean != null) {
                bundle.putSerializable("live_content", mPlayBean);
            }
            // The live path refreshes the comment setting first; launch and "finish" happen on
            // success and on error alike, so a failed fetch never blocks playback.
            XXApiUtil.getInstance(context).initCommentSet(new ResultCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    Go2Util.startDetailActivity(context, sign, "ModXingXiuLivePlay", null, bundle);
                    if (callback != null) {
                        callback.onSuccess("finish");
                    }
                }

                @Override
                public void onError(String s) {
                    Go2Util.startDetailActivity(context, sign, "ModXingXiuLivePlay", null, bundle);
                    if (callback != null) {
                        callback.onSuccess("finish");
                    }
                }
            });
        }
    }

    public static String getNoticeTime(String date) {
        String time = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
        try {
            Date longTime = format.parse(date);
            // Drops any sub-second part of the start time.
            long intend_time = longTime.getTime() / 1000 * 1000;
            if (intend_time == 0) {
                time = ResourceUtils.getString(R.string.xx_item_status_time_tv0);
            }
            long cutime = System.currentTimeMillis();
            // Minutes until start, by integer division: a past time or less than one minute gives
            // tv0, 90 minutes gives 1 hour, 50 hours gives 2 days. An unparseable date returns "".
            long min = (intend_time - cutime) / 1000 / 60;
            if (min < 60) {
                if (min < 1) {
                    time = ResourceUtils.getString(R.string.xx_item_status_time_tv0);
                } else {
                    time = min + ResourceUtils.getString(R.string.xx_item_status_time_tv1);
                }
            } else {
                long hour = min / 60;
                if (hour < 24) {
                    time = hour + ResourceUtils.getString(R.string.xx_item_status_time_tv2);
                } else {
                    long day = hour / 24;
                    time = day + ResourceUtils.getString(R.string.xx_item_status_time_tv3);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }
    
    public static boolean isAppOnForeground(Context context) {
        // Returns a list of application processes that are running on the
        // device

        ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses == null)
            return false;

        // True only if a process named exactly as the package is at IMPORTANCE_FOREGROUND; a null
        // process list gives false.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public static String getShareUrl(String id, String push_url) {

        // The link carries the live id, the API key and an MD5 digest of push_url rather than
        // push_url itself.
        return ModXingXiuApi.SHOW_LIVE + id + "?appid=" + Variable.API_KEY + "&push_md5=" + MD5.getStringMD5(push_url);

    }

}
