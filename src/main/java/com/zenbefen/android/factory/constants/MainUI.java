/*
 * Maps a config string to one of three layouts.
 */
package com.zenbefen.android.factory.constants;

/**
 * The app's main frame, config "attrs/mainUI": tabs at the bottom, a side menu, or a grid of modules.
 */
public enum MainUI {
    tabbed, side, grid;

    /**
     * The match ignores case, so "Side" gives side. Null or any unknown text falls back to tabbed.
     */
    public static MainUI parse(String value) {
        for (MainUI ui : values()) {
            if (ui.name().equalsIgnoreCase(value)) {
                return ui;
            }
        }
        return tabbed;
    }
}
