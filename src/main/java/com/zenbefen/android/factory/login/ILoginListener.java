/*
 * Only success has to be implemented; failure and cancel do nothing by default.
 */
package com.zenbefen.android.factory.login;

import android.content.Context;

/**
 * The outcome of a sign-in the module asked for.
 */
public interface ILoginListener {
    void onLoginSuccess(Context context);

    default void onLoginFailure(Context context) {
    }

    default void onLoginCancel(Context context) {
    }
}
