/*
 * Child pages are opened with a Bundle. isMenuOpen is the only call that returns an answer; the
 * others are one-way requests to the host.
 */
package com.zenbefen.android.factory.interfaces;

import android.os.Bundle;

/**
 * What a module page's host (its activity or the main frame) is asked by the page: go home, open a child page,
 * the side swipes.
 */
public interface HomeEvent {
    void toHome();

    boolean isMenuOpen();

    void rightClick();

    void gotoChild(Bundle bundle);

    void left2Right();

    void right2Left();
}
