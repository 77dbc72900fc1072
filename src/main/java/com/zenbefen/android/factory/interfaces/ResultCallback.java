/*
 * Abstract callback that receives the same type T on both success and error.
 */
package com.zenbefen.android.factory.interfaces;

public abstract class ResultCallback<T>{

     public abstract void onSuccess(T response);//成功回调

     public abstract void onError(T error);//失败回调
}
