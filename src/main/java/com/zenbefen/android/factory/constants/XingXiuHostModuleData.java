/*
 * Adds two string constants to ModuleData, each an attribute path starting with "attrs/".
 */
package com.zenbefen.android.factory.constants;

public class XingXiuHostModuleData extends ModuleData {

    //是否开启左右滑动跳转
    public static final String isHorizontalPush = "attrs/isHorizontalPush";
    //是否展示首页返回按钮
    public static final String isShowHomeReturn = "attrs/isShowHomeReturn";
}
