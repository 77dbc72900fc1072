/*
 * Empty marker interface with no methods.
 */
package com.zenbefen.android.hoowebsdk.webview.framework.external;

public interface IJavascriptInterface {

}
