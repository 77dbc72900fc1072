/*
 * Adds four string constants to ModuleData, each an attribute path starting with "attrs/" that
 * names one configurable setting described by its note.
 */
package com.zenbefen.android.factory.constants;

public class XingXiuModuleData extends ModuleData {

    //是否开启直播间跳转链接
    public static final String isShowJumpBtn = "attrs/isShowJumpBtn";
    //直播间跳转链接样式
    public static final String isCZJumpBtnStyle = "attrs/isCZJumpBtnStyle";
    //是否跳转至其他模块展示用户申请页
    public static final String IsJumpAnthorApplyView = "attrs/IsJumpAnthorApplyView";
    //导航顶部栏目显示名称
    public static final String TopColumnTitles = "attrs/TopColumnTitles";
}
