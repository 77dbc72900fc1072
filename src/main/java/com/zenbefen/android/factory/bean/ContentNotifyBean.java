package com.zenbefen.android.factory.bean;

/**
 * A new-content notice a column bar shows.
 */
public class ContentNotifyBean {
}
