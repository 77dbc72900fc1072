/*
 * The page is given an Observer and calls it to show or hide the search and switch menus.
 * switchLayout asks the page to change its layout.
 */
package com.zenbefen.android.factory.interfaces;

/**
 * A column page that can switch its list layout and asks its tabbed module for the search and switch menus.
 */
public interface SearchSwitchCaller {
    void switchLayout();

    void setObserver(Observer observer);

    interface Observer {
        void showMenuSearch(boolean hasSearch);

        void showMenuSwitch(boolean hasSwitch);

        /**
         * outlink is passed along with the right-hand switch menu's visibility.
         */
        void showRightMenuSwitch(boolean show, String outlink);
    }
}
