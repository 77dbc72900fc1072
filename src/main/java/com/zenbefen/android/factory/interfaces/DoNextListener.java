/*
 * The result arrives as a plain Object, so the receiver must know its type and cast it.
 */
package com.zenbefen.android.factory.interfaces;

/**
 * What to do with the result of a step.
 */
public interface DoNextListener {
    void doNext(Object object);
}
