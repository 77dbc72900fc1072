package com.zenbefen.android.factory.base;

/**
 * The module's plain pages with a navigation bar.
 */
public class BaseSimpleActivity extends BaseActivity {
}
