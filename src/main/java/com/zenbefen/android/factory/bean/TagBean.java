package com.zenbefen.android.factory.bean;

/**
 * A column (tag) of a module's column bar; the column bar styles' sort lists hold them.
 */
public class TagBean {
}
