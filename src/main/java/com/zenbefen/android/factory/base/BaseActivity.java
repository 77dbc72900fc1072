package com.zenbefen.android.factory.base;

import com.zenbefen.android.factory.actionbar.HogeActionBarActivity;

/**
 * The module's pages with a navigation bar.
 */
public class BaseActivity extends HogeActionBarActivity {
}
