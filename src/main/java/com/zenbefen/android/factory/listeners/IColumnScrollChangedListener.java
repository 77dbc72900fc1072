/*
 * setDy receives the scrolled distance. setBackgroundAlpha receives the alpha directly when the
 * column works it out itself.
 */
package com.zenbefen.android.factory.listeners;

/**
 * Told how far a column's list scrolled (dy, px), e.g. to fade the bar above it.
 */
public interface IColumnScrollChangedListener {
    void setDy(int dy);

    /* a Flutter column sets the bar's alpha itself (0..1) */
    void setBackgroundAlpha(float alpha);
}
