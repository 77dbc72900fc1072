package com.zenbefen.android.factory.interfaces;

/**
 * An activity that can go back to its home page.
 */
public interface HomeEvent {
    void toHome();
}
