/*
 * Groups the two callback interfaces a request takes, so a caller can pass separate lambdas for
 * success and failure.
 */
package com.zenbefen.android.util;

/**
 * Callbacks of the module's network requests (DataRequestUtil): the body of a successful answer, or the error's text.
 */
public class HGLNet {

    public interface SuccessResponseListener {
        void successResponse(String response);
    }

    public interface ErrorResponseListener {
        void errorResponse(String error);
    }
}
