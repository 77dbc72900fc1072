/*
 * Callback interface with a single method; the implementer decides what the call does.
 */
package com.zenbefen.android.factory.views.listener;

/**
 * The result panel asks its search page to go back to the history.
 */
public interface OnSearchContentListener {
    void setOnSearchContentListener();
}
