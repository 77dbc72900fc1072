package com.zenbefen.android.factory.interfaces;

/**
 * A module page whose back its base handles: the bar's back button (BaseActionBar.BACK_ID) closes the page's
 * activity (BaseFragment.onMenuClick).
 */
public interface ModuleBackEvent {
}
