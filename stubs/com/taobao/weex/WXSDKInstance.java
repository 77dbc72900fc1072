package com.taobao.weex;

/**
 * Stand-in for Weex's WXSDKInstance (Weex, which hosts the mini-program pages, is not served): the
 * page instance a component belongs to. No page runs on this host.
 */
public class WXSDKInstance {
}
