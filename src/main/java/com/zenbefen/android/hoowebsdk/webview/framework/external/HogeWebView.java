/*
 * A ConstraintLayout that hosts a pooled IWebView with a coloured cover view, and forwards web
 * events to a listener supplied by the app. The constructor reads the clientType attribute to pick
 * a WebViewConfig and obtains a web view of that class from WebViewManager. It adds the web view
 * and lays a full-size cover above it that fades out once loading completes. Script, bridge and
 * same-layer rendering calls go through an optional AbsWebViewAdapter, while loading, scrolling
 * and downloads go straight to the IWebView. WebViewTracker records this view from attachment
 * until release, and release also returns the web view to the manager.
 */
package com.zenbefen.android.hoowebsdk.webview.framework.external;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewPropertyAnimator;
import android.webkit.DownloadListener;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.zenbefen.android.hoowebsdk.R;
import com.zenbefen.android.hoowebsdk.webview.DefaultWebView;
import com.zenbefen.android.hoowebsdk.webview.jsbridge.BridgeHandler;

import manager.WebViewConfigRegistry;
import manager.WebViewManager;
import manager.WebViewTracker;

import java.util.HashMap;
import java.util.Map;

public class HogeWebView extends ConstraintLayout {
    private final String TAG = "HogeWebView";

    private IWebClientListener mIWebClientListener;
    private WebViewConfig<? extends IWebView> mCurrentClientConfig;
    private IWebView mIWebView;

    /**
     * Named views kept for later lookup. addRenderView only stores them; placing one on screen is
     * a separate step, for example through addViewToSameLayer.
     */
    private final Map<String, View> mRenderViews = new HashMap<>();

    private String mCustomArguments = null;

    private View mBackgroundView;
    /**
     * Colour int for the cover view. initView reads it once, and setWebViewBackgroundColor updates
     * both this field and the cover.
     */
    private int mBackgroundColor = -1;

    private AbsWebViewAdapter mAdapter = null;

    /**
     * Set to non-null when the fade starts and never cleared in this class, so the fade runs at
     * most once per instance.
     */
    private ViewPropertyAnimator mBackgroundAnimate;

    /**
     * Fade length in milliseconds, as passed to ViewPropertyAnimator.setDuration.
     */
    private static final int ANIMATE_DURATION = 600;


    public HogeWebView(Context context) {
        this(context, null);
    }

    public HogeWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HogeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * initAttrs must run before initView, because initView reads the config that initAttrs
     * selects.
     */
    public HogeWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initAttrs(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Called from both onProgressChanged and onPageFinished, so whichever comes first starts the
     * fade and every later call returns at the guard. The cover stays in the layout while its
     * alpha falls to 0.
     */
    private void dismissBackgroundView() {
        if (mBackgroundAnimate != null) {
            return;
        }
        mBackgroundAnimate = mBackgroundView.animate();
        mBackgroundAnimate.alpha(0f)
                .setDuration(ANIMATE_DURATION)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // After the fade ends, GONE takes the cover out of layout and drawing.
                        mBackgroundView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .start();
    }

    private void initAttrs(@NonNull Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HogeWebView, defStyleAttr, defStyleRes);

        // A missing clientType attribute reads as 0, so views declared without it use the config
        // registered under 0 or the fallback.
        int clientType = typedArray.getInt(R.styleable.HogeWebView_clientType, 0);

        // The default DefaultWebView config is passed as the fallback value for the lookup by
        // clientType.
        mCurrentClientConfig = WebViewConfigRegistry.getInstance().getConfigs()
                .get(clientType, WebViewConfig.createDefaultWebViewConfig());

        // Recycling hands the TypedArray back for reuse; no values are read from it afterwards.
        typedArray.recycle();
    }

    private void initView() {
        setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        setBackgroundResource(android.R.color.transparent);

        // The web view is taken from WebViewManager by class instead of being constructed here, so
        // the manager decides between creation and reuse.
        Class<? extends IWebView> clazz = mCurrentClientConfig.getClazz();
        mIWebView = WebViewManager.getInstance().obtain(getContext(), clazz);
        // Only a DefaultWebView gets a back-reference to this layout; other IWebView types get
        // none.
        if (mIWebView instanceof DefaultWebView) {
            ((DefaultWebView) mIWebView).setHogeWebView(HogeWebView.this);
        }
        ViewGroup mWebView = (ViewGroup) mIWebView.getView();

        //设置WebView的背景色
        if (mWebView instanceof DefaultWebView) {
            ((DefaultWebView) mWebView).setBackgroundColor(
                    ContextCompat.getColor
                            (getContext(), android.R.color.transparent));
            ((DefaultWebView) mWebView).setBackgroundResource(
                    android.R.color.transparent);
        }

        // Clearing the children first makes the web view the first child, so the cover added next
        // draws above it.
        removeAllViews();
        addView(mWebView, mCurrentClientConfig.getWebViewLayoutParams());

        mBackgroundView = new View(getContext());
        // A width and height of -1 equal MATCH_PARENT, so the cover spans the whole layout over
        // the web view until it fades.
        addView(mBackgroundView, -1, -1);
        mBackgroundView.setBackgroundColor(mBackgroundColor);

        // One internal listener is registered on the web view. It reads mIWebClientListener on
        // every callback, so the app listener can be set or replaced later with
        // setIWebClientListener without registering again.
        mIWebView.setWebClientListener(new IWebClientListener() {
            @Override
            public void onHideCustomView() {
                if (mIWebClientListener != null) {
                    mIWebClientListener.onHideCustomView();
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> fileChooserCallback, WebChromeClient.FileChooserParams params) {

                if (mIWebClientListener != null) {
                    return mIWebClientListener.onShowFileChooser(webView, fileChooserCallback, params);
                }

                // With no app listener, the file chooser is reported as not handled.
                return false;
            }

            @Override
            public void onCloseWindow(WebView window) {

                if (mIWebClientListener != null) {
                    mIWebClientListener.onCloseWindow(window);
                }
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {

                if (mIWebClientListener != null) {
                    mIWebClientListener.onPermissionRequest(request);
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {

                if (mIWebClientListener != null) {
                    mIWebClientListener.onReceivedTitle(webView, title);
                }
            }

            @Override
            public void onProgressChanged(WebView webView, int createId) {
                // A createId of 100 starts the cover fade, whether or not an app listener is set.
                if (createId == 100) {
                    dismissBackgroundView();
                }
                if (mIWebClientListener != null) {
                    mIWebClientListener.onProgressChanged(webView, createId);
                }
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // Returns false when no app listener is set.
                return mIWebClientListener != null &&
                        mIWebClientListener.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

                if (mIWebClientListener != null) {
                    return mIWebClientListener.shouldInterceptRequest(view, request);
                }

                // With no app listener, no replacement response is supplied.
                return null;
            }

            @Override
            public Boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (mIWebClientListener != null) {
                    return mIWebClientListener.shouldOverrideUrlLoading(view, request);
                }
                return false;
            }


            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {

                if (mIWebClientListener != null) {
                    mIWebClientListener.onShowCustomView(view, callback);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The fade also starts here, for the case where createId never reported 100.
                dismissBackgroundView();
                if (mIWebClientListener != null) {
                    mIWebClientListener.onPageFinished(view, url);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (mIWebClientListener != null) {
                    mIWebClientListener.onPageStarted(view, url, favicon);
                }
            }

        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers in WebViewTracker on every attach. Removal happens only in release, not on
        // detach.
        WebViewTracker.getInstance().add(HogeWebView.this);

        // Clears the parent's background, and on API 28 and later, where the setters exist, its
        // outline shadow colours, so nothing of the parent shows behind the transparent web view.
        ViewParent parent = getParent();
        if(parent != null){
            View parentView = (View) parent;
            parentView.setBackgroundColor(Color.TRANSPARENT);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                parentView.setOutlineAmbientShadowColor(Color.TRANSPARENT);
                parentView.setOutlineSpotShadowColor(Color.TRANSPARENT);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * The first view stored under a name wins. A second call with the same name returns false and
     * keeps the earlier view, so adding "map" twice returns true and then false.
     */
    public boolean addRenderView(@NonNull String name, View renderView) {
        if (!mRenderViews.containsKey(name)) {
            mRenderViews.put(name, renderView);
            return true;
        }
        return false;
    }

    /**
     * Does nothing until setAdapter supplies an adapter. With DefaultWebAdapter, the view is added
     * as a child of the platform WebView.
     */
    public void addViewToSameLayer(View renderView, RenderParams params) {
        if (mAdapter != null) {
            mAdapter.renderViewOnSameLayer(renderView, params);
        }
    }

    public void destroy() {
        // Destroys the IWebView directly, without the tracker removal and recycling that release
        // performs.
        mIWebView.destroy();
    }

    public void evaluateJavascript(String function, ValueCallback<String> callback) {
        if (mAdapter != null) {
            mAdapter.evaluateJavascript(function, callback);
        }
    }

    public AbsWebViewAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Reads through the adapter directly, so setAdapter must be called first.
     */
    public int getContentHeight() {

        return mAdapter.getContentHeight();
    }


    public String getCustomArguments() {
        return mCustomArguments;
    }

    public IWebClientListener getIWebClientListener() {
        return mIWebClientListener;
    }
    public IWebView getIWebView() {
        return mIWebView;
    }

    public View getRenderView(@NonNull String name) {
        return mRenderViews.get(name);
    }

    /**
     * Like getContentHeight, this needs an adapter to be set first.
     */
    public float getScale() {
        return mAdapter.getScale();
    }

    public int getWebViewBackgroundColor() {
        return mBackgroundColor;
    }

    /**
     * Passes the arguments unchanged to IWebView.loadContent, where history is the history URL.
     */
    public void loadLocalContent(String baseUrl, String data, String mimeType, String encoding, String history) {
        mIWebView.loadContent(baseUrl, data, mimeType, encoding, history);
    }

    public void loadUrl(String url) {
        mIWebView.loadWithUrl(url);
    }

    public void registerHandler(String funcName, BridgeHandler handler) {
        if (mAdapter != null) {
            mAdapter.registerHandler(funcName, handler);
        }
    }

    /**
     * Steps run in this order: drop this view from the tracker, return the web view to
     * WebViewManager, clear the custom arguments, then detach the web view from this layout. The
     * cover view and the adapter are left in place.
     */
    public void release() {
        WebViewTracker.getInstance().remove(HogeWebView.this);
        WebViewManager.getInstance().recycle(mIWebView);
        mCustomArguments = null;
        removeView((View) mIWebView);
    }


    public void removeRenderView(@NonNull String name) {
        mRenderViews.remove(name);
    }

    /**
     * The adapter receives mIWebView as it is at this moment. A later setIWebView does not update
     * the adapter, so set the web view first.
     */
    public void setAdapter(AbsWebViewAdapter adapter) {
        this.mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.setWebView(this.mIWebView);
        }
    }

    public void setCustomArguments(String args) {
        this.mCustomArguments = args;
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        if(mIWebView != null){
            mIWebView.setDownloadListener(downloadListener);
        }
    }

    public void setIWebClientListener(IWebClientListener iWebClientListener) {
        this.mIWebClientListener = iWebClientListener;
    }

    /**
     * Replaces only the field. The old view stays in the layout, and the internal listener is not
     * attached to the new one.
     */
    public void setIWebView(IWebView iWebView) {
        this.mIWebView = iWebView;
    }



    /**
     * Routes scroll listening to the inner web view instead of to this layout.
     */
    @Override
    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        mIWebView.setScrollChangeListener(onScrollChangeListener);
    }

    /**
     * The colour is kept for getWebViewBackgroundColor, and the cover is updated only when it
     * exists.
     */
    public void setWebViewBackgroundColor(int color) {
        this.mBackgroundColor = color;
        if (mBackgroundView != null) {
            mBackgroundView.setBackgroundColor(color);
        }
    }

}
