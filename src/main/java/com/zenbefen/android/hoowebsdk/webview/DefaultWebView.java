/*
 * A WebView built on BridgeWebView that fulfils the IWebView contract. It loads URLs or inline
 * content, calls JavaScript bridge handlers, evaluates script, and relays page and chrome events
 * to one settable IWebClientListener. initFromPool installs the client that does this relaying,
 * and release strips the view back down by clearing the listener, client, cache and history.
 * onTouchEvent tracks raw screen coordinates to turn a short, still touch into a click on a native
 * child view. It also posts a LongPressChecker that, once the long-press timeout passes, offers
 * the press to a child implementing OnLongClickListener2, sharing downTime, tapCandidate and
 * consumed with it on the UI thread.
 */
package com.zenbefen.android.hoowebsdk.webview;

import android.app.Application;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zenbefen.android.hoowebsdk.webview.event.OnLongClickListener2;
import com.zenbefen.android.hoowebsdk.webview.event.OnUpTouchEventListener;
import com.zenbefen.android.hoowebsdk.webview.framework.external.CallBackFunction;
import com.zenbefen.android.hoowebsdk.webview.framework.external.HogeWebView;
import com.zenbefen.android.hoowebsdk.webview.framework.external.IValueCallback;
import com.zenbefen.android.hoowebsdk.webview.framework.external.IWebClientListener;
import com.zenbefen.android.hoowebsdk.webview.framework.external.IWebView;
import com.zenbefen.android.hoowebsdk.webview.jsbridge.BridgeHandler;

import bridge.BridgeWebView;
import bridge.BridgeWebViewClient;

public class DefaultWebView extends BridgeWebView implements IWebView {
    /**
     * The wrapper this view was constructed with, returned by getContextWrapper so a caller can
     * change its base context with setBaseContext.
     */
    public MutableContextWrapper contextWrapper;
    public LongPressChecker longPressChecker;
    /**
     * Raw screen coordinates of the last down (downX, downY) and up (upX, upY), compared against
     * touchSlop to decide whether a touch stayed put.
     */
    public int downX;
    public int upY;
    public int upX;
    public int downY;
    public OnUpTouchEventListener touchUpListener;
    /**
     * Set from the long-click handler's return value; when true, the next up skips the child
     * click, and that up then resets it to false.
     */
    public boolean consumed;
    /**
     * Wall-clock time in ms of the last down, zeroed on up; LongPressChecker measures elapsed
     * press time from it.
     */
    public long downTime;
    /**
     * True from a down until the finger moves past the slop or lifts; the long press fires only
     * while it is still true.
     */
    public boolean tapCandidate;
    public long longPressTimeout;
    /**
     * Distance in pixels that still counts as a tap; starts at 10 and is lowered to the system's
     * scaled slop if that is smaller.
     */
    public int touchSlop;
    public int statusBarHeight;

    public DefaultWebView(Context context) {
        // The superclass receives a fresh MutableContextWrapper, so getContext() below normally
        // returns it; the fallback only guarantees the field is never null.
        super(new MutableContextWrapper(context));
        statusBarHeight = 0;
        longPressTimeout = ViewConfiguration.getLongPressTimeout();
        downTime = 0;
        tapCandidate = true;
        consumed = false;
        touchSlop = 10;
        contextWrapper = getContext() instanceof MutableContextWrapper
                ? (MutableContextWrapper) getContext()
                : new MutableContextWrapper(context);
        getStatusBarHeight();

        setDefaultHandler(new BridgeHandler() {

            @Override
            public void handler(HogeWebView webView, String data, CallBackFunction function) {
                // | 其他没 handler 的事情都由这里处理
                StringBuilder str = new StringBuilder();
                str.append("default handler called: ");
                str.append(data);

            }

        });

        // Example: with a scaled slop of 24, touchSlop stays 10; with a scaled slop of 8, it
        // becomes 8.
        this.touchSlop = Math.min(this.touchSlop, ViewConfiguration.get(context).getScaledTouchSlop());
    }

    private int getStatusBarHeight() {
        // Reads the platform dimension by name; if it is absent, statusBarHeight stays 0.
        int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");

        // getIdentifier returns 0 when no resource of that name exists, which is why only positive
        // ids are looked up.
        statusBarHeight = identifier > 0 ? getResources().getDimensionPixelSize(identifier) : 0;
        return statusBarHeight;
    }

    @Override
    public void initFromPool(Context context) {

        // Each callback reads webClientListener through the outer instance at call time, so a
        // listener set later, or cleared by release, takes effect without reinstalling the client.
        setBridgeWebViewClient(new BridgeWebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Most callbacks run the superclass first and then notify the listener; window
                // creation, window closing and the file chooser instead ask the listener first.
                if (DefaultWebView.this.webClientListener != null) {
                    DefaultWebView.this.webClientListener.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (DefaultWebView.this.webClientListener != null) {
                    DefaultWebView.this.webClientListener.onPageFinished(view, url);
                }
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                if (DefaultWebView.this.webClientListener != null) {
                    // A true return from the listener means it handled the new window, so the
                    // superclass is not consulted.
                    boolean isConsumed = DefaultWebView.this.webClientListener.onCreateWindow(
                            view, isDialog, isUserGesture, resultMsg);
                    if (isConsumed) {
                        return true;
                    }
                }
                return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
            }

            @Override
            public void onCloseWindow(WebView view) {
                if (DefaultWebView.this.webClientListener != null) {
                    DefaultWebView.this.webClientListener.onCloseWindow(view);
                }

                super.onCloseWindow(view);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                if (DefaultWebView.this.webClientListener != null) {
                    // When a listener is set, its answer is final and the superclass chooser is
                    // never invoked.
                    return DefaultWebView.this.webClientListener.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                }

                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                super.onPermissionRequest(request);
                if (DefaultWebView.this.webClientListener != null) {
                    DefaultWebView.this.webClientListener.onPermissionRequest(request);
                }
            }

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                if (DefaultWebView.this.webClientListener != null) {
                    DefaultWebView.this.webClientListener.onShowCustomView(view, callback);
                }
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                if (DefaultWebView.this.webClientListener != null) {
                    DefaultWebView.this.webClientListener.onHideCustomView();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (DefaultWebView.this.webClientListener != null) {
                    DefaultWebView.this.webClientListener.onReceivedTitle(view, title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (DefaultWebView.this.webClientListener != null) {
                    DefaultWebView.this.webClientListener.onProgressChanged(view, newProgress);
                }
            }

        });
    }

    @Override
    public void setWebClientListener(IWebClientListener listener) {
        this.webClientListener = listener;
    }

    @Override
    public IWebClientListener getListener() {
        return webClientListener;
    }

    @Override
    public ViewGroup getView() {
        return this;
    }

    @Override
    public MutableContextWrapper getContextWrapper() {
        return contextWrapper;
    }

    @Override
    public void release(Application application) {
        // Loading is stopped and the listener and client are detached before about:blank is
        // loaded, so the blank page's events are not passed to the old listener.
        this.removeAllViews();
        this.stopLoading();
        this.webClientListener = null;
        this.setBridgeWebViewClient(null);
        this.clearCache(false);
        this.loadUrl("about:blank"); //加载一个空白页，停止播放
        this.clearHistory();
        this.clearAnimation(); //清除view所有状态及动画，尤其是在执行了一些animate()之后。
    }

    @Override
    public void loadWithUrl(String url) {
        this.loadUrl(url);
    }

    @Override
    public void loadContent(String url, String data,
                            String mimeType, String encoding, String history) {
        // Arguments pass straight through to loadDataWithBaseURL: url is the base URL and history
        // is the history URL.
        loadDataWithBaseURL(url, data, mimeType, encoding, history);
    }

    @Override
    public void webViewGoBack() {
        super.goBack();
    }

    @Override
    public void callJsMethod(String js, String param, CallBackFunction function) {
        // Sends param to the JavaScript-side handler named by js; the bridge delivers any reply to
        // function.
        callHandler(js, param, function);
    }

    @Override
    public <T> void evaluateJavascript(String js, final IValueCallback<String> resultCallback) {
        // Adapts the caller's IValueCallback to the platform ValueCallback, which receives the
        // script result as a JSON-encoded string.
        evaluateJavascript(js, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                resultCallback.onReceiveValue(value);
            }
        });
    }

    @Override
    public void setScrollChangeListener(View.OnScrollChangeListener scrollChangeListener) {
        // View.setOnScrollChangeListener exists only from API 23, so on older devices the listener
        // is silently not installed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            super.setOnScrollChangeListener(scrollChangeListener);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Other actions fall straight through to the WebView.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            // Each down restarts tracking and posts a new long-press check measured from this
            // moment.
            this.downTime = System.currentTimeMillis();
            this.downX = (int) e.getRawX();
            this.downY = (int) e.getRawY();
            this.tapCandidate = true;
            // The hit test takes the raw (screen) point, as the children's screen locations are.
            scheduleLongPress(e.getRawX(), e.getRawY());
        } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
            // Example: a down at (100,200) followed by a move to (112,200) with a slop of 10 gives
            // a difference of 12 > 10, so the press stops being a tap and the long press cannot
            // fire.
            if ((Math.abs(e.getRawX() - this.downX) > this.touchSlop)
                    || (Math.abs(e.getRawY() - this.downY) > this.touchSlop)) {
                this.tapCandidate = false;
            }
        } else if (e.getAction() == MotionEvent.ACTION_UP) {
            // Clearing the flag and removing the pending checker ensure a long press cannot fire
            // after the finger lifts.
            this.tapCandidate = false;
            if (this.longPressChecker != null) {
                removeCallbacks(this.longPressChecker);
            }
            this.downTime = 0;
            this.upX = (int) e.getRawX();
            this.upY = (int) e.getRawY();

            // Example: an up 9 px from the down, with no consumed long press and a child under the
            // point, clicks that child. Returning false then keeps both the WebView and
            // touchUpListener from seeing this up.
            if ((Math.abs(this.upX - this.downX) < this.touchSlop)
                    && (Math.abs(this.upY - this.downY) < this.touchSlop) && !this.consumed
                    && performChildClick(this, this.upX, this.upY)) {
                return false;
            }

            // Reached on any up that did not end in a child click, so a consumed long press
            // suppresses exactly one click.
            this.consumed = false;
            if (this.touchUpListener != null) {
                touchUpListener.onHandleUpTouchEvent(e);
            }
        }
        return super.onTouchEvent(e);
    }

    public final void scheduleLongPress(float x, float y) {
        // Example: with a 500 ms long-press timeout and a 100 ms tap timeout, the first check runs
        // 400 ms after the down, finds elapsed < 500, and reposts itself for another 400 ms.
        long delay = ViewConfiguration.getLongPressTimeout() - ViewConfiguration.getTapTimeout();
        // One checker instance is reused for every press; posting it again only updates its
        // position and delay.
        if (this.longPressChecker == null) {
            this.longPressChecker = new LongPressChecker();
        }
        this.longPressChecker.setPressPosition(x, y);
        this.longPressChecker.setDelay(delay);

        postDelayed(this.longPressChecker, delay);
    }

    /**
     * Scans from the highest child index down, so the child added last wins where bounds overlap.
     * Bounds come from screen location plus measured size and include every edge, and with no
     * children the loop never runs and false is returned.
     */
    public boolean performChildClick(ViewGroup parent, int x, int y) {
        int childCount = parent.getChildCount() - 1;
        for (int i = childCount; i >= 0; i--) {
            View child = parent.getChildAt(i);

            int[] location = new int[2];
            child.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            int right = left + child.getMeasuredWidth();
            int bottom = top + child.getMeasuredHeight();
            if ((y < top) || (y > bottom) || (x < left) || (x > right)) {
                continue;
            }

            child.performClick();
            return true;
        }
        return false;
    }

    /**
     * Uses the same top-down, edge-inclusive hit test over this view's own children, but returns
     * the hit child instead of clicking it, or null when none matches.
     */
    public final View findChildAt(float x, float y) {
        int childCount = getChildCount() - 1;
        for (int i = childCount; i >= 0; i--) {
            View child = getChildAt(i);

            int[] location = new int[2];
            child.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            int right = left + child.getMeasuredWidth();
            int bottom = top + child.getMeasuredHeight();
            if ((y < top) || (y > bottom) || (x < left) || (x > right)) {
                continue;
            }

            return child;
        }
        return null;
    }

    public void setOnUpTouchEventListener(OnUpTouchEventListener touchUpListener) {
        this.touchUpListener = touchUpListener;
    }


    /**
     * Runnable posted by scheduleLongPress that repeats until the press has lasted
     * longPressTimeout, then acts once.
     */
    public final class LongPressChecker
            implements Runnable {
        public float pressX;
        public float pressY;
        public long delay;

        public LongPressChecker() {

        }

        public void setPressPosition(float x, float y) {
            this.pressX = x;
            this.pressY = y;
        }

        public void setDelay(long delay) {
            this.delay = delay;
        }

        /**
         * Acts only if the elapsed time since the down has reached the timeout and the press is
         * still a tap candidate. Only a child implementing OnLongClickListener2 is vibrated and
         * asked to handle the long click.
         */
        public void run() {
            try {
                if (System.currentTimeMillis() - DefaultWebView.this.downTime >= DefaultWebView.this.longPressTimeout) {
                    if (DefaultWebView.this.tapCandidate) {
                        View view = DefaultWebView.this.findChildAt(this.pressX, this.pressY);
                        if (view instanceof OnLongClickListener2) {
                            //振动100ms

                            Vibrator vibrator = ((Vibrator) DefaultWebView.this.getContext().getSystemService(Context.VIBRATOR_SERVICE));
                            vibrator.vibrate(100);

                            // Storing the handler's result lets the coming up skip the child click
                            // when the long click was handled.
                            consumed = ((OnLongClickListener2) view).onLongClick(view);
                        }
                    }

                } else {
                    // Too early: checks again after the same delay; a removeCallbacks on up
                    // cancels this repost too.
                    DefaultWebView.this.postDelayed(DefaultWebView.this.longPressChecker, this.delay);
                }
            } catch (Exception ignored) {
            }
        }
    }
}
