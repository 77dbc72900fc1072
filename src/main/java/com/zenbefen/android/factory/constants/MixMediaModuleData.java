/*
 * A catalogue of string keys for configuring the mixed-media module's live, replay and on-demand
 * screens. Each value is "attrs/" followed by a name, and most names repeat the Java field name.
 * The class has no methods and no mutable state. Code elsewhere reads these keys to pick list
 * layouts, colours, jump styles and toggles.
 */
package com.zenbefen.android.factory.constants;

/**
 * Every field is a compile-time String constant, so it is inlined into the classes that use it,
 * and the class is never instantiated for its values.
 */
public class MixMediaModuleData {

    /**
     * The key text matches the field name exactly. Searching for either one finds its uses.
     */
    public static final String AutoPlayNext = "attrs/AutoPlayNext";//是否自动播放根据showAutoPlay字段判断

    public static final String isAddTimeToTitle = "attrs/isAddTimeToTitle";//是否在标题后添加时长（回看、点播列表页）

    public static final String useChatroomArray = "attrs/useChatroomArray";//直播详情列表是否开启聊天室、新闻、节目单

    public static final String detailListFormatTime = "attrs/detailListFormatTime";//列表时间是否换算

    public static final String vodDetailLineNum = "attrs/vodDetailLineNum";//点播列表标题最大行数

    public static final String isHiddenChat = "attrs/isHiddenChat";//是否在播放时候者隐藏聊天室

    /**
     * The comment gives 1 for list and 3 for table. Other values are not handled anywhere in this
     * class.
     */
    public static final String onlygb = "attrs/onlygb";//信任列表 1 列表 3 表格

    /**
     * The value set runs from 0 to 3, where 0 is a plain list and 1 to 3 give the number of rows.
     */
    public static final String mixmedia_column = "attrs/mixmedia_column";//列表0/一行1/二行2/三行

    public static final String is_news = "attrs/is_news";//暂未使用，该字段用于判断直播详情列表（1，3）,回看详情列表,点播详情,的跳转是使用开心网还是新闻直播，点播
    // (1,4),直播详情列表(2,2),回看详情列表（3，2）点播详情(4,1,2)

    public final static String vod_detail_type = "attrs/vod_detail_type";//点播详情更多类型 1拉起全屏  默认原有样式

    /**
     * The four parameters listed for the jump are named by the comment only. This class does not
     * assemble them.
     */
    public final static String vod_thirdDetail_type = "attrs/vod_thirdDetail_type";//点播详情更多类型 2跳转第三方 ，并传递 id, content_fromid ,co_id,title参数

    public final static String liveShowVod = "attrs/liveShowVod";//直播详情底部关联点播  1显示，0不显示

    public final static String startToday = "attrs/startToday";//直播列表是否从今天开始，

    public final static String hiddenSearchBtn = "attrs/hiddenSearchBtn";//是否显示搜索入口

    public final static String vrLink = "attrs/vrLink";//VR链接


    public static final String canSeeBack = "attrs/canSeeBack";//直播频道是否可回看

    public static final String radioColunmStyle = "attrs/radioColunmStyle";//直播频道列表样式(列表/两列)

    public static final String showDate = "attrs/showDate";//是否展示日期

    /**
     * This key is the unplayed counterpart of progressPlayedColor further down. Together the two
     * keys colour both halves of a live progress bar.
     */
    public static final String progressNotPlayColor = "attrs/progressNotPlayColor";//直播进度未播放部分颜色

    public static final String headerStyle2OutLink = "attrs/headerStyle2OutLink";//直播详情头部频道跳转开心网链接使用相同的跳转地址

    public static final String vodVideoItemValues = "attrs/vodVideoItemValues";//点播一行多个的中间文字弱化色值透明度(新样式)

    /**
     * The start and end gradient keys here are read as a pair with the one below, so changing one
     * of them usually means revisiting the other.
     */
    public static final String videoSecondProgressStartColor = "attrs/videoSecondProgressStartColor";//二级进度渐变开始颜色

    public static final String videoSecondProgressEndColor = "attrs/videoSecondProgressEndColor"; //二级进度渐变结束颜色

    public static final String tvOutlink = "attrs/tvOutlink";//新闻直播开心网直播点播跳转样式

    public static final String vodOutlink = "attrs/vodOutlink";//点播列表是否使用直播的跳转样式跳转

    public static final String vodDetailShowTime = "attrs/vodDetailShowTime";//点播详情html模板显示时间

    public static final String showUpdateDate = "attrs/showUpdateDate";//更新时间

    public static final String isShowPlayNum = "attrs/isShowPlayNum";//是否显示播放数

    public static final String removeBriefTitle = "attrs/removeBriefTitle";//pad版是否显示列表项的简介

    public static final String showBrief = "attrs/showBrief";//pad版直播列表项简介

    public static final String vodProfilePlotTitle = "attrs/vodProfilePlotTitle";//点播详情Button Item剧情介绍Title

    public static final String jumpMediaStyle = "attrs/jumpMediaStyle";//直播列表样式是否使用媒体资讯风格样式（1使用，0默认）

    public static final String listShowTime = "attrs/listShowTime";//点播列表是否显示屏显时间

    public static final String listShowBrief = "attrs/listShowBrief";//点播列表是否显示简介

    public static final String listPicRadian = "attrs/listPicRadian";//点播列表项图片是否切角

    public static final String videoColunmStyle = "attrs/videoColunmStyle";//视频链接模块是否使用网格样式

    public static final String spotModuleSign = "attrs/spotModuleSign";//服务商的识别标志

    /**
     * These three keys, the background, start and end colours, belong together and style the same
     * on-demand second-level progress bar.
     */
    public static final String videoProgressBackColor = "attrs/videoProgressBackColor"; //点播二级频道进度开始背景色

    public static final String videoProgressStartColor = "attrs/videoProgressStartColor"; //点播二级频道进度开始颜色

    public static final String videoProgressEndColor = "attrs/videoProgressEndColor";//点播二级频道进度结束颜色

    public static final String topicDetailOutlink = "attrs/topicDetailOutlink";//新闻主题详情

    /**
     * The key text simply repeats the field name under the "attrs/" prefix.
     */
    public static final String topicAnchorOutlink = "attrs/topicAnchorOutlink";

    public static final String radioCustomOutlink = "attrs/radioCustomOutlink";//新闻直播自定义跳转模板

    public static final String showProgramInfo = "attrs/showProgramInfo"; //新闻直播首页显示节目信息或者进度条

    /**
     * This key and the one after it sit on adjacent lines with no blank line between, but they are
     * independent keys.
     */
    public static final String changeVodPosition = "attrs/changeVodPosition";
    public static final String broadcastOutlink = "attrs/broadcastOutlink";//回看点播使用跳转样式

    public static final String showTagPic = "attrs/showTagPic";//新闻直播是否显示节目标签图

    /**
     * The key text is the camel-case "isSupportLoadMore", not the upper-case field name. Searching
     * configuration data needs that literal.
     */
    public static final String IS_SUPPORT_LOAD_MORE = "attrs/isSupportLoadMore";//回看 点播是否支持下拉加载

    /**
     * The key text is "isOpenIntro", which differs from the field name's spelling.
     */
    public static final String IS_OPEN_INTRO = "attrs/isOpenIntro";//直播详情三级界面频道显示黑板报

    public static final String isInteract = "attrs/isInteract";//新闻直播模板是否需要互动按钮

    public static final String hiddenPlayerNavBgImg = "attrs/hiddenPlayerNavBgImg"; //点播详情是否显示导航栏背景色

    public static final String searchSign = "attrs/searchSign";//点播回看搜索入口跳转样式

    public static final String vodSearchLink = "attrs/vodSearchLink";//点播回看搜索入口跳转链接

    public static final String topSearchLink = "attrs/topSearchLink";//点播回看分享入口跳转链接

    public static final String TVLiveDetail = "attrs/TVLiveDetail";//电视台页点击直播显示频道详情

    public static final String showTime = "attrs/showTime";//是否显示List子项时间

    public static final String showCellTime = "attrs/showCellTime";//电台直播模板二级界面频道列表显示时间

    public static final String secondaryProgressColor = "attrs/secondaryProgressColor";//新闻直播电台或电视台进度条颜色

    public static final String list_play_line_color = "attrs/list_play_line_color";//点播列表开始和结束处竖线的颜色

    public static final String needGetScrollNoticeData = "attrs/needGetScrollNoticeData";//第三方跳转文字滚条数据

    /**
     * The key text matches the field name. It sits next to needGetScrollNoticeData, which concerns
     * the same scroll-notice data.
     */
    public static final String isShowScrollNotice = "attrs/isShowScrollNotice";

    /**
     * The key text matches the field name under "attrs/".
     */
    public static final String vodDetailLink = "attrs/vodDetailLink";

    /**
     * The key starts with an upper-case letter in both the field name and the value, so lookups
     * must keep that case.
     */
    public static final String VodDetailAspectRatio = "attrs/VodDetailAspectRatio";

    public static final String showCommentViewTitle = "attrs/showCommentViewTitle";//点播新闻评论模块标题是否下方显示

    public static final String showVodCommentNum = "attrs/showVodCommentNum"; //点播新闻评论模块条数是否显示参数 1显示 0不显示

    /**
     * The key text is "isShowClickNum", unlike the upper-case field name. It follows the 1/0
     * convention stated for showVodCommentNum.
     */
    public static final String IS_SHOW_CLICK_NUM = "attrs/isShowClickNum"; //点播新闻评论模块点击数是否显示参数 1显示 0不显示

    public static final String isSyncLiveClick = "attrs/isSyncLiveClick";//直播点击率是否更新

    public static final String numberOfRows = "attrs/numberOfRows";//pad直播详情列表项一行显示一个

    public static final String hiddenVisibleVodLive = "attrs/hiddenVisibleVodLive";//直播（点播）首页搜索仅显示直播点播内容

    public static final String showVodListFirstItem = "attrs/showVodListFirstItem";//是否显示点播列表第一数据项

    public static final String isShowNoImageList = "attrs/isShowNoImageList"; //点播新闻专用的列表样式

    public static final String hiddenCommentEntry = "attrs/hiddenCommentEntry";//点播列表是否隐藏评论图标

    public static final String videoBroadcastLink = "attrs/videoBroadcastLink"; //回看点播时间轴弹出菜单的视频分享按钮在列表内是否使用直播跳转样式

    public static final String showAllAudioProgram = "attrs/showAllAudioProgram";//电台所有的电台频道节目时间

    public static final String goToVodDetailUrl = "attrs/goToVodDetailUrl";//点播跳转到点播三级界面使用开心网

    public static final String isOpenShare = "attrs/isOpenShare";//阿里云点播三级界面底部是否有分享

    public static final String radioChannelShowProgress = "attrs/radioChannelShowProgress";//二级界面（回看栏目）列表是否显示进度条，开启直播列表右下角进度条，显示视频进度,将视频进度，进度条颜色，进度值显示在右下角
    /**
     * The comment on the following line describes this key. It only matters once
     * radioChannelShowProgress is enabled.
     */
    public static final String radioChannelShowTime = "attrs/radioChannelShowTime";
    //列表是否显示时长。开启列表显示进度后,原先显示播放时间的地方,显示视频播放时长

    public static final String headerListStyle = "attrs/headerListStyle";//首页列表样式  1:两列 2：大图 3，中图  4，小图 其他值均为列表样式

    /**
     * The key text repeats the field name as spelled, including "Heard".
     */
    public static final String hiddenHeardTitle = "attrs/hiddenHeardTitle";

    public static final String topSlideImgRatio = "attrs/topSlideImgRatio";

    public static final String videoForceCovered = "attrs/videoForceCovered";//全屏模式，直播是否强制全屏

    public static final String initPlayVideo = "attrs/initPlayVideo";

    public static final String isVideoType = "attrs/isVideoType";

    public static final String dataSourceForLive = "attrs/dataSourceForLive";//直播数据源

    public static final String liveDetailType = "attrs/liveDetailType";

    public static final String liveDetailThemeStyle = "attrs/liveDetailThemeStyle";

    /**
     * The default of 1 applies when the key is absent, as the comment states. That default is not
     * applied in this class.
     */
    public static final String showChannelLogo = "attrs/showChannelLogo";//是否显示频道logo 默认是1

    public static final String listHiddenLogoIcon = "attrs/listHiddenLogoIcon";

    public static final String hiddenVodNavShare = "attrs/hiddenVodNavShare";//点播导航是否隐藏分享

    public static final String hiddenNavShare = "attrs/hiddenNavShare";//直播三级页面是否隐藏分享

    public static final String anchorListStyle = "attrs/anchorListStyle";//主播详情点播列表排列样式 1列表  2一行两列

    public static final String customScale = "attrs/customScale";//首页列表item 大图,中图,小图样式时，自定义图片比例（网格也需要自定义比例）

    public static final String vodListCustomOutlink = "attrs/vodListCustomOutlink";//点播列表是否使用自定义跳转样式 0 默认样式  1自定义样式

    public static final String vodIsShowPlaytime = "attrs/vodIsShowPlaytime";//点播列表是否显示播放次数 0不显示 1显示

    public static final String showVodPayNum = "attrs/showVodPayNum";

    public static final String showPlayBtn = "attrs/showPlayBtn";

    public static final String isShowCache = "attrs/isShowCache";

    public static final String isShowOneData = "attrs/isShowOneData";

    public static final String showColumnTitle = "attrs/showColumnTitle";//点播二级频道介绍是否显示栏目标题：1显示，0不显示（默认）

    public static final String televisionCustomOutlink = "attrs/televisionCustomOutlink";//电台直播模板二级界面频道切换形式：1，列表（默认）；2，栏目（定自定义栏目）

    /**
     * Here 2 (left) is the stated default, not 1.
     */
    public static final String defaultAudioSlidePosition = "attrs/defaultAudioSlidePosition";//默认直播频道：1，右侧；2，左侧（默认）

    public static final String liveProgramDividingLineColor = "attrs/liveProgramDividingLineColor";//节目分割线颜色

    public static final String bottomExtendButtons = "attrs/bottomExtendButtons";//底部扩展按钮 KEY值

    public static final String showVideoDuration = "attrs/showVideoDuration";//列表右下角是否显示时长(回看列表)：1显示；0不显示（默认）

    /**
     * The two accepted strings are "index" and "timeline". They are compared as text values, not
     * numbers.
     */
    public static final String chatDataOrderBy = "attrs/chatDataOrderBy";//聊天室数据排序方式：index，数据顺序（后台）；timeline，时间顺序； 自定义栏目全站接口也用这个

    public static final String isShowAudioPlayItemShare = "attrs/isShowAudioPlayItemShare";//电台详情更多列表是否显示分享按钮

    public static final String isHeader2Column = "attrs/isHeader2Column";//首页列表是否显示两列模式。格子模式的第一项也显示背景

    public static final String newRadioOutlink = "attrs/newRadioOutlink";//新闻直播二级界面使用开心网的跳转模板

    public static final String vodListImgRadian = "attrs/vodListImgRadian";//点播列表项图片是否要做切角处理;1:切角；0：不切(默认)

    public static final String columnTitles = "attrs/columnTitles";//pad直播常用跳转样式模板 栏目集合

    public static final String seekbarBackground = "attrs/seekbarBackground"; //电台播放和电视台播放 背景图，需要自定义播放状态，否则不走这个字段值；

    public static final String progressPlayedColor = "attrs/progressPlayedColor";//电台直播模板进度条已经播放的颜色（所有的进度条都走这个字段）

    /**
     * The value is a single comma-separated string of start-end ranges in HH:mm form. In the
     * example, the last range ends at 23:59, so the day is covered up to the final minute.
     */
    public static final String mixMediaSections = "attrs/mixMediaSections";//新闻直播模板时间段列表,用英文逗号分隔  例如00:00-06:00,06:00-09:00,09:00-12:00,12:00-14:00,14:00-23:59

    /**
     * The key text uses snake case, "is_jilin_mobile_station", unlike the camel-case field name.
     */
    public static final String isJilinMobileStation = "attrs/is_jilin_mobile_station";//是否是吉林移动号码  0 1

}
