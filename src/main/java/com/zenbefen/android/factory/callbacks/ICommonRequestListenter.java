/*
 * Callback that passes a request's result on as a single string.
 */
package com.zenbefen.android.factory.callbacks;

public interface ICommonRequestListenter {
    void next(String result);
}
