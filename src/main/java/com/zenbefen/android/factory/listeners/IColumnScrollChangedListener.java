package com.zenbefen.android.factory.listeners;

/**
 * Told how far a column's list scrolled (dy, px), e.g. to fade the bar above it.
 */
public interface IColumnScrollChangedListener {
    void setDy(int dy);
}
