/*
 * Receives a request's outcome; getMapper turns the raw reply string into R.
 */
package com.zenbefen.hoonet.framework;

import mapper.ResponseMapper;

public interface NetworkCallback<R> {

    void onSuccess(R result);

    void onFailure(R result);

    ResponseMapper<String, R> getMapper();
}
