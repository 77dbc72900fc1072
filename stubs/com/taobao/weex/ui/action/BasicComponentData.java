package com.taobao.weex.ui.action;

/**
 * Stand-in for Weex's BasicComponentData (Weex is not served): a component's ref, type and
 * attributes from the page.
 */
public class BasicComponentData {
}
