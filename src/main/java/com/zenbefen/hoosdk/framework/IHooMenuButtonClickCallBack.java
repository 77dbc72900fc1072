/*
 * Callback for capsule menu clicks, given the app id and the clicked item id.
 */
package com.zenbefen.hoosdk.framework;

public interface IHooMenuButtonClickCallBack {
    void onClick(String appId, String itemId);
}
