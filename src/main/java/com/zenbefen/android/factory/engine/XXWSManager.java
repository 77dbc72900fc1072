/*
 * Holds one process-wide socket chat connection for a live room and builds every message sent over
 * it. A caller gets the lazily created singleton from get(), may call init and setWssServerHost,
 * then calls register, which stores the user and group id and connects to the host with the group
 * id appended. Each send wraps text or gift details into a notify or text message stamped with the
 * sender identity from wrapUserInfo. Every send except sendPause and sendResume returns false
 * without sending until register has set a group id.
 */
package com.zenbefen.android.factory.engine;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.XXUserInfo;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.im.HGIMCallback;
import com.zenbefen.android.library.im.HGIMEngine;
import com.zenbefen.android.library.im.bean.HGWsMessage;
import com.zenbefen.android.library.im.bean.HGWsMessageNotifyType;
import com.zenbefen.android.library.im.bean.HGWsNotifyMessage;
import com.zenbefen.android.library.im.bean.HGWsTextMessage;
import com.zenbefen.android.library.im.bean.HGWsUserInfo;

import java.util.Map;

public class XXWSManager {
    /**
     * Default host prefix, used when no custom host is set; the group id is appended directly to
     * it to form the room URL.
     */
    private static final String WSS_SERVER_HOST = "wss://pushserver-api.cloud.example/server_all/xxlive/live_";

    /**
     * The single shared instance, created on the first call to get().
     */
    private static XXWSManager mXXEngineManager;
    private Context mContext;
    private XXUserInfo mUserInfo;
    private String groupId;
    private String serverHost;

    /**
     * Created by init, or lazily by registerIMEngine; both paths initialise it with the debug
     * flag.
     */
    private HGIMEngine mHGIMEngine;

    private XXWSManager() {
    }

    /**
     * Synchronized so that two threads making the first call cannot create two managers.
     */
    public static synchronized XXWSManager get() {
        if (mXXEngineManager == null) {
            mXXEngineManager = new XXWSManager();
        }
        return mXXEngineManager;
    }

    /**
     * Safe to call again: an existing engine is reused, but its init runs again with the new
     * context.
     */
    public void init(Context context) {
        mContext = context;
        if (mHGIMEngine == null) {
            mHGIMEngine = new HGIMEngine();
        }
        mHGIMEngine.init(mContext, Variable.IS_DEBUG);
    }

    /**
     * Takes effect only if set before register, because the URL is built when connecting; a null
     * or empty value falls back to the default.
     */
    public void setWssServerHost(String serverHost) {
        this.serverHost = serverHost;
    }

    /**
     * groupId and mUserInfo are stored even when no new connection is made, and later sends tag
     * messages with this user and check this group.
     */
    public void register(Context context, XXUserInfo userInfo, String groupId) {
        mContext = context;
        mUserInfo = userInfo;
        this.groupId = groupId;
        registerIMEngine(userInfo, groupId);
    }

    /**
     * Disconnects but leaves groupId and the user set, so the send methods still pass their group
     * check afterwards.
     */
    public void unregister() {
        if (mHGIMEngine != null) {
            mHGIMEngine.disconnect();
        }
    }

    private void registerIMEngine(XXUserInfo userInfo, String groupId) {
        if (mHGIMEngine == null) {
            mHGIMEngine = new HGIMEngine();
            mHGIMEngine.init(mContext, Variable.IS_DEBUG);
        }
        // Connects only when not already connected, so a second register with a new group id while
        // connected keeps the old socket.
        if (!mHGIMEngine.isConnect()) {
            String serverUrl = TextUtils.isEmpty(serverHost) ? WSS_SERVER_HOST : serverHost;
            // The headers start from Util's socket headers and add the device token, user token
            // and member id; userInfo must be non-null because getId is called on it.
            Map<String, String> headers = Util.getSocketRequestHeaders(mContext);
            headers.put("device_token", Variable.DEVICE_TOKEN);
            headers.put("access_token", Variable.SETTING_USER_TOKEN);
            headers.put("member_id", userInfo.getId());
            // For example, with no custom host and groupId "1001", the URL is the default prefix
            // followed by 1001.
            mHGIMEngine.connect(serverUrl + groupId, headers);
        }
    }

    /**
     * Has no effect until the engine exists, so call it after init or register.
     */
    public void setEventListener(HGIMCallback callback) {
        if (mHGIMEngine != null) {
            mHGIMEngine.setStatusListener(callback);
        }
    }

    public boolean sendEnterRoomNotify() {
        if (TextUtils.isEmpty(groupId)) {
            return false;
        }
        // An empty configured name falls back to a guest label; the name must be non-null, since
        // equals is called on it.
        String user_name = Variable.MOD_XX_USER_NAME.equals("") ? "游客" : Variable.MOD_XX_USER_NAME;
        String content = user_name + " 进入直播间";
        return mHGIMEngine.sendMessage(wrapNotifyMsg(HGWsMessageNotifyType.ENTER_ROOM, content));
    }

    public boolean sendLeaveRoomNotify() {
        if (TextUtils.isEmpty(groupId)) {
            return false;
        }
        String user_name = Variable.MOD_XX_USER_NAME.equals("") ? "游客" : Variable.MOD_XX_USER_NAME;
        String content = user_name + " 离开直播间";
        return mHGIMEngine.sendMessage(wrapNotifyMsg(HGWsMessageNotifyType.LEAVE_ROOM, content));
    }

    public boolean sendGIftMsgNotify(String content, String goodIcon, String goodId, String host, String dir, String filepath, String filename, String imgwidth, String imgheight, String goods_value, String goods_name, String is_comb, String comb_num, String goods_image) {
        if (TextUtils.isEmpty(groupId)) {
            return false;
        }
        return mHGIMEngine.sendMessage(wrapNotifyMsg(HGWsMessageNotifyType.SEND_GIFT, content, goodIcon, goodId, host, dir, filepath, filename, imgwidth, imgheight, goods_value, goods_name, is_comb, comb_num, goods_image));
    }

    public boolean sendNoticeMsg(String content) {
        if (TextUtils.isEmpty(groupId)) {
            return false;
        }
        return mHGIMEngine.sendMessage(wrapNotifyMsg(HGWsMessageNotifyType.PUBLISH_NOTICE, content));
    }

    /**
     * Plain chat goes out as a text message flagged as chat, not as a notify message, but it still
     * carries the sender identity.
     */
    public boolean sendGroupMessage(String content) {
        if (TextUtils.isEmpty(groupId)) {
            return false;
        }
        HGWsMessage hgWsMessage = new HGWsMessage();
        HGWsTextMessage hgWsTextMessage = new HGWsTextMessage();
        hgWsTextMessage.setContent(content);
        hgWsTextMessage.setChat(true);
        hgWsTextMessage.setUserInfo(wrapUserInfo());
        hgWsMessage.setContent(hgWsTextMessage);
        return mHGIMEngine.sendMessage(hgWsMessage);
    }

    /**
     * Sends a caller-built message as it is, with only the group check and no sender info added.
     */
    public boolean sendGroupMessage(HGWsMessage message) {
        if (TextUtils.isEmpty(groupId)) {
            return false;
        }
        return mHGIMEngine.sendMessage(message);
    }

    public boolean sendLike() {
        if (TextUtils.isEmpty(groupId)) {
            return false;
        }
        // A like has an empty body; its notify type alone identifies it.
        return mHGIMEngine.sendMessage(wrapNotifyMsg(HGWsMessageNotifyType.LIKE, ""));
    }

    public boolean sendSceneEffect(String effect) {
        if (TextUtils.isEmpty(groupId)) {
            return false;
        }
        return mHGIMEngine.sendMessage(wrapNotifyMsg(HGWsMessageNotifyType.SCENE_EFFECT, effect));
    }

    public boolean sendLiveCloseNotify() {
        if (TextUtils.isEmpty(groupId)) {
            return false;
        }
        return mHGIMEngine.sendMessage(wrapNotifyMsg(HGWsMessageNotifyType.LIVE_CLOSE, "当前直播已结束"));
    }

    /**
     * Has no group check, so the notice is handed to the engine even before register.
     */
    public boolean sendPause() {
        return mHGIMEngine.sendMessage(wrapNotifyMsg(HGWsMessageNotifyType.HOST_PAUSE, "主播暂时离开"));
    }

    public boolean sendResume() {
        return mHGIMEngine.sendMessage(wrapNotifyMsg(HGWsMessageNotifyType.HOST_RESUME, "主播回来了"));
    }

    private HGWsMessage wrapNotifyMsg(HGWsMessageNotifyType type, String content) {
        HGWsMessage msg = new HGWsMessage();
        HGWsNotifyMessage notifyMsg = new HGWsNotifyMessage();
        notifyMsg.setNotifyType(type);
        notifyMsg.setMessage(content);
        notifyMsg.setUserInfo(wrapUserInfo());
        msg.setContent(notifyMsg);
        return msg;
    }

    /**
     * Gift variant: the same envelope and sender identity as the short form, plus the gift's id,
     * icon, image location and size, value, name and combo fields, all passed through as strings.
     */
    private HGWsMessage wrapNotifyMsg(HGWsMessageNotifyType type, String content, String goodIcon, String goodId, String host, String dir, String filepath, String filename, String imgwidth, String imgheight, String goods_value, String goods_name, String is_comb, String comb_num, String goods_image) {
        HGWsMessage msg = new HGWsMessage();
        HGWsNotifyMessage notifyMsg = new HGWsNotifyMessage();
        notifyMsg.setNotifyType(type);
        notifyMsg.setMessage(content);
        notifyMsg.setGoodIcon(goodIcon);

        notifyMsg.setGoodId(goodId);
        notifyMsg.setHost(host);
        notifyMsg.setDir(dir);
        notifyMsg.setFilepath(filepath);
        notifyMsg.setFilename(filename);
        notifyMsg.setImgwidth(imgwidth);
        notifyMsg.setImgheight(imgheight);
        notifyMsg.setGoods_value(goods_value);
        notifyMsg.setGoods_name(goods_name);
        notifyMsg.setIs_comb(is_comb);
        notifyMsg.setComb_num(comb_num);
        notifyMsg.setGoods_image(goods_image);

        notifyMsg.setUserInfo(wrapUserInfo());
        msg.setContent(notifyMsg);
        return msg;
    }

    /**
     * Identity order: the registered user first; otherwise, with no saved user token, a guest with
     * id "-1" and an empty portrait; otherwise the user saved in settings.
     */
    private HGWsUserInfo wrapUserInfo() {
        HGWsUserInfo hgWsUserInfo = new HGWsUserInfo();
        if (mUserInfo != null) {
            hgWsUserInfo.setUserId(mUserInfo.getId());
            hgWsUserInfo.setName(mUserInfo.getName());
            hgWsUserInfo.setPortrait(mUserInfo.getPortrait());
        } else {
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                hgWsUserInfo.setUserId("-1");
                hgWsUserInfo.setName("游客");
                hgWsUserInfo.setPortrait("");
            } else {
                hgWsUserInfo.setUserId(Variable.SETTING_USER_ID);
                hgWsUserInfo.setName(Variable.SETTING_USER_NAME);
                hgWsUserInfo.setPortrait(Variable.SETTING_USER_AVATAR);
            }
        }
        return hgWsUserInfo;
    }
}
