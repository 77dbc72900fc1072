/*
 * Immutable result that ResumableIO fills in two ways: status -1 with the exception for read or
 * network failures, or the HTTP code with the body for a rejected block.
 */
package com.zenbefen.android.factory.compqiniustorages.rs;

/**
 * The answer of an upload request: status code, body, or the exception it failed with.
 */
public class CallRet {
    protected final int statusCode;
    protected final String response;
    protected final Exception exception;

    public CallRet(int statusCode, String response, Exception exception) {
        this.statusCode = statusCode;
        this.response = response;
        this.exception = exception;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getResponse() {
        return response;
    }

    public Exception getException() {
        return exception;
    }

    @Override
    public String toString() {
        // E.g. "-1 timeout" when an exception is held, else the code followed by the body, such as
        // "500 " and the body text.
        return exception != null ? statusCode + " " + exception.getMessage() : statusCode + " " + response;
    }
}
