/*
 * Defines string keys for reading attributes of mixed-list modules, each a constant whose value is
 * the key text. Most values are single paths under "attrs/", two go one segment deeper
 * (CompSubscribe, CompModule), and MIX_LIST_ENAME is a bare key. Two naming styles coexist:
 * upper-case names with a MIX_LIST_ prefix, then a block of names that copy their key text.
 * navLeftLogoLink repeats the value of MIX_LIST_NAV_LEFT_LOGO_LINK. Unlike InfomationModuleData,
 * this class extends nothing.
 */
package com.zenbefen.android.factory.constants;

/**
 * 混编列表类模块参数
 * 统一：如果详情取列表的参数，在此添加
 */
public class MixListModuleData {
	/**
	 * The existing note describes a colour written as '#' followed by six hex digits, for example
	 * "#FF3300".
	 */
	public static final String MIX_LIST_SPEECH_FONT_COLOR       = "attrs/speechFontColor";            	//语音阅读的背景颜色 ，以’’#’’开头6位数颜色
	public static final String MIX_LIST_BIG_IMAGE_SCALE         = "attrs/bigImageScale";            	//大图比例暂决定列表样式20
	public static final String MIX_LIST_CARD_IMAGE_SCALE        = "attrs/cardImageScale";            	//卡片图片比例暂决定列表样式1
	public static final String MIX_LIST_HEADLINE_COUNT          = "attrs/headlineCount";            	//头条十一、三导航下列表展示数量，目前暂用于结合subscribe的一、三模块
	/**
	 * Under the note, only the exact value "1" turns the effect on, so "true" or "yes" leave it
	 * off, the same as a missing key.
	 */
	public static final String MIX_LIST_LIST_SCROLL_ANIMATION   = "attrs/listScrollAnimation";			//是否开启上滑动效 1：开启 ； null or 其他： 不开启
	public static final String MIX_LIST_LIST_SWITCH             = "attrs/listSwitch";            		//首页的样式类型，pageSwitch（切换列表和卡片风格） correction（1,2,5,6插卡修正）
	public static final String MIX_LIST_PHOTOS_SHARE_PIC        = "attrs/photosSharePic";            	//图说分享图片
	public static final String MIX_LIST_ROLL_NEWS_ABOVE_CARDS   = "attrs/rollNewsAboveCards";           //滚动快讯在卡片前
	public static final String MIX_LIST_ROLL_NEWS_TYPE          = "attrs/rollNewsType";           	    //滚动快讯模块能否无限滚动
	public static final String MIX_LIST_ROLLING_SHOW_WEATHER    = "attrs/rollingShowWeather"; 			//滚动快讯样式是否显示天气信息
	public static final String MIX_LIST_ROLLING_NEWS_CANCEL_BOLD_FONT    = "attrs/rollingNewsCancelBoldFont"; 			//取消ios滚动快讯字体加粗样式
	/**
	 * Unlike the other rolling-news keys, this key text begins with an upper-case R after
	 * "attrs/", as "LocationUIName" does with an upper-case L.
	 */
	public static final String MIX_LIST_ROLLING_NEWS_STYLE      = "attrs/RollingNewsStyle";            //滚动快讯样式
	public static final String MIX_LIST_ROLL_IMAGE_OUTLINK      = "attrs/rollImageOutLink";            //滚动图片添加链接  isShowTitle 等参数使用列表的参数 Intent传递
	public static final String MIX_LIST_TOUTIAO_IMAGE_OUTLINK   = "attrs/toutiaoImageOutLink";         //头条图片链接

	/**
	 * This is one of two keys with a nested path: an extra "CompSubscribe" segment sits between
	 * "attrs/" and the leaf, so the key reaches its leaf through two segments instead of one.
	 */
	public static final String MIX_LIST_COMPSUBSCRIBE_SUBSCRIBELINE            = "attrs/CompSubscribe/subscribeLine";            //#订阅列表链接地址
	public static final String MIX_LIST_IS_MIX12_SUBSCRIBE_LIST_POSITION       = "attrs/mix12SubscribeListPosition";  //#1模式下，如果点击的是订阅，该参数若为1，则该模块位于一导的第二个模块，为0则是跳转直接跳转全订阅列表
	public static final String MIX_LIST_MARQUEE_TITLE_COLOR     = "attrs/marqueeTitleColor";           	//滚动头条标题颜色
	public static final String MIX_LIST_NEED_DOWNLOAD_VOICE     = "attrs/needDownloadVoice";			//是否需要下载音频文件 1:需要下载 ； null or 其他 不需要下载。该参数没设置的地方不需要传递到该模块
	public static final String MIX_LIST_ADPOPUP_STYLE           = "attrs/adPopupStyle";           		//悬浮广告/插屏广告 样式
	public static final String MIX_LIST_LITTLE_VIDEO_MORE_LINKS = "attrs/littleVideoMoreLinks";			//短视频模块，更多链接
	public static final String MIX_LIST_HAVE_SECOND_COLUMN      = "attrs/haveSecondColumn";            	//是否存在二级卡片或列表栏目
	public static final String MIX_LIST_NAVIGATE_RIGHT_ACTION   = "attrs/navigate_right_action";        //序号22，右上角点击跳转页面类型，webView或urlSchema
	public static final String MIX_LIST_EDIT_JUMP_MODULE_SIGN   = "attrs/editJumpModuleSign";           //序号23，首页编辑按钮跳转sign标识
	public static final String MIX_LIST_INDEX_MODULE_SIGN       = "attrs/indexModuleSign";           	//首页sign标识
	public static final String MIX_LIST_INDEX_PIC_RADIAN        = "attrs/indexPicRadian";            	//首页图片圆角
	public static final String MIX_LIST_ITEM_NUM_ONE_LINE       = "attrs/itemNumOneLine";            	//每行显示的个数
	public static final String MIX_LIST_TOP_SLIDE_IMG_RATIO     = "attrs/topSlideImgRatio";            //倍率数字
	public static final String MIX_LIST_RECOMMENDED_FUSION      = "attrs/recommendedFusion";			//推荐融合新闻id
	public static final String MIX_LIST_HARVEST_MOUDLE_SIGN     = "attrs/harvest_moudle_sign";			//#G7 项目专用sign
	public static final String MIX_LIST_POST_OUT_LINK            		= "attrs/postOutLink";            		//图集类和帖子类跳转外链地址，暂时留空
	public static final String MIX_LIST_RELATION_VOD_MODULE_SIGN = "attrs/relation_vod_module_sign";		//直播带货类关联卡片模块的sign，isDeletePlayList：删除播放列表
	public static final String MIX_LIST_OPEN_WINDOW_AD          = "attrs/openWindowAD";            		//是否打开窗口广告
	public static final String MIX_LIST_OPEN_INSTANTLY_REFRESH  = "attrs/openInstantlyRefresh";        //打开时是否立即刷新
	public static final String MIX_LIST_LIST_TEXT_KERN          = "attrs/list_text_kern";            	//列表文字字间距
	public static final String MIX_LIST_LIST_TEXT_LINE_SPACING  = "attrs/list_text_line_spacing";       //列表文字行间距
	public static final String MIX_LIST_SHOULD_PLAY_AUDIO       = "attrs/shouldPlayAudio";       		//是否播放音频
	public static final String MIX_LIST_LISTEN_NEWS_BTN_HAS_TITLE = "attrs/listenNewsBtnHasTitle";		//听新闻按钮是否带标题
	public static final String MIX_LIST_IS_HIDE_CELL27_TAG      = "attrs/is_hide_cell27_tag";          //是否隐藏cell27标签
	public static final String MIX_LIST_LIST_TOPIC_TITLE_LINE   = "attrs/listTopicTitleLine";          //列表话题是否单行展示
	public static final String MIX_LIST_CHANGE_CITY_NAME        = "attrs/changeCityName";				//是否点击上方城市切换城市
	public static final String MIX_LIST_LOCATION_UI_NAME		= "attrs/LocationUIName";              //定位UI类型
	/**
	 * This is the second nested key, with a "CompModule" segment, so both segments belong to the
	 * key text.
	 */
	public static final String MIX_LIST_COMPMODULE_BOTTOM_VERTICAL_MARGIN		= "attrs/CompModule/bottomVerticalMargin";  //子模块底部margin
	public static final String MIX_LIST_IS_SPECIAL_TOP						 = "attrs/is_special_top";    //模块首页特殊置顶处理
	public static final String MIX_LIST_IS_ENTER_NEWS_DETAIL				 = "attrs/isEnterNewsDetail";    //进入详情是否看文章
	public static final String MIX_LIST_IS_HIDDEN_SOURCE_TAG				 = "attrs/isHiddenSourceTag";    //是否隐藏来源标签
	public static final String MIX_LIST_SHOW_NEW_LISTEN                      = "attrs/showNewListen";    //增加听牌
	public static final String MIX_LIST_ROLL_FIX_VIEW_HEIGHT                   = "attrs/rollFixViewHeight";    //滚动快讯图片根据设置的高度展示（图片按原比例，高不超过设置的高）
	/**
	 * LEAD_NEWS_ABOVE_SLIDE and LEAD_NEWS_BELOW_SLIDE are paired keys that use snake case in their
	 * key text.
	 */
	public static final String MIX_LIST_LEAD_NEWS_ABOVE_SLIDE                   = "attrs/lead_news_above_slide";    //lead_news_sign （置顶栏目）
	public static final String MIX_LIST_LEAD_NEWS_BELOW_SLIDE                   = "attrs/lead_news_below_slide";    //below_lead_news_sign（下置栏目）
	public static final String MIX_LIST_IS_SHOW_CHANGE_FUNCTION	= "attrs/isShowChangeFunction";   //首页是否显示切换列表功能
	public static final String MIX_LIST_IS_SHOW_NEW_STYLE	= "attrs/isShowNewStyle";   //首页是否显示新样式
	public static final String MIX_LIST_IS_SHOW_DELETE_BUTTON	= "attrs/isShowDeleteButton";   //首页是否显示删除按钮功能
	public static final String MIX_LIST_IS_SHOW_EDIT	= "attrs/isShowEdit";   //首页是否显示编辑按钮
	public static final String MIX_LIST_IS_SHOW_LISTBG_FOR_SLIDE	= "attrs/isShowListBGForSlide";   //列表置顶栏目的图是否显示列表背景
	public static final String MIX_LIST_IS_SHOW_LOCATION_WEATHER	= "attrs/isShowLocationWeather";   //是否显示左上角的位置提示
	public static final String MIX_LIST_IS_SHOW_VIDEO_TAG	= "attrs/isShowVideoTag";   //文章内容图片可点播视频或播放视频角标
	public static final String MIX_LIST_MORE_FUSE_LINK	= "attrs/moreFuseLink";   //聚合更多融合新闻
	public static final String MIX_LIST_FUSE_OUTLINK	= "attrs/fuseOutLink";   //融合新闻外链
	public static final String MIX_LIST_SEARCH_SIGN	= "attrs/searchSign";   //搜索sign
	public static final String MIX_LIST_SEARCH_BOARD_TEXT	= "attrs/searchBoardText";   //搜索框文案
	public static final String MIX_LIST_LIST_BOTTOM_BUTTONS	= "attrs/list_bottom_buttons";   //列表页面底部按钮
	public static final String MIX_LIST_IS_SEARCHBAR_HIDDEN	= "attrs/isSearchBarHidden";   //搜索栏是否隐藏
	public static final String MIX_LIST_NAV_BAR_TITLE_COLOR	= "attrs/navBarTitleColor";   //导航栏标题颜色
	public static final String MIX_LIST_NAV_LEFT_LOGO_LINK	= "attrs/navLeftLogoLink";   //左上角logo链接
	/**
	 * This is the only value in the class without the "attrs/" prefix, so a lookup by it does not
	 * go under the path the other keys share.
	 */
	public static final String MIX_LIST_ENAME	= "ename";   //频道链接
	/**
	 * This key text uses snake case, as list_text_kern, list_text_line_spacing and
	 * is_hide_cell27_tag do above, so the key's casing cannot be inferred from the upper-case
	 * constant name.
	 */
	public static final String MIX_LIST_COLUMN_ID	= "attrs/column_id";
	public static final String MIX_LIST_ROBOT_URL	= "attrs/robotUrl";
	public static final String MIX_LIST_SHOW_CLICK_NUM	= "attrs/showClickNum";
	public static final String MIX_LIST_SHOW_AUDIO_PLAY	= "attrs/showAudioPlay";
	public static final String MIX_LIST_HIDDEN_SEARCH_NAV	= "attrs/hiddenSearchNav";
	public static final String MIX_LIST_GOOGLE_AD_UNIT_ID	= "attrs/gooleAdUnitId";
	public static final String MIX_LIST_IS_DSP_JIFEN	= "attrs/isDspJiFen";
	public static final String MIX_LIST_SHOW_CELL_DETAIL	= "attrs/showCellDetail";
	public static final String MIX_LIST_SEARCH_TYPE	= "attrs/searchType";
	public static final String MIX_LIST_HAS_CORNER	= "attrs/hasCorner";
	public static final String MIX_LIST_SHOW_TOP_TAB	= "attrs/showTopTab";
    public static final String MIX_LIST_FIRST_HINT_COLUMN_SORT	= "attrs/firstHintColumnSort";
    public static final String MIX_LIST_HIDE_LIST_TOPIC_INFO = "attrs/hideListTopicInfo"; //	隐藏列表话题副文案（强榜单用于去掉五个副文案）
	public static final String MIX_LIST_SHOW_BACKTOP	= "attrs/showBackTop";
	/**
	 * This is the only MIX_LIST_ key whose text repeats the "mixList" prefix, written as
	 * "mixListSlidebg".
	 */
	public static final String MIX_LIST_SLIDEBG	= "attrs/mixListSlidebg";
	public static final String MIX_LIST_SHOW_SHARE_CLICK_ZAN	= "attrs/showShareClickZan";  //列表是否开启全局分享和点赞
    public static final String MIX_LIST_SHOW_ADDRESS_VIEW	= "attrs/showAddressView";  //列表是否展示地址信息 如中键 24 支持
	public static final String MIX_LIST_SHOW_SUBSCRIBE_BTN	= "attrs/showSubscribeBtn";   //显示列表订阅按钮
	/**
	 * The key text writes "VIew" with both letters in upper case, and that casing is part of the
	 * key.
	 */
	public static final String MIX_LIST_ITEM_VIEW_48_PIC_TAG	= "attrs/itemVIew48PicTag";   //列表cell6与cell48右角标可配置

    /**
     * This field holds the same text as MIX_LIST_NAV_LEFT_LOGO_LINK, so both names address one
     * key, and changing one value without the other would split them apart.
     */
    public static final String navLeftLogoLink = "attrs/navLeftLogoLink";    //左上角logo链接
	/**
	 * From here on, field names copy their key text after "attrs/" instead of using the MIX_LIST_
	 * upper-case style. Only the string value reaches a lookup, so renaming a field leaves the key
	 * unchanged, while editing a value changes which key is read.
	 */
	public static final String list_module_position = "attrs/list_module_position";    //列表模块位置
	public static final String isHiddenHeader = "attrs/isHiddenHeader";    //列表顶部导航是否展示
	public static final String showTopNotice = "attrs/showTopNotice";    //是否显示二级宣传
	public static final String showHotNotice = "attrs/showHotNotice";    //是否显示通知公告
	public static final String newsFlashLink = "attrs/newsFlashLink";    //快讯主页链接
	public static final String listTitleMore = "attrs/listTitleMore";    //是否显示更多文案
	public static final String rolling_new_image_size = "attrs/rolling_new_image_size";
	public static final String searchBoxRightBtnLink = "attrs/searchBoxRightBtnLink";    //搜索框右侧按钮链接
	public static final String autoPlayVideo = "attrs/autoPlayVideo";		//是否自动播放视频
	public static final String list_text_font = "attrs/list_text_font";    //列表标题字体
	public static final String module_titleColor = "attrs/module_titleColor";    //模块标题字体颜色
	public static final String autoSlide = "attrs/autoSlide";		//头图滚动
    public static final String imageScaleForCssId2_6 = "attrs/imageScaleForCssId2_6";		//图片比例
    public static final String bulletinFont = "attrs/bulletinFont";				//二级宣传字体颜色
    public static final String timeFormat = "attrs/timeFormat";				//列表时间显示格式
    public static final String showSource = "attrs/showSource";				//列表是否显示文章来源
    public static final String showKeyWords = "attrs/showKeyWords";				//列表是否显示关键字
    public static final String titleSupportJumpDetail = "attrs/titleSupportJumpDetail";				//卡片类标题是否支持跳转详情
    public static final String listTextBlod = "attrs/listTextBlod";				//列表是否支持标题加粗
	public static final String showVideoIcon = "attrs/showVideoIcon";			//列表是否显示视频小图标
	/**
	 * This key shares the isShow prefix with the MIX_LIST_IS_SHOW_ keys above, but its text
	 * differs from each of them, so it is a separate key.
	 */
	public static final String isShowMoreButton = "attrs/isShowMoreButton";				//卡片底部溢出按钮样式
}
