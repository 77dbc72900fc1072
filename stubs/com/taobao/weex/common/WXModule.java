package com.taobao.weex.common;

/**
 * Stand-in for Weex's WXModule (Weex is not served): the base of the native modules a
 * mini-program page calls.
 */
public abstract class WXModule {
}
