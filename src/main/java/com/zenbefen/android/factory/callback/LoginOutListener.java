/*
 * Callback with one method, run after sign-out has completed.
 */
package com.zenbefen.android.factory.callback;

/**
 * Told when the member has been signed out.
 */
public interface LoginOutListener {
    void loginOutSuccess();
}
