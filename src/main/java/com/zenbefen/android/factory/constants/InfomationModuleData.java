/*
 * Defines string keys for attribute lookup in card-style modules, each value a path under
 * "attrs/". Because the class extends ModuleData, callers can reach these keys and any public
 * static keys inherited from ModuleData through this one type. All are compile-time constants that
 * are copied into reading classes when those classes are compiled.
 */
package com.zenbefen.android.factory.constants;

/**
 * 卡片类模块参数
 * 资讯模块参数，其它卡片类模块参数可以使用此类的参数
 */
public class InfomationModuleData extends ModuleData {

	/**
	 * Field names here copy their key text after "attrs/" and keep its casing, which mixes snake
	 * case and camel case, so each name shows the exact key.
	 */
	public static final String nav_left_button_style = "attrs/nav_left_button_style";

	public static final String click_other_tab_selected = "attrs/click_other_tab_selected";
	public static final String appearSwitchDefaultIndex = "attrs/appearSwitchDefaultIndex";
	public static final String columnFilletStyle = "attrs/columnFilletStyle";		//卡片类样式　圆角类型
	public static final String columnLayoutStyle = "attrs/columnLayoutStyle";		//卡片类样式　卡片风格
	public static final String columnHeadingsBold = "attrs/columnHeadingsBold";		//卡片类样式　卡片栏目标题字体类型
	public static final String columnItemSpace = "attrs/columnItemSpace";			//卡片类样式　卡片样式框宽度
	public static final String columnTitleFont = "attrs/columnTitleFont";			//卡片类样式　卡片栏目标题字体
	public static final String columnTitleSelectedFont = "attrs/columnTitleSelectedFont";		//卡片类样式　卡片栏目标题选中状态字体
	public static final String columnTitleColor = "attrs/columnTitleColor";			//卡片类样式　卡片栏目标题字体颜色
	public static final String default_selected_index = "attrs/default_selected_index";				//卡片类默认栏目
	public static final String reverseLink = "attrs/reverseLink";					//卡片类模块反向关联地址
 	public static final String to_first_column = "attrs/to_first_column";			//卡片样式　展示为：栏目化+卡片
	public static final String frontLink = "attrs/frontLink";						//卡片样式　栏目前置图片链接
	public static final String showScrollIndicator = "attrs/showScrollIndicator"; //快讯类展示轮播栏目的指示器
    public static final String showIndicator = "attrs/showIndicator";         //模块首页是否显示滚动的指示器
    /**
     * This is the only key in the class whose text starts with an upper-case letter after
     * "attrs/".
     */
    public static final String InformationLevel2 = "attrs/InformationLevel2"; //信息类二级页的样式   1.滚动样式  2.头图样式 3.顶图样式
    public static final String tabTitleColor = "attrs/tabTitleColor";		  //卡片 Tab标题状态颜色（非选中）
    public static final String tabSelectTitleColor = "attrs/tabSelectTitleColor"; //卡片 Tab标题状态颜色（选中）

}
