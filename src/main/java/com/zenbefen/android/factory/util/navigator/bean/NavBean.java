package com.zenbefen.android.factory.util.navigator.bean;

/**
 * A column navigator's config, as its api gives it to the column bar.
 */
public class NavBean {
}
