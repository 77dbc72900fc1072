/*
 * The result slot is a plain Object, independent of T, so readers must cast it; the pusher
 * implementation shown calls only onSuccess and onError.
 */
package com.zenbefen.android.factory.comptencentplayer;

/**
 * The answer of the live pusher: the push started (with the result the engine leaves, e.g. the room's id and push
 * url), failed, or its stream broke (code).
 */
public abstract class TencentLiveCallback<T> {
    private Object result;

    public void setResult(Object result) {
        this.result = result;
    }

    public Object getResult() {
        return result;
    }

    public abstract void onSuccess();

    public abstract void onError(Exception e);

    public abstract void onStreamError(int code);
}
