/*
 * Shows a web page in a fragment whose container either fills the screen or floats as a sized,
 * positioned panel over a dimmed background, with all settings read from its argument bundle.
 * onCreateView runs initArguments, initView, setData and initListener once. Inside initView,
 * initScreenParams sizes the container before the status bar and action bar are styled, because
 * both read the size flags it sets. Page events reach a client listener that handles navigation,
 * titles, progress, full-screen video, file choosing and camera or microphone requests. File
 * results come back through onActivityResult and the shared mFilePathCallback, while page
 * permission requests pass through webPermissionRequest, onPermissionCallback and
 * dealWebPermissionRequest, and grants are remembered per origin.
 */
package com.zenbefen.android.hoowebsdk.webactivity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import position.PositionType;

import hoo.ui.LayoutHelper;
import hoo.ui.UrlUtils;
import hoo.ui.ViewUtils;
import hoo.ui.WindowHelper;

import com.zenbefen.android.hoobase.util.BundleUtils;
import com.zenbefen.android.hoobase.util.ColorUtils;
import com.zenbefen.android.hoobase.util.DensityUtils;
import com.zenbefen.android.hoobase.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.zenbefen.android.hoobase.util.ResourceUtils;
import com.zenbefen.android.hoobase.util.ScreenUtils;
import com.zenbefen.android.hoobase.util.StatusBarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zenbefen.android.hoobase.util.UrlCheckUtils;
import com.zenbefen.android.hoowebsdk.HooWebManager;
import com.zenbefen.android.hoowebsdk.R;
import com.zenbefen.android.hoowebsdk.webactivity.interfaces.HooWebCallBack;
import com.zenbefen.android.hoowebsdk.webactivity.view.DragConstraintLayout;
import com.zenbefen.android.hoowebsdk.webactivity.view.WebActionBar;
import com.zenbefen.android.hoowebsdk.webview.DefaultWebView;
import com.zenbefen.android.hoowebsdk.webview.framework.external.HogeWebView;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import eventbus.EventBusWrapper;

import event.EventMessage;

import permission.PermissionGroups;
import permission.PermissionHelper;

import common.AppUtils;
import common.PreferenceUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dialog.TwoOptionsDialog;

/**
 * Configuration fields are filled once from the arguments; the state fields further down are
 * recomputed by the init methods and by the drag, navigation and event callbacks.
 */
public class HooWebFragment extends Fragment {
    /**
     * Used as the log tag by every LogUtils call in this class.
     */
    public static final String TAG = "HooWebActivity";
    //<editor-fold desc="webView加载需要的内参">
    private String url = "";
    //present的时候宽高百分比(0.0-1.0)
    private float widthPercent = 1;
    /**
     * Without a custom size, a percent above 1 is capped at 1 for the size; with a custom size,
     * the percent scales the converted custom pixel size instead.
     */
    private float heightPercent = 1;
    //present的时候自定义宽高
    private int customWidth = 0;
    /**
     * Custom sizes are in dp and converted with dp2px; 0 means the size comes from the screen and
     * the percent alone.
     */
    private int customHeight = 0;
    /**
     * Matched in setContainerLayoutParams against left, right, top, bottom and the center names;
     * center_grows also starts the scale-in animation.
     */
    private String customPosition = PositionType.bottom.name();
    /**
     * Only the presentFloat name turns on the floating panel layout; the value is also passed to
     * PageTransitionType when the page closes.
     */
    private String pageTransition = null;
    private String title = null;
    private int hiddenTitle = 0;
    /**
     * Int flags use 1 for on; enableDrag and dragThreshold are handed to the container in
     * initView.
     */
    private int enableDrag = 0;
    private int dragThreshold = 50;
    /**
     * When 1, webGoBack reports every back press as handled and neither navigates nor closes.
     */
    private int forbiddenLeftSlid = 0;
    /**
     * When 1, initActionBar hides the whole action bar.
     */
    private int hideTopView = 0;
    private int hiddenFullButton = 1;
    /**
     * The right action bar button shows when either showShareButton or showOutlinkMenu is
     * non-zero, and is otherwise INVISIBLE so the layout keeps its space.
     */
    private int showShareButton = 0;
    private int showOutlinkMenu = 0;
    //webview loading 进度条
    private int showProgress = 1;
    /**
     * The progress bar shows while loading only when showProgress is 1, and it hides once progress
     * reaches 100.
     */
    private String progressColor = "#4E6EF3";
    //分享参数
    private String hgWebShareTitle = null;
    /**
     * Each non-null hg share value replaces the title or link taken from the page when the menu
     * button builds share parameters.
     */
    private String hgWebShareContentUrl = null;
    private String hgWebShareImgUrl = null;
    private String hgWebShareBrief = null;

    /**
     * Parsed for the action bar background, the status bar strip and the root background.
     */
    private String navBarColor = "#FFFFFFFF";
    //是否显示专用的状态栏
    private int showStatusBar = 1;
    /**
     * landscape forces landscape, all leaves orientation to the system, and any other value forces
     * portrait; hideCustomView reapplies the same mapping.
     */
    private String screen = "portrait";
    //本页面拥有系统返回栈处理权
    private boolean onRootAction = false;
    //</editor-fold>

    //<editor-fold desc="状态参数">
    private int oldStatusBarColor = 0;
    /**
     * Loaded in initArguments and swapped onto the action bar as the navigation history changes.
     */
    private Drawable backDrawable = null;
    private Drawable quitDrawable = null;
    /**
     * These start from the supplied url and title, then follow the page: shareLink tracks each
     * navigated url and shareTitle the received page title.
     */
    private String shareTitle = "";
    private String shareLink = "";
    /**
     * Non-null only while a full-screen custom view is shown; showCustomView and hideCustomView
     * use it as the shown flag.
     */
    private FrameLayout fullscreenContainer = null;
    private WebChromeClient.CustomViewCallback customViewCallback = null;
    /**
     * Pending answer to the page's file chooser; the paths that answer it set it back to null so a
     * chooser is answered once.
     */
    private ValueCallback<Uri[]> mFilePathCallback = null;
    /**
     * True while the web view has no earlier page to go back to; recomputed after pages finish
     * loading and titles arrive.
     */
    public boolean isHomePage = true;
    /**
     * Whether a floating panel fills the width, the height, or both; set by initScreenParams and
     * read when choosing rounded corners and backgrounds.
     */
    public boolean isParamsFullWidth = true;
    public boolean isParamsFullHeight = true;
    public boolean isParamsFullScreen = true;
    /**
     * True when the container fills the screen; initScreenParams sets it false for floating
     * panels, and the drag container's expand and restore callbacks toggle it.
     */
    private boolean _isFullScreen = true;
    /**
     * Set only by initScreenParams, and true exactly in the floating-panel case; it turns on the
     * expand button, rounded corners and the quit icon.
     */
    private boolean showScaleButton = false;
    /**
     * Container size in pixels from initScreenParams; oriHeight may be -1, which as a layout
     * height means MATCH_PARENT.
     */
    public int oriWidth = 0;
    public int oriHeight = 0;
    /**
     * Set by the webUpdateShareData event; its entries override the default share parameters,
     * except webLink.
     */
    public Map<String, Object> updateShareParamsMap = null;
    /**
     * Output location handed to the camera in openCameraFileChooser; onActivityResult returns this
     * uri for photos rather than the result intent's data.
     */
    public Uri imageUri = null;
    /**
     * Holds a page's camera or microphone request while system permission is being asked; a
     * non-null value tells onPermissionCallback to resolve the page request instead of reopening a
     * camera chooser.
     */
    public PermissionRequest webPermissionRequest = null;
    /**
     * Stores remembered page permission grants under keys built by permissionKey.
     */
    private PreferenceUtil preferenceUtil = null;
    /**
     * Dim color behind a floating panel; the grow animation and the drag callbacks also apply it.
     */
    public final int semiTransparentColor = ColorUtils.parseColor("#80000000");
    //</editor-fold>

    //<editor-fold desc="主要view 构造看initView">
    public View mContentView;
    /**
     * rootView spans the page and closes it when tapped around the panel; container is the sized,
     * draggable panel placed by setContainerLayoutParams.
     */
    public FrameLayout rootView;
    public DragConstraintLayout container;
    public TextView statusBarView;
    public WebActionBar actionBar;
    public ProgressBar webProgressBar;
    public HogeWebView webView;
    /**
     * Distinct request codes let onActivityResult tell file picking, photo capture and video
     * capture apart; picking and video share one branch that reads the result data.
     */
    public static final int FILE_CHOOSER_RESULT_CODE = 1357;
    public static final int TAKE_PHOTO_BY_CAMERA = 2468;
    public static final int TAKE_VIDEO_BY_CAMERA = 2589;
    /**
     * The DefaultWebView inside webView, set in initView and used directly for history, header
     * loads and reloads, so canGoBack and reload need initView to have run.
     */
    public DefaultWebView innerWebView;
    //</editor-fold>

    //<editor-fold desc="重载生命周期">
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so event callbacks stop when the fragment is
        // destroyed.
        EventBusWrapper.getInstance().register(this);
        preferenceUtil = PreferenceUtil.getInstance(getContext());
    }

    //webview使用返回栈键头
    public boolean canGoBack() {
        // Looks one entry back in a copy of the history; if that entry is about:blank, this counts
        // as nothing to go back to. Example: history [about:blank, page A] at index 1 checks index
        // 0, finds the blank page and returns false.
        WebBackForwardList webBackForwardList = innerWebView.copyBackForwardList();
        int index = webBackForwardList.getCurrentIndex() - 1;
        if (index >= 0) {
            WebHistoryItem webHistoryItem = webBackForwardList.getItemAtIndex(index);
            String lastUrl = "";
            if (webHistoryItem != null) {
                lastUrl = webHistoryItem.getUrl();
            }
            //判断上一站是不是空白页
            if ("about:blank".equals(lastUrl)) {
                return false;
            }
        }
        //判断是否打到了根节点
        return innerWebView.canGoBack();
    }

    /**
     * Returns true when the back press was consumed. The forbiddenLeftSlid check comes first, so a
     * blocked page neither navigates nor closes; with no history, a page without root back
     * handling closes its activity but still returns false so the caller may apply default
     * handling.
     */
    public boolean webGoBack() {
        //禁止左滑返回时直接拦截
        if (forbiddenLeftSlid == 1) return true;
        if (canGoBack()) {
            webView.getIWebView().webViewGoBack();
            return true;
        }
        //没有返回栈处理权时直接关闭页面
        if (!onRootAction) finish();
        //应当允许默认处理
        return false;
    }

    /**
     * Initialization runs only for the first view; later calls reuse the cached view, so the web
     * view and its state survive a recreated view hierarchy.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.layout_web, null);
            //所有webView内参是Activity传入
            initArguments();
            initView();
            setData();
            initListener();
        }
        // A cached view may still be attached to its old parent, and the framework rejects adding
        // a child that already has one, so it is detached first.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait leaves app full-screen mode; any other orientation enters it.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            AppUtils.exitFullScreen(getActivity());
        } else {
            AppUtils.enterFullScreen(getActivity());
        }
        // Only pages allowed to rotate rebuild the layout, because the screen size used by
        // initScreenParams changes; portrait-locked pages skip the rebuild.
        if (TextUtils.equals(screen, "landscape") || TextUtils.equals(screen, "all")) {
            initView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusWrapper.getInstance().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picked files and recorded videos come back as the result's data uri; a cancelled result,
        // or one without data, gives the page an empty array.
        if (requestCode == FILE_CHOOSER_RESULT_CODE || requestCode == TAKE_VIDEO_BY_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                Uri result = data != null ? data.getData() : null;
                Uri[] results = result != null ? new Uri[]{result} : new Uri[0];
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(results);
                }
            } else {
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(new Uri[0]);
                }
            }
            // Cleared so a later result cannot answer the same chooser a second time.
            mFilePathCallback = null;
        }
        // Photo capture answers with imageUri, set in openCameraFileChooser.
        if (requestCode == TAKE_PHOTO_BY_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                Uri[] results = imageUri != null ? new Uri[]{imageUri} : new Uri[0];
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(results);
                }
            } else {
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(new Uri[0]);
                }
            }
            mFilePathCallback = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grants array, as when the request is interrupted, counts as denied; otherwise
        // every entry must be granted. The raw requestCode then selects the branch in
        // onPermissionCallback.
        boolean canPass = grantResults.length > 0;
        for (int item : grantResults) {
            canPass = canPass && item == PackageManager.PERMISSION_GRANTED;
        }
        onPermissionCallback(requestCode, canPass);
    }

    //</editor-fold>

    //<editor-fold desc="初始化">
    public boolean isPresentFloatTransition() {
        // A null pageTransition compares false, so by default the page is a full-screen one.
        return PageTransitionType.presentFloat.name().equals(pageTransition);
    }

    //所有webView内参是Activity传入
    public void initArguments() {
        // Keys missing from the bundle keep their defaults through BundleUtils default arguments,
        // or through the explicit null checks for customPosition, progressColor and navBarColor.
        // It needs an attached activity because it sets the orientation.
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = BundleUtils.getString(bundle.get("url"));
            widthPercent = BundleUtils.getFloat(bundle.get("widthPercent"), 1);
            heightPercent = BundleUtils.getFloat(bundle.get("heightPercent"), 1);
            customWidth = BundleUtils.getInt(bundle.get("customWidth"), 0);
            customHeight = BundleUtils.getInt(bundle.get("customHeight"), 0);
            customPosition = bundle.get("customPosition") == null ? PositionType.bottom.name() : BundleUtils.getString(bundle.get("customPosition"));
            pageTransition = BundleUtils.getString(bundle.get("pageTransition"));

            title = BundleUtils.getString(bundle.get("title"));
            hiddenTitle = BundleUtils.getInt(bundle.get("hiddenTitle"), 0);
            forbiddenLeftSlid = BundleUtils.getInt(bundle.get("forbiddenLeftSlid"), 0);
            hideTopView = BundleUtils.getInt(bundle.get("hideTopView"), 0);
            hiddenFullButton = BundleUtils.getInt(bundle.get("hiddenFullButton"), 1);
            showShareButton = BundleUtils.getInt(bundle.get("showShareButton"), 0);
            showOutlinkMenu = BundleUtils.getInt(bundle.get("showOutlinkMenu"), 0);
            showProgress = BundleUtils.getInt(bundle.get("showProgress"), 1);
            progressColor = bundle.get("progressColor") == null ? "#4E6EF3" : BundleUtils.getString(bundle.get("progressColor"));
            hgWebShareTitle = BundleUtils.getString(bundle.get("hgWebShareTitle"));
            hgWebShareContentUrl = BundleUtils.getString(bundle.get("hgWebShareContentUrl"));
            hgWebShareImgUrl = BundleUtils.getString(bundle.get("hgWebShareImgUrl"));
            hgWebShareBrief = BundleUtils.getString(bundle.get("hgWebShareBrief"));

            navBarColor = bundle.get("navBarColor") == null ? "#FFFFFFFF" : BundleUtils.getString(bundle.get("navBarColor"));
            showStatusBar = BundleUtils.getInt(bundle.get("showStatusBar"), 1);
            enableDrag = BundleUtils.getInt(bundle.get("enableDrag"), 0);
            dragThreshold = BundleUtils.getInt(bundle.get("dragThreshold"), 50);
            screen = BundleUtils.getString(bundle.get("screen"));
            onRootAction = BundleUtils.getBoolean(bundle.get("onRootAction"), false);
        }
        // Any screen value other than landscape or all, including a missing one, ends in the
        // portrait branch.
        if (TextUtils.equals(screen, "landscape")) {
            //强制横屏
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (TextUtils.equals(screen, "all")) {
            //横竖屏由系统决定
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            //强制竖屏
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        //导入返回键
        quitDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.common_close, null);
        backDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.back, null);
    }

    //刷新容器大小和位置以及控制按钮显示
    public void initScreenParams() {
        //分配宽高
        int screenHeight;
        // Without full-screen support the full screen height is used. Otherwise the navigation bar
        // and, when the strip is shown, the status bar are subtracted if the panel is already in
        // scale mode or is a floating panel below full height; in every other case the height is
        // -1 so the container matches its parent.
        if (!ScreenUtils.isFullScreenSupported()) {
            screenHeight = ScreenUtils.getScreenHeight();
        } else {
            if (showScaleButton || heightPercent != 1 && isPresentFloatTransition()) {
                //判断是否有底部导航栏
                int bottomHeight = AppUtils.hasNavigationBar(getContext()) ? StatusBarUtils.getNavBarHeight() : 0;
                //状态栏是否独立显示
                int navBarHeight = showStatusBar == 1 ? StatusBarUtils.getStatusBarHeight() : 0;
                // Example: a 2400 px screen with a 100 px navigation bar and an 80 px status bar
                // gives 2220.
                screenHeight = ScreenUtils.getScreenHeight() - bottomHeight - navBarHeight;
                LogUtils.info(TAG, "root.screenHeight = " + screenHeight);
                if (AppUtils.hasNavigationBar(getContext())) {
                    ViewUtils.applyBottomPadding(rootView);
                }
            } else {
                screenHeight = -1;
                if (AppUtils.hasNavigationBar(getContext())) {
                    ViewUtils.applyBottomPadding(rootView);
                }
            }
        }
        int screenWidth = ScreenUtils.getScreenWidth();
        // Non-floating pages take the whole width and the computed height, and never show the
        // scale button.
        if (!isPresentFloatTransition()) {
            oriWidth = screenWidth;
            oriHeight = screenHeight;
            showScaleButton = false;
        } else {
            showScaleButton = true;
            //计算容器大小，再定容器位置
            if (customWidth == 0) {
                // Example: width 1080 and widthPercent 0.8 give 864 with isParamsFullWidth false;
                // a percent of 1.5 is capped to 1 for the size and marks full width.
                oriWidth = (int) (screenWidth * Math.min(widthPercent, 1));
                isParamsFullWidth = widthPercent >= 1;
            } else {
                // Example: if the scaled custom width comes to 900 px on a 1080 px screen it stays
                // 900; 1200 px is capped to 1080 and counts as full width.
                int px = (int) (DensityUtils.dp2px(customWidth) * widthPercent);
                oriWidth = Math.min(screenWidth, px);
                isParamsFullWidth = px >= screenWidth;
            }
            if (customHeight == 0) {
                // In this path screenHeight is -1 only when heightPercent is 1, so the product
                // stays -1 and the panel matches its parent's height.
                oriHeight = (int) (screenHeight * Math.min(heightPercent, 1));
                isParamsFullHeight = heightPercent >= 1;
            } else {
                int px = (int) (DensityUtils.dp2px(customHeight) * heightPercent);
                // With screenHeight -1 the real screen height is the limit; a custom height that
                // reaches the limit takes screenHeight, which may be -1 and then fills the parent.
                int maxHeight = screenHeight == -1 ? ScreenUtils.getScreenHeight() : screenHeight;
                oriHeight = px >= maxHeight ? screenHeight : px;
                isParamsFullHeight = px >= maxHeight;
            }
            // Every floating panel starts out not full screen, even one whose parameters fill the
            // screen; isParamsFullScreen records that case separately.
            _isFullScreen = false;
            isParamsFullScreen = isParamsFullWidth && isParamsFullHeight;
        }
        //设置容器大小和相对位置
        setContainerLayoutParams();
    }

    //刷新状态栏大小位置显示背景色
    public void initStatusBarView() {
        // With full-screen support the page draws its own status bar strip, sized to the system
        // status bar; without that support, or with showStatusBar off, the system bar gets color 0
        // and the strip is hidden.
        if (showStatusBar == 1) {
            //支持全面屏，需要调整状态栏大小
            if (ScreenUtils.isFullScreenSupported()) {
                statusBarView.getLayoutParams().width = -1;
                statusBarView.getLayoutParams().height = StatusBarUtils.getStatusBarHeight();
                //非全屏的present模式下隐藏状态栏
                statusBarView.setVisibility(_isFullScreen || !isPresentFloatTransition() ? View.VISIBLE : View.GONE);
                //非全屏且高度未占满时用透明色，否则用导航栏颜色
                int backgroundColor = !_isFullScreen && !isParamsFullHeight ? 0 : ColorUtils.parseColor(navBarColor);
                // false selects the status-bar corner rule in getNavBarDrawable.
                statusBarView.setBackground(getNavBarDrawable(backgroundColor, false));
                return;
            }
            //不支持时交由系统处理状态栏
            StatusBarUtils.setColor(getActivity(), 0);
        } else {
            StatusBarUtils.setColor(getActivity(), 0);
            statusBarView.setBackgroundColor(0);
        }
        statusBarView.setVisibility(View.GONE);
    }

    //刷新导航栏大小透明色，按键
    public void initActionBar() {
        //设置状态栏颜色
        AppUtils.setStatusBarColor(getActivity(), AppUtils.BarColor.WHITE.getColor());
        //设置导航栏背景色，含圆角
        actionBar.setBackground(getNavBarDrawable(ColorUtils.parseColor(navBarColor), true));
        actionBar.setTitleTextSize(17);
        //隐藏导航栏
        actionBar.setVisibility(hideTopView == 1 ? View.GONE : View.VISIBLE);
        //分享按钮
        actionBar.setRightButtonVisibility((showShareButton == 0 && showOutlinkMenu == 0) ? View.INVISIBLE : View.VISIBLE);
        //present模式下显示放大缩小按钮
        actionBar.setLeftSecondVisibility(showScaleButton ? View.VISIBLE : View.GONE);
        // With root back handling, the left button starts hidden and updateLeftSecondBtn shows it
        // with the back icon only when history allows. Otherwise floating panels get the quit icon
        // and full pages keep the drawable the action bar already has.
        if (onRootAction) {
            actionBar.setLeftButtonVisibility(View.GONE);
        } else {
            Drawable drawable = showScaleButton ? quitDrawable : null;
            if (drawable != null) {
                actionBar.setBtnLeftDrawable(drawable);
            }
        }
        // A supplied title shows at once; a null title shows as empty until onReceivedTitle fills
        // it.
        actionBar.setTitleTextVisibility(hiddenTitle == 0 ? View.VISIBLE : View.GONE);
        actionBar.setTitle(title == null ? "" : title);
    }

    //刷新背景，进度条颜色
    public void initView() {
        // rootView is null only before the first build, and this gates the history clearing below;
        // on rotation the views are looked up again in the cached content view.
        boolean firstInit = rootView == null;
        rootView = mContentView.findViewById(R.id.root);
        container = mContentView.findViewById(R.id.container);
        statusBarView = mContentView.findViewById(R.id.status_bar_view);
        actionBar = mContentView.findViewById(R.id.action_bar);
        webProgressBar = mContentView.findViewById(R.id.web_progress_bar);
        webView = mContentView.findViewById(R.id.web_view);
        WindowHelper.attach(getActivity());
        // Must run before the status bar and action bar setup, because both read showScaleButton,
        // _isFullScreen and the isParamsFull flags set here.
        initScreenParams();
        initStatusBarView();
        initActionBar();
        //处理分享参数
        url = LayoutHelper.filterUrl(url);
        shareLink = url;
        shareTitle = title == null ? "" : title;
        // Restored by destroy when the page closes.
        oldStatusBarColor = AppUtils.getStatusBarColor(getActivity());
        //处理进度条
        webProgressBar.setVisibility(showProgress == 1 ? View.VISIBLE : View.GONE);
        webProgressBar.setProgressTintList(ColorStateList.valueOf(ColorUtils.parseColor(progressColor)));
        //背景处理，动画等等
        if (!isPresentFloatTransition() || isParamsFullScreen) {
            rootView.setBackgroundColor(ColorUtils.parseColor(navBarColor));
        }
        // This second statement decides the final background: the dim color for a floating panel
        // that does not fill the screen, otherwise transparent.
        if (isPresentFloatTransition() && !isParamsFullScreen) {
            rootView.setBackgroundColor(ColorUtils.parseColor("#80000000"));
        } else {
            rootView.setBackgroundColor(0);
        }
        container.setDragEnabled(enableDrag == 1, dragThreshold);
        innerWebView = (DefaultWebView) webView.getIWebView();
        container.setWebView(innerWebView);
        //圆角处理
        if (showScaleButton) {
            LayoutHelper.roundCorners(container, DensityUtils.dp2px(20));
        }
        webView.setBackgroundColor(Color.WHITE);
        // Any download leaves the page: the file url opens in the browser and this page closes.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            AppUtils.openInBrowser(getContext(), url);
            finish();
        });
        // The history is cleared on the first build so that back navigation cannot return to pages
        // from before this load. A rebuild on rotation keeps it.
        if (firstInit && innerWebView.copyBackForwardList().getSize() != 0) {
            innerWebView.clearHistory();
        }
        handleContainerDisplayAnim();
    }

    //设置缩放大小的动画
    public void handleContainerDisplayAnim() {
        //动画
        if (isPresentFloatTransition() && PositionType.center_grows.name().equals(customPosition)) {
            // Only floating panels placed as center_grows animate. The container is hidden over a
            // clear background, then 200 ms later the dim background returns and the container
            // scales from 0 to full size.
            getActivity().overridePendingTransition(-1, -1);
            rootView.setBackgroundColor(0);
            container.setVisibility(View.GONE);
            container.postDelayed(() -> {
                rootView.setBackgroundColor(semiTransparentColor);
                container.setVisibility(View.VISIBLE);
                container.setScaleX(0);
                container.setScaleY(0);
                container.animate().scaleX(1).scaleY(1).start();
            }, 200);
        }
    }

    //设置容器大小和位置
    public void setContainerLayoutParams() {
        // Changes the container's existing FrameLayout params in place; a position string not in
        // the switch keeps the previous gravity. Example: bottom with oriWidth 864 puts an 864 px
        // wide panel centered along the bottom edge.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        layoutParams.width = oriWidth;
        layoutParams.height = oriHeight;
        switch (customPosition) {
            case "left":
                layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                break;
            case "right":
                layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                break;
            case "top":
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                break;
            case "bottom":
                layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                break;
            case "center":
            case "centerGrows":
            case "center_grows":
                layoutParams.gravity = Gravity.CENTER;
                break;
        }
    }

    /**
     * Builds a flat rectangle in the given color and rounds its top two corners only for a
     * floating panel that does not fill the screen. isWidthFirst picks the rule: the action bar
     * rounds when the panel is full width or not full height, and the status strip rounds only
     * when the panel is narrower than the screen but full height.
     */
    public Drawable getNavBarDrawable(int drawableColor, boolean isWidthFirst) {
        //有出现圆角的图层
        GradientDrawable baseDrawable = new GradientDrawable();
        //基本颜色
        baseDrawable.setColor(drawableColor);
        //纯色的形状
        baseDrawable.setShape(GradientDrawable.RECTANGLE);
        //顶部两个边角
        boolean needRounded = !_isFullScreen && !isParamsFullScreen
                && (isWidthFirst ? (isParamsFullWidth || !isParamsFullHeight) : (!isParamsFullWidth && isParamsFullHeight));
        if (needRounded) {
            // Radii come in x,y pairs clockwise from top-left, so the first four values round the
            // top-left and top-right corners by 15 dp and leave the bottom square.
            baseDrawable.setCornerRadii(new float[]{
                    DensityUtils.dp2px(15), DensityUtils.dp2px(15),
                    DensityUtils.dp2px(15), DensityUtils.dp2px(15),
                    0, 0, 0, 0
            });
        }
        return baseDrawable;
    }

    /**
     * Loads through the HogeWebView wrapper; it runs once from onCreateView, after initView has
     * filtered the url.
     */
    public void setData() {
        webView.loadUrl(url);
    }
    //</editor-fold>

    //<editor-fold desc="按键事件监听">
    public void initListener() {
        // Tapping the area around the panel closes the page.
        rootView.setOnClickListener(v -> finish());
        actionBar.setClickListener((type, v) -> {
            switch (type) {
                // In floating mode this button toggles between expanded and restored size; on
                // other pages it closes the page.
                case LEFT_SECOND:
                    if (showScaleButton) {
                        if (_isFullScreen) {
                            container.restore();
                        } else {
                            container.expand();
                        }
                    } else {
                        finish();
                    }
                    break;
                case BACK:
                    // showScaleButton is only true for floating pages, so both arms come down to
                    // canGoBack; with no history the page closes.
                    if (showScaleButton ? isPresentFloatTransition() && canGoBack() : canGoBack()) {
                        webView.getIWebView().webViewGoBack();
                    } else {
                        finish();
                    }
                    break;
                case MENU:
                    // The defaults come from the page and the hg share arguments,
                    // updateShareParamsMap overrides them, and webLink is written last so it
                    // always holds the current shareLink.
                    Map<String, Object> shareParams = new HashMap<>();
                    shareParams.put("title", hgWebShareTitle == null ? shareTitle : hgWebShareTitle);
                    shareParams.put("brief", hgWebShareBrief);
                    shareParams.put("contentURL", hgWebShareContentUrl == null ? shareLink : hgWebShareContentUrl);
                    shareParams.put("imageLink", hgWebShareImgUrl);
                    if (updateShareParamsMap != null) {
                        shareParams.putAll(updateShareParamsMap);
                    }
                    shareParams.put("webLink", shareLink);
                    // Without a registered callback, pressing the menu button does nothing.
                    if (HooWebManager.hooWebCallBack != null) {
                        HooWebManager.hooWebCallBack.HooWebNavShareBtnClick(getActivity(), shareParams);
                    }
                    break;
                default:
                    break;
            }
        });
        container.setOnClickListener(v -> {
            //吃掉事件，不要让容器所在的根容器事件执行
        });
        container.setSlideListener(new DragConstraintLayout.SlideListener() {
            // Turns the root white only when a navigation bar exists.
            public void setRootBackgroundWhite() {
                if (AppUtils.hasNavigationBar(getContext())) {
                    rootView.setBackgroundColor(Color.WHITE);
                }
            }

            public void updateNavBar() {
                actionBar.setBackground(getNavBarDrawable(ColorUtils.parseColor(navBarColor), true));
                initStatusBarView();
            }

            @Override
            public void onExpandStart() {
                // _isFullScreen is set before the delayed refreshes, so updateNavBar draws square
                // full-screen bars; the bar refresh and the white background follow 200 and 300 ms
                // after the expand starts.
                _isFullScreen = true;
                DragConstraintLayout.SlideListener.super.onExpandStart();
                actionBar.setLeftSecondSelected(true);
                getActivity().getWindow().getDecorView().postDelayed(() -> updateNavBar(), 200);
                getActivity().getWindow().getDecorView().postDelayed(() -> setRootBackgroundWhite(), 300);
            }

            @Override
            public void onRestoreStart() {
                // Restoring brings back the dim background and the rounded floating bars at once.
                _isFullScreen = false;
                DragConstraintLayout.SlideListener.super.onRestoreStart();
                actionBar.setLeftSecondSelected(false);
                rootView.setBackgroundColor(semiTransparentColor);
                initStatusBarView();
                actionBar.setBackground(getNavBarDrawable(ColorUtils.parseColor(navBarColor), true));
            }

            @Override
            public void onDragProgress(float progress) {
                DragConstraintLayout.SlideListener.super.onDragProgress(progress);
                // Any positive drag progress keeps the dim background behind the panel.
                if (progress > 0) {
                    rootView.setBackgroundColor(semiTransparentColor);
                }
            }

            @Override
            public void onFullScreenRequest() {
                // A full-screen request from the drag layout closes the page.
                DragConstraintLayout.SlideListener.super.onFullScreenRequest();
                finish();
            }
        });
        webView.setIWebClientListener(new IWebClientListenerImpl() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (showProgress == 1) {
                    webProgressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                    webProgressBar.setProgress(newProgress);
                }
            }

            @Override
            public Boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // A return of true means the web view does not load the url itself; a null request
                // counts as an empty url, which is blocked at the end.
                String url = request != null ? request.getUrl().toString() : "";
                //yy://交给默认处理
                if (url.startsWith("yy://")) {
                    return super.shouldOverrideUrlLoading(view, request);
                }
                // Non-empty urls other than the blocked app scheme update shareLink before the
                // checks below.
                if (!url.isEmpty() && !url.startsWith("baiduboxapp:")) {
                    shareLink = url;
                    //微信支付需要额外的referer
                    if (url.startsWith("https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb")) {
                        // The checkout url is loaded again with its referer query parameter sent
                        // as a Referer header; without that parameter the web view loads it
                        // normally.
                        Map<String, ?> params = UrlUtils.getUrlParams(url);
                        String referer = (String) params.get("referer");
                        if (referer != null) {
                            HashMap<String, String> extraAddHeaders = new HashMap<>();
                            extraAddHeaders.put("Referer", referer);
                            innerWebView.loadUrl(url, extraAddHeaders);
                            return true;
                        }
                        return false;
                    }
                    //回调给外部处理
                    if (HooWebManager.hooWebCallBack != null) {
                        // A callback that returns true takes over the url.
                        if (HooWebManager.hooWebCallBack.HooWebCustomLoadUrl(url)) {
                            return true;
                        }
                    }
                    //处理Intent的scheme自动跳转
                    if (UrlUtils.handleScheme(getActivity(), url)) {
                        return true;
                    }
                    // Urls that isHttpUrl accepts load in the web view; anything else that
                    // handleScheme did not take is blocked.
                    return !UrlCheckUtils.isHttpUrl(url);
                }
                return true;
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                hideCustomView();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                String[] acceptTypes = fileChooserParams != null ? fileChooserParams.getAcceptTypes() : null;
                openFileChooserOfSystem5(filePathCallback, acceptTypes);
                // Returning true tells the web view that this fragment will answer
                // filePathCallback.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The buttons are refreshed after each finished page and each received title, by
                // which point the history has changed.
                updateLeftSecondBtn();
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                updateLeftSecondBtn();
                // Page titles fill in only when no non-blank title was supplied. Example:
                // Order_Detail becomes Order for both the action bar and shareTitle.
                if (HooWebFragment.this.title == null || HooWebFragment.this.title.trim().isEmpty()) {
                    if (title != null) {
                        //取标题中第一个下划线之前的部分
                        String tmp = title.split("_")[0];
                        shareTitle = tmp;
                        actionBar.setTitle(tmp);
                    }
                }
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                if (request != null) {
                    try {
                        // Every requested resource needs a remembered grant for this origin; the
                        // first missing record stops the loop and the user is asked. An empty
                        // resource list is granted at once.
                        String[] resources = request.getResources();
                        //全部授权过
                        boolean canHandle = true;
                        for (String item : resources) {
                            canHandle = preferenceUtil.getBoolean(permissionKey(request, item), false);
                            if (!canHandle) {
                                break;
                            }
                        }
                        //允许处理
                        if (canHandle) {
                            request.grant(resources);
                            return;
                        }
                        //未授权情况下分类处理
                        int type = 0;
                        // type doubles as the request code for onPermissionCallback: 4 for camera
                        // plus microphone, 3 for microphone, 0 for camera.
                        String[] permissions = null;
                        if (Arrays.asList(resources).contains("android.webkit.resource.AUDIO_CAPTURE")
                                && Arrays.asList(resources).contains("android.webkit.resource.VIDEO_CAPTURE")) {
                            type = 4;
                            permissions = PermissionGroups.cameraAudioPermissions();
                        } else if (Arrays.asList(resources).contains("android.webkit.resource.AUDIO_CAPTURE")) {
                            type = 3;
                            permissions = PermissionGroups.audioPermissions();
                        } else if (Arrays.asList(resources).contains("android.webkit.resource.VIDEO_CAPTURE")) {
                            type = 0;
                            permissions = PermissionGroups.cameraPermissions();
                        }
                        if (permissions != null) {
                            //尚未获得系统权限
                            if (!PermissionGroups.hasPermissions(getActivity(), permissions)) {
                                // The page request is parked in webPermissionRequest only after
                                // the user confirms the tip, so the system result goes through
                                // onPermissionCallback to dealWebPermissionRequest, which grants
                                // the request and records it.
                                int finalType = type;
                                String[] finalPermissions = permissions;
                                PermissionHelper.showPermissionTip(getActivity(), permissions, new PermissionHelper.PermissionCallback() {
                                    @Override
                                    public void onConfirm() {
                                        webPermissionRequest = request;
                                        PermissionUtils.permission(finalPermissions)
                                                .callback((isAllGranted, permissionsGranted, permissionsDeniedForever, permissionsDenied) ->
                                                        handleResult(finalType, finalPermissions, isAllGranted, permissionsGranted, permissionsDeniedForever, permissionsDenied))
                                                .request();
                                    }

                                    @Override
                                    public void onCancel() {
                                        //拒绝授权
                                        request.deny();
                                        webPermissionRequest = null;
                                    }

                                    private void handleResult(int finalType, String[] finalPermissions, boolean isAllGranted, List<String> permissionsGranted, List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                        // A permanent denial shows a hint and opens the app
                                        // settings page before the page request is denied.
                                        if (isAllGranted) {
                                            onPermissionCallback(finalType, true);
                                        } else {
                                            // If nothing was denied permanently, the request is
                                            // denied without the settings hint.
                                            if (permissionsDeniedForever.isEmpty()) {
                                                onPermissionCallback(finalType, false);
                                                return;
                                            }
                                            ToastUtils.showShort(PermissionHelper.getNoPermissionTip(getActivity(), finalPermissions));
                                            PermissionUtils.launchAppDetailsSettings();
                                            onPermissionCallback(finalType, false);
                                        }
                                    }
                                });
                            } else {
                                //已获得系统权限
                                PermissionHelper.showPermissionTip(getActivity(), permissions, new PermissionHelper.PermissionCallback() {
                                    // With system permission already held the tip still appears;
                                    // confirming grants the page request but records nothing, so
                                    // the tip shows again the next time.
                                    @Override
                                    public void onConfirm() {
                                        request.grant(resources);
                                    }

                                    @Override
                                    public void onCancel() {
                                        //拒绝授权
                                        request.deny();
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        // Any failure while handling the request is only logged.
                        LogUtils.error(TAG, e.getMessage());
                    }

                }
            }

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                showCustomView(view, callback);
            }
        });
    }

    /**
     * Resolves the parked page request and always clears it afterwards. Granting also stores true
     * for each resource under its origin key, so the next identical request is granted without
     * asking.
     */
    public void dealWebPermissionRequest(boolean agreed) {
        if (agreed) {
            try {
                if (webPermissionRequest != null) {
                    //授予之前请求的资源
                    webPermissionRequest.grant(webPermissionRequest.getResources());
                    //记录授权结果
                    for (String item : webPermissionRequest.getResources()) {
                        preferenceUtil.putBoolean(permissionKey(webPermissionRequest, item), true);
                    }
                }
            } catch (Exception e) {
                LogUtils.error(TAG, e.getMessage());
            }
        } else {
            try {
                if (webPermissionRequest != null) {
                    webPermissionRequest.deny();
                }
            } catch (Exception e) {
                LogUtils.error(TAG, e.getMessage());
            }
        }
        webPermissionRequest = null;
    }

    //授权记录按来源和资源区分
    private static String permissionKey(PermissionRequest request, String resource) {
        // Example: origin O and resource R give O#R; a null origin gives #R, which every
        // origin-less page shares.
        Uri origin = request.getOrigin();
        return (origin == null ? "" : origin.toString()) + "#" + resource;
    }

    /**
     * Codes 0 and 4 come from camera file choosing or from page camera requests: when no page
     * request is parked, a grant reopens the camera chooser, which now has permission. Code 3 only
     * resolves a page request, and other codes return at once. For 0, 3 and 4, any parked page
     * request is then resolved.
     */
    public void onPermissionCallback(int requestCode, boolean agreed) {
        if (requestCode == 0) {
            if (agreed && webPermissionRequest == null) {
                openCameraFileChooser();
            }
        } else if (requestCode == 4) {
            if (agreed && webPermissionRequest == null) {
                openCameraAndAudioFileChooser();
            }
        } else if (requestCode != 3) {
            return;
        }
        dealWebPermissionRequest(agreed);
    }
    //</editor-fold>

    //<editor-fold desc="功能实现">
    public void finish() {
        // A detached fragment has no activity, so callbacks that arrive after detachment do
        // nothing.
        if (getActivity() != null) getActivity().finish();
    }

    /**
     * Destroys the web view, clears the dim background of floating panels, restores the saved
     * status bar color and applies the closing animations for pageTransition; it needs an attached
     * activity.
     */
    public void destroy() {
        webView.destroy();
        if (showScaleButton) {
            rootView.setBackgroundColor(0);
        }
        AppUtils.setStatusBarColor(getActivity(), oldStatusBarColor);
        Map<String, Integer> animMap = PageTransitionType.buildTransitionAnimations(pageTransition, false);
        getActivity().overridePendingTransition(animMap.get("enterAnim"), animMap.get("exitAnim"));
    }

    //文件选择操作
    public void openFileChooserOfSystem5(ValueCallback<Uri[]> filePathCallback, String[] acceptTypes) {
        // The callback is stored before any dialog opens, so the later paths can answer it.
        mFilePathCallback = filePathCallback;
        if (acceptTypes != null) {
            if (acceptTypes.length == 1 && (acceptTypes[0].contains("video") || acceptTypes[0].contains("audio") || acceptTypes[0].contains("image"))) {
                if (acceptTypes[0].contains("video")) {
                    showSystemVideoDialog(acceptTypes[0]);
                    return;
                }
                if (acceptTypes[0].contains("image")) {
                    showSystemPicDialog(acceptTypes[0]);
                    return;
                }
            }
            openFileChooser(null);
        }
    }

    /**
     * option1 takes a photo, option2 picks a file with the page's accept type, and cancel answers
     * the page with no files.
     */
    public void showSystemPicDialog(String acceptType) {
        final String TAKE_PIC = ResourceUtils.getString(R.string.hmas_photo_shoot);
        final String SELECT_PIC = ResourceUtils.getString(R.string.hmas_select_picture);
        DialogFragment dialog = new TwoOptionsDialog(TAKE_PIC, SELECT_PIC, item -> {
            switch (item) {
                case "option1":
                    openCameraFileChooser();
                    break;
                case "option2":
                    openFileChooser(acceptType);
                    break;
                case "cancel":
                    if (mFilePathCallback != null) {
                        mFilePathCallback.onReceiveValue(new Uri[0]);
                        mFilePathCallback = null;
                    }
                    break;
            }
        });
        // If the fragment manager refuses to show the dialog, the exception is dropped and no
        // dialog appears.
        try {
            dialog.show(getActivity().getSupportFragmentManager(), "TwoOptions");
        } catch (IllegalStateException e) {
        }
    }

    /**
     * Same flow as the photo dialog, but option1 records a video with sound.
     */
    public void showSystemVideoDialog(String acceptType) {
        final String TAKE_PIC = ResourceUtils.getString(R.string.hmas_take_video);
        final String SELECT_PIC = ResourceUtils.getString(R.string.hmas_select_video);
        DialogFragment dialog = new TwoOptionsDialog(TAKE_PIC, SELECT_PIC, item -> {
            switch (item) {
                case "option1":
                    openCameraAndAudioFileChooser();
                    break;
                case "option2":
                    openFileChooser(acceptType);
                    break;
                case "cancel":
                    if (mFilePathCallback != null) {
                        mFilePathCallback.onReceiveValue(new Uri[0]);
                        mFilePathCallback = null;
                    }
                    break;
            }
        });
        try {
            dialog.show(getActivity().getSupportFragmentManager(), "TwoOptions");
        } catch (IllegalStateException e) {
        }
    }

    /**
     * Asks for camera and microphone permission first; a grant calls onPermissionCallback(4,
     * true), which comes back here with permission held and starts video capture. A cancel or a
     * plain denial answers the page with no files.
     */
    public void openCameraAndAudioFileChooser() {
        if (!PermissionGroups.hasPermissions(getActivity(), PermissionGroups.cameraAudioPermissions())) {
            PermissionHelper.showPermissionTip(getActivity(), PermissionGroups.cameraAudioPermissions(), new PermissionHelper.PermissionCallback() {
                @Override
                public void onConfirm() {
                    final String[] permissions = PermissionGroups.cameraAudioPermissions();
                    PermissionUtils.permission(permissions)
                            .callback((isAllGranted, permissionsGranted, permissionsDeniedForever, permissionsDenied) -> handleResult(permissions, isAllGranted, permissionsGranted, permissionsDeniedForever, permissionsDenied))
                            .request();
                }

                @Override
                public void onCancel() {
                    answerFileChooserEmpty();
                }

                private void handleResult(String[] permissions, boolean isAllGranted, List<String> permissionsGranted, List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                    if (isAllGranted) {
                        onPermissionCallback(4, true);
                    } else {
                        if (permissionsDeniedForever.isEmpty()) {
                            answerFileChooserEmpty();
                            onPermissionCallback(4, false);
                            return;
                        }
                        Toast.makeText(getActivity(), PermissionHelper.getNoPermissionTip(getActivity(), permissions), Toast.LENGTH_SHORT).show();
                        PermissionUtils.launchAppDetailsSettings();
                        onPermissionCallback(4, false);
                    }
                }
            });
            return;
        }
        // A failure to start the capture activity is ignored.
        try {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            startActivityForResult(intent, TAKE_VIDEO_BY_CAMERA);
        } catch (Exception e1) {
        }
    }

    /**
     * Follows the same permission loop with code 0; once permission is held it prepares an output
     * file and starts the camera with it.
     */
    public void openCameraFileChooser() {
        if (!PermissionGroups.hasPermissions(getActivity(), PermissionGroups.cameraPermissions())) {
            PermissionHelper.showPermissionTip(getActivity(), PermissionGroups.cameraPermissions(), new PermissionHelper.PermissionCallback() {
                @Override
                public void onConfirm() {
                    final String[] permissions = PermissionGroups.cameraPermissions();
                    PermissionUtils.permission(permissions)
                            .callback((isAllGranted, permissionsGranted, permissionsDeniedForever, permissionsDenied) -> handleResult(permissions, isAllGranted, permissionsGranted, permissionsDeniedForever, permissionsDenied))
                            .request();
                }

                @Override
                public void onCancel() {
                    answerFileChooserEmpty();
                }

                private void handleResult(String[] permissions, boolean isAllGranted, List<String> permissionsGranted, List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                    if (isAllGranted) {
                        onPermissionCallback(0, true);
                    } else {
                        if (permissionsDeniedForever.isEmpty()) {
                            answerFileChooserEmpty();
                            onPermissionCallback(0, false);
                            return;
                        }
                        ToastUtils.showShort(PermissionHelper.getNoPermissionTip(getActivity(), permissions));
                        PermissionUtils.launchAppDetailsSettings();
                        onPermissionCallback(0, false);
                    }
                }
            });
            return;
        }
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The same cache file is deleted and created again for each capture, so any earlier photo
        // is replaced.
        File storageDir = new File(getActivity().getExternalCacheDir(), "output_image.jpg");
        try {
            if (storageDir.exists()) {
                storageDir.delete();
            }
            storageDir.createNewFile();
        } catch (IOException e) {
        }

        // From Android N a FileProvider content uri is needed to share the file with the camera
        // app; the authority is the package name plus .fileprovider and must match a provider the
        // app declares.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String packageName = getActivity().getPackageName();
            imageUri = FileProvider.getUriForFile(getActivity(), packageName + ".fileprovider", storageDir);
        } else {
            imageUri = Uri.fromFile(storageDir);
        }
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(takePictureIntent, TAKE_PHOTO_BY_CAMERA);
    }

    /**
     * Answers a pending chooser with no files and clears it; nothing happens if none is pending.
     */
    private void answerFileChooserEmpty() {
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(new Uri[0]);
            mFilePathCallback = null;
        }
    }

    /**
     * Opens a system chooser over ACTION_GET_CONTENT for openable files; a null or empty type
     * means any file.
     */
    public void openFileChooser(String type) {
        //启动系统的文件管理器
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        //设置类别
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        //设置文件类型
        if (type == null || type.isEmpty()) {
            type = "*/*";
        }
        intent.setType(type);
        //打开
        startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    /**
     * Only one custom view shows at a time; while one is up, a new request is dismissed at once
     * through its own callback.
     */
    public void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (fullscreenContainer != null) {
            if (callback != null) {
                callback.onCustomViewHidden();
            }
            return;
        }
        if (HooWebManager.hooWebCallBack != null) {
            HooWebManager.hooWebCallBack.HooWebPageShowCustomView();
        }
        fullscreenContainer = new FrameLayout(getContext());
        fullscreenContainer.setBackgroundColor(Color.BLACK);
        customViewCallback = callback;
        fullscreenContainer.addView(view);
        FrameLayout decorView = (FrameLayout) getActivity().getWindow().getDecorView();
        // The full-screen video forces landscape and covers the whole window through the decor
        // view. hideCustomView returns to the page's configured orientation.
        this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // hideCustomView later restores the orientation from screen.
        decorView.addView(fullscreenContainer);
    }

    /**
     * Does nothing when no custom view is showing. The page's callback is told only after the
     * container is removed and fullscreenContainer is cleared, so a later show starts fresh.
     */
    public void hideCustomView() {
        if (fullscreenContainer == null) {
            return;
        }
        if (HooWebManager.hooWebCallBack != null) {
            HooWebManager.hooWebCallBack.HooWebPageHideCustomView();
        }
        FrameLayout decorView = (FrameLayout) getActivity().getWindow().getDecorView();
        getActivity().setRequestedOrientation(TextUtils.equals(screen, "landscape") ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : TextUtils.equals(screen, "all") ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (fullscreenContainer != null) {
            fullscreenContainer.removeAllViews();
        }
        decorView.removeView(fullscreenContainer);
        fullscreenContainer = null;
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
        }
        customViewCallback = null;
    }

    /**
     * On full pages without root back handling, the second left button shows the quit icon
     * whenever history exists; with root back handling, the first left button shows the back icon
     * instead. Floating pages switch the left icon between quit on the first page and back deeper
     * in history.
     */
    public void updateLeftSecondBtn() {
        if (!showScaleButton) {
            isHomePage = !canGoBack();
            //没有返回栈处理权
            if (!onRootAction) {
                //可以返回上一级
                if (canGoBack()) {
                    actionBar.setLeftSecondVisibility(View.VISIBLE);
                    actionBar.setBtnLeftSecondDrawable(quitDrawable);
                } else {
                    //已经是根节点，隐藏关闭键
                    actionBar.setLeftSecondVisibility(View.GONE);
                }
            } else {
                //拥有返回栈处理权时只在可返回时显示返回键
                if (canGoBack()) {
                    actionBar.setLeftButtonVisibility(View.VISIBLE);
                    actionBar.setBtnLeftDrawable(backDrawable);
                } else {
                    actionBar.setLeftButtonVisibility(View.GONE);
                }
            }
            return;
        }
        if (isPresentFloatTransition()) {
            isHomePage = !canGoBack();
            if (!canGoBack()) {
                actionBar.setBtnLeftDrawable(quitDrawable);
            } else {
                actionBar.setBtnLeftDrawable(backDrawable);
            }
        }
    }

    /**
     * Loads the filtered starting url, not the current page, after a login event.
     */
    public void reload() {
        innerWebView.loadUrl(url);
        LogUtils.info(TAG, "登录状态改成，重新加载webview url：" + url);
    }

    //更新是否处于首页的状态
    public void setHomePage(boolean homePage) {
        // The action bar is invalidated only when the value actually changes.
        if (isHomePage != homePage) {
            isHomePage = homePage;
            actionBar.invalidate();
        }
    }

    /**
     * Runs on the main thread, so it may touch the views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        if (EventBusWrapper.isEvent(event, "hoo", "hooLoginEvent")) {
            reload();
        } else if (EventBusWrapper.isEvent(event, "hoo", "webShareButtonVisible")) {
            // A null payload leaves the share button as it is.
            if (event.data != null) {
                boolean show = BundleUtils.isTrue(event.data);
                actionBar.setRightButtonVisibility(!show ? View.INVISIBLE : View.VISIBLE);
            }
        } else if (EventBusWrapper.isEvent(event, "hoo", "webUpdateShareData")) {
            //更新webview分享信息
            if (event.data instanceof Map) {
                // The whole map replaces any earlier update and takes effect on the next menu
                // press.
                updateShareParamsMap = (Map) event.data;
            }
        } else if (EventBusWrapper.isEvent(event, "hoo", "webTopNavigationVisible")) {
            if (event.data instanceof Bundle) {
                Bundle bundle = (Bundle) event.data;
                //通过hashCode匹配当前webView
                if (webView.hashCode() == bundle.getInt("webViewHashCode")) {
                    // The payload's webViewHashCode must equal this fragment's HogeWebView
                    // hashCode, so only the fragment whose web view sent it changes its bar.
                    if (bundle.getBoolean("hideTopView")) {
                        actionBar.setVisibility(View.VISIBLE);
                    } else {
                        actionBar.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
    //</editor-fold>
}
