/*
 * getInstance makes a new LoginUtil around the given context on every call. Both goLogin forms
 * open the sign-in activity through Go2Util with the module's sign. register and unregister keep
 * pages in one static list shared by all instances.
 */
package com.zenbefen.android.factory.login;

import android.content.Context;

import com.zenbefen.android.factory.util.Go2Util;

/**
 * The module's way to the sign-in page; a page may wait for the member to sign in.
 */
public class LoginUtil {
    private final Context mContext;

    private LoginUtil(Context context) {
        mContext = context;
    }

    public static LoginUtil getInstance(Context context) {
        return new LoginUtil(context);
    }

    public void goLogin(String sign, ILoginListener listener) {
        Go2Util.goLoginActivity(mContext, sign);
    }

    /**
     * The sign-in page for a part of the module (type, e.g. "xxlive"); the listener is the page's to keep.
     */
    public void goLogin(String type, String sign, ILoginListener listener) {
        Go2Util.goLoginActivity(mContext, sign);
    }

    /**
     * A CopyOnWriteArrayList, so pages may register and unregister from any thread.
     */
    private static final java.util.List<Object> registered = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** a page that follows the member's sign-in while it lives (until unregister) */
    public void register(Object page) {
        // The contains check keeps each page in the list at most once.
        if (!registered.contains(page)) {
            registered.add(page);
        }
    }

    public void unregister(Object page) {
        registered.remove(page);
    }
}
