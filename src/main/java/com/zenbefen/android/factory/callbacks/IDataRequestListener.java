/*
 * The result arrives as an untyped Object, so implementers must cast it. loadFailure carries no
 * cause.
 */
package com.zenbefen.android.factory.callbacks;

/**
 * The answer of a detail request: from the network (isNet) or the local copy; or none.
 */
public interface IDataRequestListener {
    void loadSuccess(Object result, boolean isNet);

    void loadFailure();
}
