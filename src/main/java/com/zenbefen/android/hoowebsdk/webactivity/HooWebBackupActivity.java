/*
 * Hosts a web page either full-screen or as a floating panel whose size, position, bars and
 * orientation come from intent extras. onCreate reads the extras, inflates the layout, builds the
 * views (computeLayoutSize feeds applyLayoutParams, then status bar and action bar), starts
 * loading and finally binds listeners. The web client's callbacks send file choosing, photo and
 * video capture and page permission requests through shared fields: filePathCallback,
 * cameraImageUri and pendingPermissionRequest. Those fields are answered and cleared later in
 * onActivityResult, onPermissionResult and resolvePermission. Event bus messages reload the page
 * after login, toggle the share button and top bar, and replace the share data.
 */
package com.zenbefen.android.hoowebsdk.webactivity;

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
import android.view.KeyEvent;
import android.view.View;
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

import hoo.ui.LayoutHelper;
import helper.WebFloatManager;
import hoo.ui.UrlUtils;
import hoo.ui.WindowHelper;

import com.zenbefen.android.hoobase.base.BaseActivity;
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

import androidx.core.content.res.ResourcesCompat;

import common.PreferenceUtil;

import dialog.TwoOptionsDialog;

import eventbus.EventBusWrapper;

import event.EventMessage;

import permission.PermissionGroups;

import permission.PermissionHelper;

import common.AppUtils;

import position.PositionType;

public class HooWebBackupActivity extends BaseActivity {
    private static final String TAG = "HooWebActivity";
    public FrameLayout rootLayout;
    public DragConstraintLayout container;
    public TextView statusBarView;
    public WebActionBar actionBar;
    public ProgressBar progressBar;
    public HogeWebView webView;
    /**
     * The requested address from the "url" extra. initViews filters it once and reloadOnLogin
     * reloads it unchanged, while currentUrl tracks later navigation.
     */
    public String url = "";
    /**
     * The percent fields only take effect in computeLayoutSize when the page is a presentFloat
     * panel. Without a custom size they are capped at 1, so 1.5 behaves like 1.
     */
    public float widthPercent = 1f;
    public float heightPercent = 1f;
    /**
     * Custom sizes are in dp and are still multiplied by the matching percent. A value of 0 means
     * size from the screen and the percent instead.
     */
    public int customWidth = 0;
    public int customHeight = 0;
    /**
     * Chooses the container gravity in applyLayoutParams. The center_grows value also turns on the
     * scale-in animation in runOpenAnimation.
     */
    public String customPosition = PositionType.bottom.name();
    public String pageTransition = null;
    public String uniqueSign = "";
    public String title = null;
    /**
     * The int flags below are read from extras. They are compared with == 1 or == 0, so any other
     * value counts as neither.
     */
    public int hiddenTitle = 0;
    public int enableDrag = 0;
    public int dragThreshold = 50;
    /**
     * When 1, onKeyDown swallows the back key entirely: no web history step and no close.
     */
    public int forbiddenLeftSlide = 0;
    public int hideTopView = 0;
    public int hiddenFullButton = 1;
    public int showShareButton = 0;
    public int showOutlinkMenu = 0;
    public int showProgress = 1;
    public String progressColor = "#4E6EF3";
    public String shareTitle = null;
    public String shareContentUrl = null;
    public String shareImgUrl = null;
    public String shareBrief = null;
    public String navBarColor = "#FFFFFFFF";
    public int showStatusBar = 1;
    /**
     * "landscape" and "all" pick those orientations. Anything else, including null when the extra
     * is absent, falls back to portrait.
     */
    public String screen = "portrait";
    /**
     * Holds the status bar colour read in initViews, so that finish can put it back.
     */
    public int systemUiFlags = 0;

    /**
     * Loaded in initViews. It is used as the left button when floating and as the second-left
     * button when web history exists.
     */
    public Drawable closeIcon = null;
    /**
     * Fallback title used for sharing. It is either the explicit title or the page title cut at
     * its first underscore.
     */
    public String defaultTitle = "";
    public String currentUrl = "";

    public DefaultWebView defaultWebView;
    public FrameLayout customViewContainer = null;
    /**
     * Set together with customViewContainer while a full-screen web view is shown, and cleared
     * together in hideCustomView.
     */
    public WebChromeClient.CustomViewCallback customViewCallback = null;
    /**
     * Only one page file request is kept at a time. Every path that answers it also sets it back
     * to null, so the page can ask again.
     */
    public ValueCallback<Uri[]> filePathCallback = null;
    public boolean canGoBack = true;

    /**
     * True when the floating panel spans the whole available width or height. createBackground and
     * updateStatusBar use these to choose rounded corners and the status bar colour.
     */
    public boolean widthFits = true;
    public boolean heightFits = true;
    /**
     * fullSize means both dimensions fit. isFullScreen is cleared for floating panels and toggled
     * by the drag container's expand and restore callbacks.
     */
    public boolean fullSize = true;
    public boolean isFullScreen = true;
    public boolean isFloating = false;
    /**
     * Pixel sizes handed to the container's layout params. A height of -1 is MATCH_PARENT.
     */
    public int containerWidth = 0;
    public int containerHeight = 0;

    /**
     * Map from the webUpdateShareData event. It is merged over the defaults when the share button
     * is pressed.
     */
    public Map<String, Object> shareData = null;
    /**
     * Output location given to the camera. onActivityResult returns it for request 2468, because
     * the capture result intent is not read.
     */
    public Uri cameraImageUri = null;
    /**
     * Page permission request waiting for the system permission dialog. resolvePermission grants
     * or denies it and then clears it.
     */
    public PermissionRequest pendingPermissionRequest = null;
    /**
     * Preference store that remembers granted page resources under permissionKey, so repeat
     * requests from the same origin are granted without prompting.
     */
    public PreferenceUtil webBridge = null;
    /**
     * Alpha 0x80 out of 0xFF gives roughly half-transparent black behind a floating panel.
     */
    public final int maskColor = ColorUtils.parseColor("#80000000");

    /**
     * The root layout is the mask around the panel, so tapping outside the container closes the
     * page.
     */
    private void onCloseClick(View view) {
        finish();
    }

    /**
     * BACK steps back in web history unless floating. LEFT_SECOND toggles expand and restore when
     * floating. MENU hands share data to the host callback. Any other item is ignored.
     */
    private void onActionBarClick(WebActionBar.ActionBarItem item, View view) {
        switch (item) {
            case BACK:
                // A floating panel always closes on BACK, even when it has history.
                if (!isFloating && canGoBackInWeb()) {
                    webView.getIWebView().webViewGoBack();
                    return;
                }
                break;
            case LEFT_SECOND:
                if (isFloating) {
                    // The same button both expands and restores, depending on the current
                    // isFullScreen state.
                    if (isFullScreen) {
                        container.restore();
                    } else {
                        container.expand();
                    }
                    return;
                }
                break;
            case MENU:
                // Explicit share extras win over the page title and current URL. shareData entries
                // from events then override any of these keys.
                Map<String, Object> list = new HashMap<>();
                list.put("title", shareTitle == null ? defaultTitle : shareTitle);
                list.put("brief", shareBrief);
                list.put("contentURL", shareContentUrl == null ? currentUrl : shareContentUrl);
                list.put("imageLink", shareImgUrl);
                if (shareData != null) {
                    list.putAll(shareData);
                }
                // Written after putAll, so shareData can never replace webLink.
                list.put("webLink", currentUrl);
                if (HooWebManager.hooWebCallBack != null) {
                    HooWebManager.hooWebCallBack.HooWebNavShareBtnClick(HooWebBackupActivity.this, list);
                }
                return;
            default:
                return;
        }
        // Reached by BACK with no usable history, and by LEFT_SECOND on a non-floating page, where
        // updateBackButton shows it as a close button.
        finish();
    }

    /**
     * Maps the two-option dialog's choice: "option1" captures a photo, "option2" browses files
     * with the page's accept type, and "cancel" answers the page with no files.
     */
    private void handleImageOption(String type, String option) {
        switch (option) {
            case "option1":
                requestImageCapture();
                break;
            case "option2":
                openFileChooser(type);
                break;
            case "cancel":
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(new Uri[]{});
                    filePathCallback = null;
                }
                break;
            // An unknown option leaves filePathCallback pending.
            default:
                break;
        }
    }

    /**
     * Downloads are not handled in the web view. The URL goes to an external browser and this page
     * closes.
     */
    private void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        AppUtils.openInBrowser(HooWebBackupActivity.this, url);
        finish();
    }

    /**
     * Same mapping as handleImageOption, except that "option1" records video through
     * requestVideoCapture.
     */
    private void handleVideoOption(String type, String option) {
        switch (option) {
            case "option1":
                requestVideoCapture();
                break;
            case "option2":
                openFileChooser(type);
                break;
            case "cancel":
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(new Uri[]{});
                    filePathCallback = null;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Second half of runOpenAnimation. It restores the mask and scales the container from nothing
     * to full size.
     */
    private void showWithAnimation() {
        rootLayout.setBackgroundColor(maskColor);
        container.setVisibility(View.VISIBLE);
        container.setScaleX(0f);
        container.setScaleY(0f);
        container.animate().scaleX(1f).scaleY(1f).start();
    }

    /**
     * Fills a rectangle with the given colour. The top corners are rounded only for a restored
     * floating panel that is not full size, and the condition is mirrored between the action bar
     * (isShadow true) and the status bar strip (false).
     */
    public Drawable createBackground(int color, boolean isShadow) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setShape(GradientDrawable.RECTANGLE);
        // Example: with 80% width and full height, widthFits is false and heightFits is true. The
        // action bar then gets square corners and the status bar gets rounded ones. With full
        // width and half height it is the other way round.
        boolean needsRoundedCorners = !isFullScreen && !fullSize &&
                (isShadow ? widthFits || !heightFits : !widthFits && heightFits);
        if (needsRoundedCorners) {
            // 只给顶部两个角加圆角
            drawable.setCornerRadii(new float[]{
                    DensityUtils.dp2px(15f), DensityUtils.dp2px(15f),
                    DensityUtils.dp2px(15f), DensityUtils.dp2px(15f),
                    0, 0, 0, 0
            });
        }
        return drawable;
    }

    /**
     * Shows the page's full-screen view, such as video, in a black frame added straight to the
     * decor view above all content.
     */
    public void showCustomView(View fullscreenView, WebChromeClient.CustomViewCallback callback) {
        // Only one custom view at a time. A second request is refused by telling its callback that
        // it was hidden.
        if (customViewContainer != null) {
            if (callback != null) {
                callback.onCustomViewHidden();
            }
            return;
        }

        // The host callback is told before the view is attached.
        if (HooWebManager.hooWebCallBack != null) {
            HooWebManager.hooWebCallBack.HooWebPageShowCustomView();
        }

        customViewContainer = new FrameLayout(HooWebBackupActivity.this);
        customViewContainer.setBackgroundColor(Color.BLACK);

        customViewCallback = callback;

        customViewContainer.addView(fullscreenView);

        FrameLayout decorView = (FrameLayout) getWindow().getDecorView();

        // The full-screen view is forced to landscape while shown; hideCustomView restores the
        // orientation requested by "screen".
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        decorView.addView(customViewContainer);
    }

    /**
     * Keeps the callback and picks a UI from the accept types. A single video type gets the video
     * dialog, a single image type gets the image dialog, and everything else gets a plain file
     * picker.
     */
    public void handleFileChooser(ValueCallback<Uri[]> filePathCallback, String[] fileChooserParams) {
        this.filePathCallback = filePathCallback;
        if (fileChooserParams != null) {
            if (fileChooserParams.length == 1 && (fileChooserParams[0].contains("video") || fileChooserParams[0].contains("audio") || fileChooserParams[0].contains("image"))) {
                if (fileChooserParams[0].contains("video")) {
                    showVideoChooser(fileChooserParams[0]);
                    return;
                } else if (fileChooserParams[0].contains("image")) {
                    showImageChooser(fileChooserParams[0]);
                    return;
                }
            }
            // With null accept types nothing is opened here, and the stored callback stays
            // pending.
            openFileChooser(null);
        }
    }

    public void openFileChooser(String fileTypeArray) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType((fileTypeArray == null || fileTypeArray.isEmpty()) ? "*/*" : fileTypeArray);
        startActivityForResult(Intent.createChooser(intent, "File Chooser"), 1357);
    }

    /**
     * Answers pendingPermissionRequest. On grant it grants every requested resource and remembers
     * each one through webBridge. On denial it denies the request. Exceptions from the request are
     * only logged.
     */
    public void resolvePermission(boolean isGranted) {
        if (isGranted) {
            try {
                if (pendingPermissionRequest != null) {
                    pendingPermissionRequest.grant(pendingPermissionRequest.getResources());
                    for (String resource : pendingPermissionRequest.getResources()) {
                        // Each resource is stored separately, so a later request from the same
                        // origin is auto-granted only if all of its resources were stored.
                        webBridge.putBoolean(permissionKey(pendingPermissionRequest, resource), true);
                    }
                }
            } catch (Exception e) {
                LogUtils.i(TAG, e.getMessage());
            }
        } else {
            try {
                if (pendingPermissionRequest != null) {
                    pendingPermissionRequest.deny();
                }
            } catch (Exception e) {
                LogUtils.i(TAG, e.getMessage());
            }
        }
        // Cleared on both outcomes, so the next request starts fresh.
        pendingPermissionRequest = null;
    }

    /**
     * The key is the origin text, a space, then the resource name. A null origin gives a key that
     * starts with the space.
     */
    private String permissionKey(PermissionRequest request, String resource) {
        Uri origin = request.getOrigin();
        return (origin == null ? "" : origin.toString()) + " " + resource;
    }

    /**
     * Treats a previous history entry of about:blank as no history, so the user cannot step back
     * onto a blank page. Example: with [about:blank, page] at index 1, this returns false.
     */
    public boolean canGoBackInWeb() {
        WebBackForwardList list = defaultWebView.copyBackForwardList();
        int index = list.getCurrentIndex() - 1;
        if (index >= 0) {
            WebHistoryItem item = list.getItemAtIndex(index);
            if (item != null && "about:blank".equals(item.getUrl())) {
                return false;
            }
        }
        return defaultWebView.canGoBack();
    }

    /**
     * Request codes are 0 for camera, 4 for camera plus audio and 3 for audio. Codes 0 and 4
     * restart capture only when no page permission request is pending. Any other code is ignored.
     */
    public void onPermissionResult(int requestCode, boolean granted) {
        if (requestCode == 0) {
            // After the capture permission flow grants access, this call re-enters
            // requestImageCapture, which now has the permission and launches the camera.
            if (granted && pendingPermissionRequest == null) {
                requestImageCapture();
            }
        } else if (requestCode == 4) {
            if (granted && pendingPermissionRequest == null) {
                requestVideoCapture();
            }
        } else if (requestCode != 3) {
            return;
        }
        // With no pending page request this only clears the field. Otherwise it grants or denies
        // the page's request.
        resolvePermission(granted);
    }

    /**
     * Offers shooting a photo or picking one. The choice is routed to handleImageOption together
     * with the page's accept type.
     */
    public void showImageChooser(String fileType) {
        String item1 = ResourceUtils.getString(R.string.hmas_photo_shoot);
        String item2 = ResourceUtils.getString(R.string.hmas_select_picture);
        TwoOptionsDialog dialog = new TwoOptionsDialog(item1, item2, option -> handleImageOption(fileType, option));
        // Showing a dialog after the activity state is saved throws IllegalStateException. It is
        // swallowed here, so the dialog simply does not appear.
        try {
            dialog.show(getSupportFragmentManager(), "TwoOptions");
        } catch (IllegalStateException e) {
        }
    }

    /**
     * Only for a floating panel positioned center_grows. It clears the mask, hides the container,
     * then shows it 200 ms later with a scale animation.
     */
    public void runOpenAnimation() {
        if (isPresentFloat() && PositionType.center_grows.name().equals(customPosition)) {
            overridePendingTransition(-1, -1);
            rootLayout.setBackgroundColor(0);
            container.setVisibility(View.GONE);
            container.postDelayed(() -> showWithAnimation(), 200L);
        }
    }

    /**
     * Undoes showCustomView. It notifies the host, restores the orientation chosen by "screen",
     * detaches the frame, then tells the web view's callback.
     */
    public void hideCustomView() {
        if (customViewContainer == null) {
            return;
        }

        if (HooWebManager.hooWebCallBack != null) {
            HooWebManager.hooWebCallBack.HooWebPageHideCustomView();
        }

        FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
        // Same mapping as readIntentExtras, so leaving full-screen returns to the page's own
        // orientation.
        setRequestedOrientation(TextUtils.equals(screen, "landscape") ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : TextUtils.equals(screen, "all") ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if (customViewContainer != null) {
            customViewContainer.removeAllViews();
        }
        decorView.removeView(customViewContainer);

        customViewContainer = null;

        // The web view is told only after the frame is removed and the fields are cleared.
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
        }
        customViewCallback = null;
    }

    public void showVideoChooser(String fileType) {
        String item1 = ResourceUtils.getString(R.string.hmas_take_video);
        String item2 = ResourceUtils.getString(R.string.hmas_select_video);
        TwoOptionsDialog dialog = new TwoOptionsDialog(item1, item2, option -> handleVideoOption(fileType, option));
        try {
            dialog.show(getSupportFragmentManager(), "TwoOptions");
        } catch (IllegalStateException e) {
        }
    }

    /**
     * Applies the action bar settings from the extras. The left icon changes only when floating,
     * and the second-left button appears only when floating.
     */
    public void updateActionBar() {
        AppUtils.setStatusBarColor(HooWebBackupActivity.this, AppUtils.BarColor.WHITE.getColor());
        Drawable drawable;
        // closeIcon is assigned in initViews after this method runs. On the first call the
        // drawable is therefore null, and the left button keeps its layout icon.
        if (isFloating) {
            drawable = closeIcon;
        } else {
            drawable = null;
        }
        actionBar.setBackground(createBackground(ColorUtils.parseColor(navBarColor), true));
        actionBar.setTitleTextSize(17f);
        actionBar.setVisibility(hideTopView == 1 ? View.GONE : View.VISIBLE);
        // The right button stays INVISIBLE, not GONE, unless the share or outlink flag is set. The
        // webShareButtonVisible event can change it later.
        actionBar.setRightButtonVisibility(showShareButton == 0 && showOutlinkMenu == 0 ? View.INVISIBLE : View.VISIBLE);
        actionBar.setLeftSecondVisibility(isFloating ? View.VISIBLE : View.GONE);
        if (drawable != null) {
            actionBar.setBtnLeftDrawable(drawable);
        }
        actionBar.setTitleTextVisibility(hiddenTitle == 0 ? View.VISIBLE : View.GONE);
        actionBar.setTitle(title == null ? "" : title);
    }

    /**
     * A null or different pageTransition means a normal full-screen page.
     */
    public boolean isPresentFloat() {
        return PageTransitionType.presentFloat.name().equals(pageTransition);
    }

    /**
     * Copies the extras into fields using the defaults already on the fields, then requests the
     * orientation. It must run before initViews, which reads these values.
     */
    public void readIntentExtras() {
        Intent intent = this.getIntent();
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            this.url = BundleUtils.getString(bundle.get("url"));
            this.widthPercent = BundleUtils.getFloat(bundle.get("widthPercent"), 1f);
            this.heightPercent = BundleUtils.getFloat(bundle.get("heightPercent"), 1f);
            this.customWidth = BundleUtils.getInt(bundle.get("customWidth"), 0);
            this.customHeight = BundleUtils.getInt(bundle.get("customHeight"), 0);
            this.customPosition = intent.getStringExtra("customPosition") == null ? PositionType.bottom.name() : intent.getStringExtra("customPosition");
            this.pageTransition = intent.getStringExtra("pageTransition");
            this.uniqueSign = intent.getStringExtra("uniqueSign") == null ? "" : intent.getStringExtra("uniqueSign");
            this.title = intent.getStringExtra("title");
            this.hiddenTitle = BundleUtils.getInt(bundle.get("hiddenTitle"), 0);
            this.forbiddenLeftSlide = BundleUtils.getInt(bundle.get("forbiddenLeftSlid"), 0);
            this.hideTopView = BundleUtils.getInt(bundle.get("hideTopView"), 0);
            this.hiddenFullButton = BundleUtils.getInt(bundle.get("hiddenFullButton"), 1);
            this.showShareButton = BundleUtils.getInt(bundle.get("showShareButton"), 0);
            this.showOutlinkMenu = BundleUtils.getInt(bundle.get("showOutlinkMenu"), 0);
            this.showProgress = BundleUtils.getInt(bundle.get("showProgress"), 1);
            this.progressColor = intent.getStringExtra("progressColor") == null ? "#4E6EF3" : intent.getStringExtra("progressColor");
            this.shareTitle = intent.getStringExtra("hgWebShareTitle");
            this.shareContentUrl = intent.getStringExtra("hgWebShareContentUrl");
            this.shareImgUrl = intent.getStringExtra("hgWebShareImgUrl");
            this.shareBrief = intent.getStringExtra("hgWebShareBrief");
            this.navBarColor = intent.getStringExtra("navBarColor") == null ? "#FFFFFFFF" : intent.getStringExtra("navBarColor");
            this.showStatusBar = BundleUtils.getInt(bundle.get("showStatusBar"), 1);
            this.enableDrag = BundleUtils.getInt(bundle.get("enableDrag"), 0);
            this.dragThreshold = BundleUtils.getInt(bundle.get("dragThreshold"), 50);
            // A missing "screen" extra yields null here, which the checks below treat as portrait.
            this.screen = intent.getStringExtra("screen");
        }
        if (TextUtils.equals(screen, "landscape")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (TextUtils.equals(screen, "all")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * If camera and audio permissions are missing, it shows an explanation first, then asks the
     * system. The result goes through onPermissionResult with code 4. With permissions already
     * held it starts video capture under request 2589.
     */
    public void requestVideoCapture() {
        if (!PermissionGroups.hasPermissions(this, PermissionGroups.cameraAudioPermissions())) {
            PermissionHelper.showPermissionTip(HooWebBackupActivity.this, PermissionGroups.cameraAudioPermissions(), new PermissionHelper.PermissionCallback() {
                @Override
                public void onConfirm() {
                    String[] permissionGroup = PermissionGroups.cameraAudioPermissions();
                    PermissionUtils.permission(permissionGroup).callback((allGranted, granted, deniedForever, denied) -> {
                        handleResult(permissionGroup, allGranted, granted, deniedForever, denied);
                    }).request();
                }

                @Override
                public void onCancel() {
                    // Cancelling answers the callback with no files and drops it.
                    if (HooWebBackupActivity.this.filePathCallback != null) {
                        HooWebBackupActivity.this.filePathCallback.onReceiveValue(new Uri[]{});
                    }
                    HooWebBackupActivity.this.filePathCallback = null;
                }

                private void handleResult(String[] permissionGroup, boolean allGranted, List<String> granted, List<String> deniedForever, List<String> denied) {
                    if (allGranted) {
                        // Comes back into this method through onPermissionResult, now with
                        // permissions held, so recording starts.
                        onPermissionResult(4, true);
                    } else if (!deniedForever.isEmpty()) {
                        Toast.makeText(
                                HooWebBackupActivity.this,
                                PermissionHelper.getNoPermissionTip(HooWebBackupActivity.this, permissionGroup),
                                Toast.LENGTH_SHORT
                        ).show();
                        // Permanently denied permissions can only be enabled in system settings,
                        // so the app details screen is opened after the toast.
                        PermissionUtils.launchAppDetailsSettings();
                        onPermissionResult(4, false);
                    } else {
                        if (HooWebBackupActivity.this.filePathCallback != null) {
                            HooWebBackupActivity.this.filePathCallback.onReceiveValue(new Uri[]{});
                        }
                        HooWebBackupActivity.this.filePathCallback = null;
                        onPermissionResult(4, false);
                    }
                }
            });
        } else {
            try {
                // Any exception from launching, such as no recorder app, is swallowed.
                startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), 2589);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Wires the mask, the action bar, the drag container and the web client. It runs after
     * initViews, because it uses the views found there.
     */
    public void bindListeners() {
        // 点击外部遮罩 → 关闭页面
        rootLayout.setOnClickListener(v -> onCloseClick(v));
        actionBar.setClickListener((item, v) -> onActionBarClick(item, v));
        // An empty listener consumes taps inside the panel, so they never reach the root layout's
        // close handler.
        container.setOnClickListener(v -> { });

        container.setSlideListener(new DragConstraintLayout.SlideListener() {
            @Override
            public void onFullScreenRequest() {
                DragConstraintLayout.SlideListener.super.onFullScreenRequest();
                // The drag container's full-screen request closes this page.
                finish();
            }

            @Override
            public void onDragProgress(float slideOffset) {
                DragConstraintLayout.SlideListener.super.onDragProgress(slideOffset);
                // Any positive drag offset puts the dimming mask back.
                if (slideOffset > 0) {
                    rootLayout.setBackgroundColor(maskColor);
                }
            }

            private void refreshLayout() {
                actionBar.setBackground(createBackground(ColorUtils.parseColor(navBarColor), true));
                updateStatusBar();
            }

            @Override
            public void onExpandStart() {
                isFullScreen = true;
                DragConstraintLayout.SlideListener.super.onExpandStart();
                actionBar.setLeftSecondSelected(true);
                // createBackground drops the rounded corners once isFullScreen is true. The redraw
                // is delayed 200 ms.
                getWindow().getDecorView().postDelayed(() -> refreshLayout(), 200);
            }

            @Override
            public void onRestoreStart() {
                isFullScreen = false;
                DragConstraintLayout.SlideListener.super.onRestoreStart();
                actionBar.setLeftSecondSelected(false);
                // Restoring rounds the corners again and dims the surroundings right away, without
                // a delay.
                rootLayout.setBackgroundColor(maskColor);
                updateStatusBar();
                actionBar.setBackground(createBackground(ColorUtils.parseColor(navBarColor), true));
            }
        });

        webView.setIWebClientListener(new IWebClientListenerImpl() {
            @Override
            public void onReceivedTitle(WebView view, String webTitle) {
                // Runs before the early return, so the back button still updates when an explicit
                // title is set.
                updateBackButton();
                if (title != null) {
                    return;
                }
                if (webTitle != null) {
                    // Keeps the text before the first underscore. For example, "News_Portal" shows
                    // "News". A title without an underscore is kept whole.
                    String[] splitTitle = webTitle.split("_");
                    defaultTitle = splitTitle[0];
                    actionBar.setTitle(defaultTitle);
                }
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                hideCustomView();
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                updateBackButton();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                if (request != null) {
                    try {
                        String[] resources = request.getResources();
                        // The loop stops at the first resource that was never granted. An empty
                        // resource array leaves allowAll true and grants nothing.
                        boolean allowAll = true;
                        for (String resource : resources) {
                            allowAll = webBridge.getBoolean(permissionKey(request, resource), false);
                            if (!allowAll) {
                                break;
                            }
                        }
                        if (allowAll) {
                            request.grant(resources);
                            return;
                        }
                        String[] permissionGroup = null;
                        int result = 0;
                        // Audio plus video maps to code 4, audio alone to 3, and video alone to 0.
                        // Any other resources set no group, so none of the branches below runs.
                        if (Arrays.asList(resources).contains(PermissionRequest.RESOURCE_AUDIO_CAPTURE) &&
                                Arrays.asList(resources).contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) {
                            result = 4;
                            permissionGroup = PermissionGroups.cameraAudioPermissions();
                        } else if (Arrays.asList(resources).contains(PermissionRequest.RESOURCE_AUDIO_CAPTURE)) {
                            result = 3;
                            permissionGroup = PermissionGroups.audioPermissions();
                        } else if (Arrays.asList(resources).contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) {
                            result = 0;
                            permissionGroup = PermissionGroups.cameraPermissions();
                        }
                        if (permissionGroup != null) {
                            if (!PermissionGroups.hasPermissions(HooWebBackupActivity.this, permissionGroup)) {
                                int requestCode = result;
                                String[] permissions = permissionGroup;
                                PermissionHelper.showPermissionTip(HooWebBackupActivity.this, permissionGroup, new PermissionHelper.PermissionCallback() {
                                    @Override
                                    public void onConfirm() {
                                        // The request becomes pending only on confirm.
                                        // onPermissionResult then resolves it through
                                        // resolvePermission instead of starting a capture.
                                        pendingPermissionRequest = request;
                                        PermissionUtils.permission(permissions).callback((isGranted, granted, deniedForever, denied) -> {
                                            handleResult(requestCode, permissions, isGranted, granted, deniedForever, denied);
                                        }).request();
                                    }

                                    @Override
                                    public void onCancel() {
                                        request.deny();
                                        pendingPermissionRequest = null;
                                    }

                                    private void handleResult(int requestCode, String[] permissionGroup, boolean isGranted, List<String> granted, List<String> deniedForever, List<String> denied) {
                                        boolean isGrant = false;
                                        if (isGranted) {
                                            isGrant = true;
                                            onPermissionResult(requestCode, isGrant);
                                        } else if (!deniedForever.isEmpty()) {
                                            ToastUtils.showShort(PermissionHelper.getNoPermissionTip(HooWebBackupActivity.this, permissions));
                                            PermissionUtils.launchAppDetailsSettings();
                                            onPermissionResult(requestCode, isGrant);
                                        } else {
                                            onPermissionResult(requestCode, isGrant);
                                        }
                                    }
                                });
                            } else {
                                // The system permission is already held, but the page still needs
                                // the user's consent. A grant here is not remembered in webBridge.
                                PermissionHelper.showPermissionTip(HooWebBackupActivity.this, permissionGroup, new PermissionHelper.PermissionCallback() {
                                    @Override
                                    public void onConfirm() {
                                        request.grant(resources);
                                    }

                                    @Override
                                    public void onCancel() {
                                        request.deny();
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.i(TAG, e.getMessage());
                    }
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (showProgress == 1) {
                    // The bar hides once loading reaches 100, and reappears for the next load.
                    progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                showCustomView(view, callback);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                String[] fileChooserParams2 = null;
                if (fileChooserParams != null) {
                    fileChooserParams2 = fileChooserParams.getAcceptTypes();
                }
                handleFileChooser(filePathCallback, fileChooserParams2);
                return true;
            }

            @Override
            public Boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                String url = "";
                if (request != null) {
                    url = request.getUrl().toString();
                }

                if (url.startsWith("yy://")) {
                    return super.shouldOverrideUrlLoading(view, request);
                }

                // A null request gives an empty URL, which is blocked.
                if (url.isEmpty()) {
                    return true;
                }

                // Updated before any checks, so share data reflects even URLs handled outside the
                // web view.
                currentUrl = url;

                // For this payment checkout prefix, a referer query parameter triggers a reload
                // with that value as the Referer header. Without the parameter, the WebView loads
                // the URL normally.
                if (url.startsWith("https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb")) {
                    // 微信支付页面需带上 Referer 请求头重新加载
                    Map<String, String> params = UrlUtils.getUrlParams(url);
                    String referer = params.get("referer");
                    if (referer != null) {
                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put("Referer", referer);
                        defaultWebView.loadUrl(url, extraHeaders);
                        return true;
                    } else {
                        return false;
                    }
                }

                // The host app can claim any URL before scheme handling.
                if (HooWebManager.hooWebCallBack != null && HooWebManager.hooWebCallBack.HooWebCustomLoadUrl(url)) {
                    return true;
                }

                if (UrlUtils.handleScheme(HooWebBackupActivity.this, url)) {
                    return true;
                }

                // Remaining http(s) URLs load in the web view. Anything else is blocked.
                return !UrlCheckUtils.isHttpUrl(url);
            }
        });
    }

    /**
     * Mirrors requestVideoCapture with camera permissions and code 0. With permission, the camera
     * writes to a fixed cache file and the result comes back under request 2468.
     */
    public void requestImageCapture() {
        if (!PermissionGroups.hasPermissions(this, PermissionGroups.cameraPermissions())) {
            PermissionHelper.showPermissionTip(HooWebBackupActivity.this, PermissionGroups.cameraPermissions(), new PermissionHelper.PermissionCallback() {
                @Override
                public void onConfirm() {
                    String[] permissionGroup = PermissionGroups.cameraPermissions();
                    PermissionUtils.permission(permissionGroup).callback((allGranted, granted, deniedForever, denied) -> {
                        handleResult(permissionGroup, allGranted, granted, deniedForever, denied);
                    }).request();
                }

                @Override
                public void onCancel() {
                    if (HooWebBackupActivity.this.filePathCallback != null) {
                        HooWebBackupActivity.this.filePathCallback.onReceiveValue(new Uri[]{});
                    }
                    HooWebBackupActivity.this.filePathCallback = null;
                }

                private void handleResult(String[] permissionGroup, boolean allGranted, List<String> granted, List<String> deniedForever, List<String> denied) {
                    if (allGranted) {
                        onPermissionResult(0, true);
                    } else if (!deniedForever.isEmpty()) {
                        ToastUtils.showShort(
                                PermissionHelper.getNoPermissionTip(HooWebBackupActivity.this, permissionGroup)
                        );
                        PermissionUtils.launchAppDetailsSettings();
                        onPermissionResult(0, false);
                    } else {
                        if (HooWebBackupActivity.this.filePathCallback != null) {
                            HooWebBackupActivity.this.filePathCallback.onReceiveValue(new Uri[]{});
                        }
                        HooWebBackupActivity.this.filePathCallback = null;
                        onPermissionResult(0, false);
                    }
                }
            });
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // A single file name is reused, so each capture replaces the previous one.
            File imagePath = new File(getExternalCacheDir(), "output_image.jpg");
            try {
                if (imagePath.exists()) {
                    imagePath.delete();
                }
                imagePath.createNewFile();
            } catch (IOException ignored) {
            }
            cameraImageUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                    FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", imagePath) :
                    Uri.fromFile(imagePath);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            startActivityForResult(intent, 2468);
        }
    }

    @Override
    public void finish() {
        super.finish();
        webView.destroy();
        if (isFloating) {
            rootLayout.setBackgroundColor(0);
        }
        AppUtils.setStatusBarColor(this, systemUiFlags);
        Map<String, Integer> pageAnimMap = PageTransitionType.buildTransitionAnimations(pageTransition, false);
        overridePendingTransition(pageAnimMap.get("enterAnim"), pageAnimMap.get("exitAnim"));
    }

    /**
     * Sets the container size and the floating flags, then applies them. isFloating is read here
     * before it is reassigned below, so on the first call it is false.
     */
    public void computeLayoutSize() {
        int availableHeight;
        if (!ScreenUtils.isFullScreenSupported()) {
            availableHeight = ScreenUtils.getScreenHeight();
        } else if (!isFloating && (heightPercent == 1 || !isPresentFloat())) {
            // -1 is MATCH_PARENT, letting a non-floating page fill its parent.
            availableHeight = -1;
        } else {
            availableHeight = ScreenUtils.getScreenHeight() + StatusBarUtils.getStatusBarHeight() + StatusBarUtils.getNavBarHeight();
        }

        int availableWidth = ScreenUtils.getScreenWidth();
        if (!isPresentFloat()) {
            containerWidth = availableWidth;
            containerHeight = availableHeight;
            isFloating = false;
        } else {
            isFloating = true;

            if (customWidth == 0) {
                // Example: with a screen width of 1080 px and widthPercent 0.8, the width is 864
                // and widthFits is false. With widthPercent 1.2, the width is capped at 1080 and
                // widthFits is true.
                containerWidth = (int) (availableWidth * Math.min(widthPercent, 1f));
                widthFits = widthPercent >= 1f;
            } else {
                // Example: customWidth 300 dp becomes 900 px at 3x density. At widthPercent 1 that
                // is under 1080, so the width is 900 and widthFits is false.
                int computed = (int) (DensityUtils.dp2px(customWidth) * widthPercent);
                containerWidth = Math.min(availableWidth, computed);
                widthFits = computed >= availableWidth;
            }

            if (customHeight == 0) {
                containerHeight = (int) (availableHeight * Math.min(heightPercent, 1f));
                heightFits = heightPercent >= 1f;
            } else {
                int computed = (int) (DensityUtils.dp2px(customHeight) * heightPercent);
                int maxHeight = availableHeight == -1 ? ScreenUtils.getScreenHeight() : availableHeight;
                // A height reaching the maximum uses availableHeight itself, which may be -1, so
                // the panel fills its parent.
                containerHeight = computed >= maxHeight ? availableHeight : computed;
                heightFits = computed >= maxHeight;
            }

            isFullScreen = false;
            fullSize = widthFits && heightFits;
        }

        applyLayoutParams();
    }

    /**
     * Reloads the original filtered URL, not currentUrl. It is triggered by the login event.
     */
    public void reloadOnLogin() {
        defaultWebView.loadUrl(url);
        LogUtils.print(TAG, "\u767b\u5f55\u72b6\u6001\u6539\u6210\uff0c\u91cd\u65b0\u52a0\u8f7dwebview url\uff1a" + url);
    }

    /**
     * With the status bar shown and full-screen layout supported, a status-bar-high strip is drawn
     * in the nav bar colour, or left transparent when a restored panel does not fit the height. In
     * every other case the system bar goes transparent and the strip is hidden.
     */
    public void updateStatusBar() {
        if (showStatusBar == 1) {
            if (ScreenUtils.isFullScreenSupported()) {
                statusBarView.getLayoutParams().width = -1;
                statusBarView.getLayoutParams().height = StatusBarUtils.getStatusBarHeight();
                statusBarView.setVisibility(View.VISIBLE);
                statusBarView.setBackground(createBackground((isFullScreen || heightFits) ? ColorUtils.parseColor(navBarColor) : 0, false));
                return;
            } else {
                StatusBarUtils.setColor(HooWebBackupActivity.this, 0);
            }
        } else {
            StatusBarUtils.setColor(HooWebBackupActivity.this, 0);
            statusBarView.setBackgroundColor(0);
        }
        statusBarView.setVisibility(View.GONE);
    }

    /**
     * Unknown positions leave the gravity from the layout unchanged. The container picks up the
     * new params on its next layout pass.
     */
    public void applyLayoutParams() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        params.width = containerWidth;
        params.height = containerHeight;
        switch (customPosition) {
            case "bottom":
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                break;
            case "top":
                params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                break;
            case "center":
            case "centerGrows":
            case "center_grows":
                params.gravity = Gravity.CENTER;
                break;
            case "left":
                params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                break;
            case "right":
                params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                break;
            default:
                break;
        }
    }

    /**
     * Finds the views, then sizes them and applies the settings. onConfigurationChanged calls this
     * again for landscape or "all" pages, so it has to tolerate repeat runs.
     */
    public void initViews() {
        rootLayout = findViewById(R.id.root);
        container = findViewById(R.id.container);
        statusBarView = findViewById(R.id.status_bar_view);
        actionBar = findViewById(R.id.action_bar);
        progressBar = findViewById(R.id.web_progress_bar);
        webView = findViewById(R.id.web_view);

        // computeLayoutSize must run first, because the status bar and action bar read isFloating,
        // isFullScreen and the fit flags.
        computeLayoutSize();
        updateStatusBar();
        updateActionBar();

        currentUrl = url = LayoutHelper.filterUrl(url);
        defaultTitle = (title == null) ? "" : title;
        // Captured here, before any later colour change, so finish can restore it.
        systemUiFlags = AppUtils.getStatusBarColor(HooWebBackupActivity.this);
        closeIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.common_close, null);

        WindowHelper.attach(this);

        progressBar.setVisibility(showProgress == 1 ? ProgressBar.VISIBLE : ProgressBar.GONE);
        progressBar.setProgressTintList(ColorStateList.valueOf(ColorUtils.parseColor(progressColor)));
        // Floating panels that are not full size keep the root as a see-through mask. Everything
        // else gets a solid nav bar colour.
        if (!isPresentFloat() || fullSize) {
            rootLayout.setBackgroundColor(ColorUtils.parseColor(navBarColor));
        }
        container.setDragEnabled(enableDrag == 1, dragThreshold);
        // The history is cleared only on the first run, so re-running after rotation keeps the
        // user's back stack.
        boolean firstInit = defaultWebView == null;
        defaultWebView = (DefaultWebView) webView.getIWebView();
        container.setWebView(defaultWebView);
        if (isFloating) {
            LayoutHelper.roundCorners(container, DensityUtils.dp2px(20f));
        }
        webView.setBackgroundColor(Color.WHITE);
        webView.setDownloadListener(this::onDownloadStart);
        if (firstInit && defaultWebView.copyBackForwardList().getSize() != 0) {
            defaultWebView.clearHistory();
        }
        runOpenAnimation();
    }

    public void loadInitialUrl() {
        webView.loadUrl(url);
    }

    /**
     * Only non-floating pages show the second-left close button, and only when there is usable web
     * history.
     */
    public void updateBackButton() {
        if (!isFloating) {
            canGoBack = !canGoBackInWeb();
            if (canGoBackInWeb()) {
                actionBar.setLeftSecondVisibility(View.VISIBLE);
                actionBar.setBtnLeftSecondDrawable(closeIcon);
            } else {
                actionBar.setLeftSecondVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1357 is the file chooser and 2589 video capture; both return their file via the result
        // intent's data. The callback is always answered, with an empty array
        // when nothing came back, and cleared so the page can open a chooser again.
        if (requestCode == 1357 || requestCode == 2589) {
            if (resultCode == RESULT_OK) {
                Uri result = data != null ? data.getData() : null;
                Uri[] results = new Uri[]{};
                if (result != null) {
                    results = new Uri[]{result};
                }
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(results);
                }
            } else if (filePathCallback != null) {
                filePathCallback.onReceiveValue(new Uri[]{});
            }
            filePathCallback = null;
        } else if (requestCode == 2468) {
            if (resultCode == RESULT_OK) {
                Uri uri = cameraImageUri;
                Uri[] results = new Uri[]{};
                if (uri != null) {
                    results = new Uri[]{uri};
                }
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(results);
                }
                filePathCallback = null;
            } else if (filePathCallback != null) {
                filePathCallback.onReceiveValue(new Uri[]{});
                filePathCallback = null;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            AppUtils.exitFullScreen(HooWebBackupActivity.this);
        } else {
            AppUtils.enterFullScreen(HooWebBackupActivity.this);
        }
        if (TextUtils.equals(screen, "landscape") || TextUtils.equals(screen, "all")) {
            initViews();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readIntentExtras();

        setContentView(R.layout.layout_web);

        EventBusWrapper.getInstance().register(this);

        webBridge = PreferenceUtil.getInstance(this);

        // Only floating panels register with WebFloatManager, under their uniqueSign.
        if (isPresentFloat()) {
            WebFloatManager.getInstance().register(HooWebBackupActivity.this, uniqueSign);
        }

        initViews();

        loadInitialUrl();

        bindListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters even if this page never registered as floating.
        WebFloatManager.getInstance().unregister(HooWebBackupActivity.this);

        EventBusWrapper.getInstance().unregister(HooWebBackupActivity.this);
    }

    @Override
    public void onEventMainThread(EventMessage event) {
        super.onEventMainThread(event);

        if (EventBusWrapper.isEvent(event, "hoo", "hooLoginEvent")) {
            reloadOnLogin();
        } else if (EventBusWrapper.isEvent(event, "hoo", "webShareButtonVisible")) {
            Object params = event.data;
            if (params != null) {
                boolean visible = BundleUtils.isTrue(params);
                actionBar.setRightButtonVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            }
        } else if (EventBusWrapper.isEvent(event, "hoo", "webUpdateShareData")) {
            Object params = event.data;
            if (params instanceof Map) {
                shareData = (Map<String, Object>) params;
            }
        } else if (EventBusWrapper.isEvent(event, "hoo", "webTopNavigationVisible")) {
            Object params = event.data;
            if (params instanceof Bundle) {
                Bundle bundle = (Bundle) params;
                // Only the action bar belonging to this web view reacts; the bundle's
                // "webViewHashCode" must match this web view's hashCode, so events for other pages
                // are ignored. "hideTopView" carries the page's isShow flag: true makes the bar
                // visible and false hides it.
                if (webView.hashCode() == bundle.getInt("webViewHashCode")) {
                    boolean flag = bundle.getBoolean("hideTopView");
                    actionBar.setVisibility(flag ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (forbiddenLeftSlide == 1) {
                return true;
            }
            if (canGoBackInWeb()) {
                webView.getIWebView().webViewGoBack();
                return true;
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean isGranted = grantResults.length > 0;
        // Every permission must be granted; an empty array yields false.
        for (int result : grantResults) {
            isGranted = isGranted && result == PackageManager.PERMISSION_GRANTED;
        }
        onPermissionResult(requestCode, isGranted);
    }
}
