/*
 * Single no-argument callback with no result, fired for the record control.
 */
package com.zenbefen.android.factory.listeners;

public interface XXRecordControListener {

    void recordContro();
}
