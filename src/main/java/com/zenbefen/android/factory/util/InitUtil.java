/*
 * Prepares the app's shared services in two phases and keeps the results in static holders such as
 * Variable, OkGo and HgServiceFactory. preInit covers what later screens and requests depend on:
 * the media selector's image loader, the global font interceptor, one OkHttp client, QR encoding
 * hints and analytics pre-initialisation. delayInit does the rest: web core, location, push,
 * statistics, SDK registrations, debug overlays and restoring the stored user's session. Optional
 * SDKs are reached by reflection, so a missing class raises an exception that is caught and logged
 * (or ignored), and startup goes on. initBaseProperty and initCCB are separate entry points for
 * screen and system values and for CCB face-style SDK installation.
 */
package com.zenbefen.android.factory.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.baidu.location.BDLocation;
import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.guoxiaoxing.phoenix.core.listener.ImageLoader;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.interfaces.LoadUserInfoListener;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.monitorreport.InfoReportUtil;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.apiservice.HgServiceFactory;
import com.zenbefen.android.factory.util.interceptor.TokenInterceptor;
import com.zenbefen.android.factory.util.thirdlib.ThirdLibInitialize;
import com.zenbefen.android.factory.util.thirdlib.ThirdLibManager;
import com.zenbefen.android.factory.variable.ThirdPlatVariable;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.MediaSelectorUtil;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;
import com.zenbefen.android.library.baidumap.util.LocationUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.HGLImageLoader;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.https.HttpsUtils;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

/**
 * Static-only helper with no instance state; its one static field caches the CCB style.
 */
public class InitUtil {
    /**
     * Configured CCB native_ui style. It is re-read from configuration on each initCCB call while
     * it is null or empty.
     */
    private static String ccbcStyle;
    /**
     * The Context must be an Application, because initOkHttp casts it for OkGo; any other Context
     * throws ClassCastException here. Steps run in order, and an uncaught exception in one skips
     * those after it.
     */
    public static void preInit(Context c) {
        initMediaSelector();

        initFont(c);

        initOkHttp(c);

        initQRConfig();

        perInitUmeng(c);

        perInitBaiduMTJ(c);
    }

    /**
     * Only initLocation is wrapped in a try. An exception from any other step propagates and skips
     * the steps that follow. Debug-only tools are installed just when Variable.IS_DEBUG is set,
     * and the stored user is restored after statistics and third-party libraries are set up.
     */
    public static void delayInit(Context c) {
        initX5Web(c);

        try {
            initLocation(c);
        } catch(Exception e){
            e.printStackTrace();
        }

        initPushConfig();

        initNewsReport(c);

        ThirdStatisticsUtil.initThirdStatistics(c);

        ThirdLibManager.initThirdLib(c);

        initSinaWeiBo(c);

        initBaiduMap(c);

        initMAgent(c);

        if (Variable.IS_DEBUG) {
            initSak(c);
            initDoraemonKit(c);
        }

        initUser(c);

        AudioService.reSetAudioSharedPreference();

        AutoOperationUtil.getInstance().initAutoActionConfigs(c);
    }

    //初始化一些系统属性，如：屏幕高宽
    public static void initBaseProperty(Context c) {
        // Fills system and screen values that later layout and sizing code read from static
        // holders.
        SystemPropertyUtil.initSystemProperties(c);

        ScreenUtil.initScreenProperties(c);

        // The no-WiFi-no-images preference defaults to false when it was never saved.
        Variable.NO_WIFI_NO_PIC = SharedPreferenceService.getInstance(c).get("No_Wifi_No_Pic", false);
    }

    /**
     * Example: native_ui "ModCCBFaceStyle5" installs the Style5 helper, and any other value,
     * including empty, installs nothing.
     */
    public static void initCCB(Application application){
        if (TextUtils.isEmpty(ccbcStyle)){
            ccbcStyle = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData("CCBC"), "native_ui", "");
        }
        if (TextUtils.equals(ccbcStyle,"ModCCBFaceStyle5")){
            installSDK(application,"com.zenbefen.android.factory.utils.ModCCBFaceStyle5Utils");
        }else if (TextUtils.equals(ccbcStyle,"ModCCBFaceStyle6")){
            installSDK(application,"com.zenbefen.android.factory.utils.ModCCBFaceStyle6Utils");
        }
    }


    /**
     * Looks up a static installSDK(Application) on the named class and invokes it with a null
     * receiver. A missing class, a missing method, or an exception inside it (wrapped as
     * InvocationTargetException) is printed and swallowed.
     */
    private static void installSDK(Application application,String ccbcStyleUtils){
        Method method = null;
        try {
            method = Class.forName(ccbcStyleUtils).getMethod("installSDK", Application.class);
            method.invoke(null, application);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void initOkHttp(Context c) {
        // When no cookie jar is returned, the builder keeps OkHttp's default, which stores no
        // cookies.
        CookieJar cookieJar = Util.getCookieJar(c);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Only on API level 23 and below is an SSL socket factory installed explicitly, built from
        // the platform's default trust manager.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            HttpsUtils.SSLParams sslParams = HttpsUtils.getSslSocketFactory(systemDefaultTrustManager());
            builder.sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager);
        }

        if (cookieJar != null) {
            builder.cookieJar(cookieJar);
        }

        // In debug builds full request and response bodies are logged under the HOGE_OKGO tag.
        if (Variable.IS_DEBUG) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("HOGE_OKGO");      //log打印
            loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
            loggingInterceptor.setColorLevel(Level.INFO);                               //log颜色级别，决定了log在控制台显示的颜色
            builder.addInterceptor(loggingInterceptor);
        }

        // Application interceptors run in the order added, so the logging interceptor sees each
        // request before TokenInterceptor handles it.
        builder.addInterceptor(new TokenInterceptor());

        //全局的连接超时时间
        builder.connectTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        //全局的写入超时时间
        builder.writeTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        //全局的读取超时时间
        builder.readTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS);

        // The same client instance goes to OkGo and to HgServiceFactory, so both share cookies,
        // interceptors and the ten-minute timeouts.
        OkHttpClient okHttpClient = builder.build();

        OkGo.getInstance().init((Application) c)                       //必须调用初始化
                .setOkHttpClient(okHttpClient)                                      //必须设置OkHttpClient
                .setCacheMode(CacheMode.NO_CACHE)                                   //全局统一缓存模式，不使用缓存
                .setCacheTime(-1)                                                   //全局统一缓存时间，永不过期
                .setRetryCount(3);                                                  //全局统一超时重连次数
        // Hands the same client to the Retrofit-style service factory, so requests made through
        // either entry point behave alike.
        HgServiceFactory.INSTANCE.setOkHttpClient(okHttpClient);
    }

    private static void initMediaSelector() {
        // Every media type is loaded by path through HGLImageLoader.loadingImg into the given
        // view.
        MediaSelectorUtil.initWithImageLoader(new ImageLoader() {
            @Override
            public void loadImage(Context context, ImageView imageView, String imagePath, int mediaType) {
                HGLImageLoader.loadingImg(context, imagePath, imageView);
            }
        });
    }

    private static void initFont(Context c) {
        try {
            String font_path = c.getResources().getString(R.string.font_path);
            // AssetManager.open throws IOException when the asset is missing, so a missing font
            // takes the catch branch and sets the flag to false.
            InputStream buff = c.getAssets().open(font_path);
            Variable.HAS_NEW_FONT = buff != null;
        } catch (IOException e) {
            e.printStackTrace();
            Variable.HAS_NEW_FONT = false;
        }

        LogUtil.d("Variable.HAS_NEW_FONT?>>>>>>>>" + Variable.HAS_NEW_FONT);
        // Without the font asset ViewPump is never initialised, and views keep the system font.
        if (!Variable.HAS_NEW_FONT) {
            return;
        }
        // The same font_path resource is the default for every view, while the fontPath attribute
        // lets a layout name another font for one view.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath(c.getResources().getString(R.string.font_path))
                                .setFontAttrId(R.attr.fontPath)
                                .build())).build());
    }

    private static void initQRConfig() {
        // HINTS is a static shared map, so medium error correction applies to every later
        // QRCodeEncoder call in the process.
        QRCodeEncoder.HINTS.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
    }

    private static void perInitUmeng(Context c) {
        // App key and channel come from manifest meta-data and are logged before being passed to
        // UMConfigure.preInit.
        String umengAppkey = ResourceUtils.getMetaData("UMENG_APPKEY");
        String umengChannel = ResourceUtils.getMetaData("UMENG_CHANNEL");
        LogUtil.d("UMConfigure", "appkey:" + umengAppkey);
        LogUtil.d("UMConfigure", "channel:" + umengChannel);
        UMConfigure.preInit(c, umengAppkey, umengChannel);
    }

    private static void perInitBaiduMTJ(Context c) {
        // Delegates to the reflective statistics helper so the app still starts if that SDK is
        // absent.
        ThirdStatisticsReflectUtil.initBaiduMTJ(c, false);
    }

    private static void initPushConfig() {
        PushUtil.initPush();
    }

    /**
     * Reflective call to the map SDK's static initialize(Context). Any failure, including a
     * missing class, is ignored without logging.
     */
    private static void initBaiduMap(final Context c) {
        try {
            Method method = Class.forName("com.baidu.mapapi.SDKInitializer").getMethod("initialize", Context.class);
            method.invoke(null, c);
        } catch (Exception e) {
        }
    }

    /**
     * The result arrives asynchronously. On success the local column name is refreshed and the
     * user's location is posted; on failure only a debug line is logged.
     */
    public static void initLocation(final Context c) {
        LocationUtil.getLocation(c, false, new CurrentLocationListener() {
            @Override
            public void onReceiveLocationSuccess(BDLocation location) {
                NewsLocationTabUtil.getLocalColumnName();
                InfoReportUtil.postUserLocation(c);
            }

            @Override
            public void onReceiveLocationFail() {
                LogUtil.d("getLocation receiveLocationFail");
            }
        });

    }

    /**
     * The class is created through its no-arg constructor and cast to ThirdLibInitialize. A
     * missing class or a failed cast is caught and printed.
     */
    public static void initGeYan(final Context c) {
        try {
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.geyan.GeYanUtil");
            ThirdLibInitialize geYanUtil = (ThirdLibInitialize) clazz.getDeclaredConstructor().newInstance();
            geYanUtil.init(c);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void initUser(final Context c) {
        // Only the first stored UserBean is used as the current user; further rows are ignored.
        List<UserBean> listBean = Util.getFinalDb().findAll(UserBean.class);
        if (listBean != null && listBean.size() > 0) {
            MemberManager.onUserInfoUpdate(c, listBean.get(0));
        }
        // Session follow-up runs only when a stored user exists and MemberManager reports a
        // logged-in state after the restore above.
        if (listBean != null && listBean.size() > 0 && MemberManager.isUserLogin()) {
            InfoReportUtil.postUserLocation(c);
            MemberManager.autoSignIn(c);
            if (TextUtils.equals(Variable.IS_FORCE_MOBILE_BIND, "1") && !Variable.IS_BIND_MOBILE) {//如果强制绑定开关开启，但是未绑定手机号，清除登录信息
                Util.loginOut(c);
            } else {
                // With attrs/startAppLoginFirst equal to "1" the user is reloaded through
                // getXinHuaUserInfo; any other value, or none, takes the getUserInfo branch.
                if (TextUtils.equals("1", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/startAppLoginFirst", ""))) {
                    Util.getXinHuaUserInfo(c, new LoadUserInfoListener() {
                        @Override
                        public void success(UserBean bean) {
                            MemberManager.onUserInfoUpdate(c, bean);
                        }

                        @Override
                        public void error() {
                            // A failed reload always logs out. Member info is cleared only while
                            // the network is connected, so an offline start keeps it.
                            Util.loginOut(c);
                            if (Util.isConnected()) {
                                MemberManager.onUserInfoClear();
                            }
                        }
                    });
                } else {
                    Util.getUserInfo(c, new LoadUserInfoListener() {
                        @Override
                        public void success(UserBean bean) {

                        }

                        @Override
                        public void error() {
                            // Clears member info only for a logged-in user without a bound phone,
                            // a force flag neither "0" nor empty, and a live connection. Example:
                            // flag "" keeps the info, while flag "2", unbound and online clears
                            // it.
                            if (MemberManager.isUserLogin()
                                    && !Variable.IS_BIND_MOBILE
                                    && !TextUtils.equals("0", Variable.IS_FORCE_MOBILE_BIND)
                                    && !TextUtils.isEmpty(Variable.IS_FORCE_MOBILE_BIND) && Util.isConnected()) {
                                MemberManager.onUserInfoClear();
                            }
                        }
                    }, false);
                }
            }
        }
    }

    private static void initNewsReport(Context context) {
        // Marks the app start before the statistics module gets its configuration bundle.
        HGLNewsReport.onAppStart();

        Bundle bundle = new Bundle();
        bundle.putString("socketUrl", Variable.SOCKETSTATISTICURL);
        bundle.putString("cloudUrl", Variable.CLOUDSTATISTICURL);
        // Appends the content-log path to the collection domain. The customer id is passed under
        // two keys, statcollectId and customerId.
        bundle.putString("statcollectDomain", Variable.STATCOLLECT_DOMAIN + "/log/v1/content/");
        bundle.putString("statcollectKey", Variable.CUSTOMER_KEY);
        bundle.putString("statcollectId", Variable.CUSTOMER_ID);
        bundle.putString("thirdpartyParams", ThirdPlatVariable.THIRD_PARTY_CONFIG);
        bundle.putString("customerId", Variable.CUSTOMER_ID);
        bundle.putString("sendDataPlatform", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/sendDataPlatform", ""));
        // The member token and user id are read now, so a user restored later in delayInit is not
        // in this bundle.
        bundle.putString("Member-User-Authorization", Variable.SETTING_XY_USER_TOKEN);
        bundle.putString(Constants.user_id, Variable.SETTING_USER_ID);
        bundle.putString("hgMemberBehaviorUrl", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "baseset/hogeMemberBehaviorReport", ""));
        HGLNewsReport.initStatistics(context, bundle);
    }

    private static void initSinaWeiBo(Context c) {
        try {
            // Builds AuthInfo with the consumer key, redirect URL and the comma-separated scope
            // list, then creates the API instance and calls registerApp through the IWBAPI
            // interface. Any step failing is printed and logged as an error.
            Class<?> authInfoClazz = Class.forName("com.sina.weibo.sdk.auth.AuthInfo");
            Constructor<?> constructor = authInfoClazz.getConstructor(Context.class, String.class, String.class, String.class);
            Object authInfo = constructor.newInstance(c, ThirdPlatVariable.SINA_SUNSUMER_KEY, ThirdPlatVariable.SINA_REDIRECT_URL,
                    "get_user_info,get_simple_userinfo,get_user_profile,get_app_friends," + "add_share,add_topic," +
                            "list_album,upload_pic,add_album,set_user_face," + "get_vip_info,get_vip_rich_info," +
                            "get_intimate_friends_weibo,match_nick_tips_weibo");

            Object wbApi = ReflectUtil.invokeByStaticMethod("com.sina.weibo.sdk.openapi.WBAPIFactory", "createWBAPI",
                    new Class[]{Context.class}, new Object[]{c});

            Method iwbapi = Class.forName("com.sina.weibo.sdk.openapi.IWBAPI").getMethod("registerApp", Context.class, authInfoClazz);
            iwbapi.invoke(wbApi, c, authInfo);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(e.toString());
        }
    }

    // 初始化x5
    private static void initX5Web(Context c) {
        // These two TBS settings are applied before initX5Environment starts loading the core.
        HashMap<String, Object> map = new HashMap<String, Object>();
        //x5内核的加速方法：
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);

        // onViewInitFinished only logs whether the X5 core loaded; core-init completion needs no
        // action here.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                LogUtil.d("app", " onViewInitFinished is " + arg0);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        QbSdk.initX5Environment(c, cb);
    }

    //初始化mAgent相关
    private static void initMAgent(Context c) {
        try {
            // Variables are prepared first because isMAgentValid decides from them whether the SDK
            // is initialised at all.
            ThirdPlatVariable.initMAgentVariable();
            if (ThirdPlatVariable.isMAgentValid()) {
                Class<?> clazz = Class.forName("com.stonesun.newssdk.NewsAgent");
                Method method = clazz.getMethod("init", Context.class);
                method.invoke(null, c);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //初始化测试用的调试浮层
    private static void initSak(Context c) {
        try {
            // Calls the static init(Application, Config) with a null Config.
            Class<?> clazz = Class.forName("com.wanjian.sak.SAK");
            Class<?> argsClass = Class.forName("com.wanjian.sak.config.Config");
            Method method = clazz.getMethod("init", Application.class, argsClass);
            method.invoke(null, c, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static void initDoraemonKit(Context c) {
        try {
            // Installs the debug toolkit through its static install(Application, String), with the
            // product id passed as the string argument.
            Class<?> clazz = Class.forName("com.didichuxing.doraemonkit.DoraemonKit");
            Method method = clazz.getMethod("install", Application.class, String.class);
            method.invoke(null, c, "YOUR_DORAEMONKIT_PRODUCT_ID");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 10分钟
    private static long DEFAULT_TIMEOUT_MS = 600000L;

    /**
     * Initialising with a null KeyStore makes the factory use the platform's default CA store.
     * Exactly one trust manager, an X509TrustManager, is expected; any other result throws
     * IllegalStateException, and a GeneralSecurityException becomes an AssertionError.
     */
    public static X509TrustManager systemDefaultTrustManager() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException(
                        "Unexpected default trust managers:" + Arrays.toString(trustManagers));
            } else {
                return (X509TrustManager) trustManagers[0];
            }
        } catch (GeneralSecurityException e) {
            throw new AssertionError(); // The system has no TLS. Just give up.
        }
    }

    private static void initThirdSDK (Context context) {
    }
}
