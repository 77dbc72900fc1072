/*
 * Generic callback that receives a single value of type T.
 */
package com.zenbefen.android.hoowebsdk.webview.framework.external;

public interface IValueCallback<T> {

    void onReceiveValue(T value);
}
