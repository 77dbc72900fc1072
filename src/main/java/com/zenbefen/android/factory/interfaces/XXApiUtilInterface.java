/*
 * Callback-style operations for a live-streaming client: login, room setup and teardown, gifts,
 * follows, reservations, notices, rankings, income, uploads and stream URLs. Every method returns
 * void and hands its outcome to a listener. Most pass a ResultCallback<String>, so both success
 * and error arrive as a raw string that the caller must parse. Follow and unFollow report a
 * boolean through AttentionListener. Reservation and its cancellation report through
 * ReverserCallbackListener. checkPermissionAndPublish takes no callback, so its caller gets no
 * result back.
 */
package com.zenbefen.android.factory.interfaces;

import com.zenbefen.android.factory.bean.XXLiveRightBean;
import com.zenbefen.android.factory.bean.XXNoticesBean;
import com.zenbefen.android.factory.listeners.AttentionListener;
import com.zenbefen.android.factory.listeners.ReverserCallbackListener;

import java.util.HashMap;

/**
 * Paged queries take the page number as an int argument, so the caller keeps the paging position
 * and advances it itself. sendGift, publishLiveNotice and editLiveNotice take a loosely typed
 * HashMap<String, Object>, and this interface does not fix its keys. Because results come back as
 * strings, a change to the server's reply format reaches every caller that parses the string, not
 * the implementation alone.
 */
public interface XXApiUtilInterface {

    /**
     * 调带你你自己业务服务端的登录接口
     * @param callback
     */
    void goToFactoryLogin(String vt, final ResultCallback<String> callback);

    /**
     * Unlike the other calls, this one receives the app id and app secret, plus channel, user role
     * and nickname, as arguments. Its name starts with a capital letter, so implementations and
     * callers must keep that exact spelling.
     */
    void CreateMessages(String userId, String appId, String appSecret,String channel, String userRole, final String nickName, final ResultCallback<String> callback);

    /**
     * /初始化礼物列表
     */
    void initGiftList(final ResultCallback<String> callback);

    /**
     * 修改计时计分汇率值
     * @param callback
     */
    void initExtraSetRule(final ResultCallback<String> callback);

    /**
     * 查看是不是马甲账户在试用    visitorLogin
     */
    void visitorLoginM2o(final ResultCallback<String> callback);

    /**
     *
     * 调m2o 登录接口
     */
    void loginM2o(final ResultCallback<String> callback);

    /**
     * 获得主播的相关信息
     */
    public void getAnchorInfo(final ResultCallback<String> callback);

    /**
     *
     * 开关金币计时计分
     */
    void initGlobalScore(final ResultCallback<String> callback);

    /**
     * 修改接入方的评论设置
     * @param callback
     */
    void initCommentSet(final ResultCallback<String> callback);

    /**
     * 获取币种类型配置
     */
    void initCurrenyType(final ResultCallback<String> callback);


    /**
     * 用户送礼物
     * @param giftId
     */
    void sendGift(int giftId, HashMap<String, Object> params, final ResultCallback<String> callback);

    /**
     * 进入房间时更新人数
     */
    void enterRoom(final String userId, final ResultCallback<String> callback);

    /**
     * 用户点关注
     */
    void follow(String userId, final AttentionListener listener);

    /**
     * 用户取消关注
     */
    void unFollow(String userId, final AttentionListener listener);

    /**
     *预约直播
     */
    void liveReserver(String userId, final ReverserCallbackListener listener);

    /**
     * Counterpart of liveReserver: it takes the same user id and the same listener type, so one
     * ReverserCallbackListener can serve both directions. Keep the lowercase l in the name when
     * implementing it.
     */
    void cancelliveReserver(String userId, final ReverserCallbackListener listener);

    /**
     * 开启直播间
     */
    void createRoom(String title, String userId, String type, String startTime, String description, final ResultCallback<String> callback);

    /**
     * 关闭直播间
     */
    void closeRoom(String userId, final ResultCallback<String> callback);
    /**
     * 主播申请开通权限
     */
    void requestForLiveRight(XXLiveRightBean liveRightBean, final ResultCallback<String> callback);

    /**
     *
     * 获取主播排行
     */
    void getRecommendAnchors(String siteId, final ResultCallback<String> callback);

    /**
     *
     * 点击退房
     */
    void leaveLiveRoom(String roomId, final ResultCallback<String> callback);

    /**
     * 主播放弃开播
     */
    void giveUpRoom(String userId, final ResultCallback<String> callback);

    /**
     * 获取直播间成员
     */
    void getRoomMembers(final String userId, final ResultCallback<String> callback);

    /**
     * 获取观众观看记录
     */
    void getWatcherData(final String userId, final ResultCallback<String> callback);


    /**
     * 发布公告
     */
    void publishLiveNotice(HashMap<String, Object> params, final ResultCallback<String> callback);

    /**
     * 编辑公告
     */
    void editLiveNotice(String userId, HashMap<String, Object> params, final ResultCallback<String> callback);

    /**
     * 取消公告
     */
    void cancelAnchorNotice(String noticeId, final ResultCallback<String> callback);

    /**
     *
     * 获取公告
     */
    void getAnchorNoticeDetail(String noticeId, final ResultCallback<String> callback);


    /**
     * 获取直播公告列表
     */
    void getAnchorNoticeList(String type, final ResultCallback<String> callback);


    /**
     * 检查主播权限
     */
    void getLivePermission(final ResultCallback<String> callback);


    /**
     * 检查用户权限并发布直播
     */
    void checkPermissionAndPublish(final String roomId, final XXNoticesBean liveNotice);

    /**
     * 进入主播管理页面调取主播直播间资料
     */
    void getAnchorVideoList(String anchor_id, int videoListPage, final ResultCallback<String> callback);


    /**
     * 进入观众管理页面调取观众直播间资料
     */
    void getSendGiftList(String roomId, int sendGiftPage, final ResultCallback<String> callback);

    /**
     *  进入观众管理页面调取人气榜单（上周、本周）
     * */
    void getFansContributeList(String type, boolean week, int fansContributePage, final ResultCallback<String> callback);

    /**
     * 进入观众管理页面调取粉丝记录数据
     */
    void getFansList(String myanchor_id, int fansListPage, final ResultCallback<String> callback);

    /**
     * 主动调取详情
     */
    void getMainNoticeData(String userId, final ResultCallback<String> callback);


    /**
     * 回放直播间与直播间的主动调取
     */
    void getMainLivingData(String userId, final ResultCallback<String> callback);

    /**
     * 回放直播间与直播间的主动调取
     */
    void getMainPlaybackData(String userId, final ResultCallback<String> callback);

    /**
     * 获取新闻内容
     */
    void getNewsContents(String userId, final ResultCallback<String> callback);


    /**
     * 获取观众关注列表
     */
    void getFollowingAnchors(String userId, int followingPage, final ResultCallback<String> callback);

    /**
     * 获取分发职业库消息
     * @param callback
     */
    void getMessageList(String type, final ResultCallback<String> callback);

    /**
     * 获取主播收益记录
     */
    void getAnchorIncome(String action, int incomePage, final ResultCallback<String> callback);

    /**
     *上传录播
     */
    void getUploadToken(final String action, final ResultCallback<String> callback);

    /**
     * 获取直播间推流地址
     */
    void getPushUrl(final ResultCallback<String> callback);

    /**
     * 获取直播内容
     */
    void getLiveContentById(String point, final ResultCallback<String> callback);

    /**
     * 获取录播内容
     */
    void getRecordContentById(String pointArr, final ResultCallback<String> callback);

    /**
     * 删除录播视频
     */
    void deleteRecordVideo(String id, final ResultCallback<String> callback);

    /**
     * 获取主播申请状态
     */
    void getApplyHostStatus(final ResultCallback<String> callback);
}
