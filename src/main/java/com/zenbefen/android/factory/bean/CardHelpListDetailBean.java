/*
 * Holds one help entry and its reply as flat mutable fields, with no logic beyond getters and
 * setters. The asker's side (account, member, content, pictures, video) and the reply side
 * (replyId, reply, replyPic, replyM3u8, replyVideoPic) are separate fields rather than nested
 * objects. Almost every value, including counts and yes/no flags, is a string, so callers parse or
 * compare text, and unset fields are null. Unlike the ad beans, the class is not Serializable.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One question of the help card (seekhelp): the question, who asked, its pictures/video and the answer.
 */
public class CardHelpListDetailBean {
    private String account_id;
    private String account_name;
    /**
     * attention_num, comment_num, joint_num and topNum are counts kept as strings; incrementing
     * one means parsing it, adding, and writing the text back with the setter.
     */
    private String attention_num;
    private String comment_num;
    private String content;
    private String create_time;
    private String id;
    private String isPush;
    /**
     * is_audio, is_recommend, is_reply, isPush and replyIsAudio are string flags, so a check must
     * compare text rather than test a boolean.
     */
    private String is_audio;
    private String is_recommend;
    private String is_reply;
    private String joint_num;
    /**
     * The field name starts with a capital letter while the accessors are getM3u8 and setM3u8;
     * code that maps fields by name sees M3u8.
     */
    private String M3u8;
    private String member_avatar;
    private String member_name;
    private String pass_time;
    /**
     * pic holds picture strings and picImageData a separate ImageData list; nothing here keeps the
     * two the same length or order, so whoever sets one must update the other.
     */
    private ArrayList<String> pic;
    private ArrayList<ImageData> picImageData;
    /**
     * The reply-side fields are independent of is_reply; nothing here sets one from the other.
     */
    private String reply;
    private String replyAvatar;
    /**
     * replyDuration is a string, so any arithmetic on the length needs parsing first.
     */
    private String replyDuration;
    private String replyId;
    private String replyIsAudio;
    private String replyM3u8;
    private String replyMemberId;
    /**
     * replyPic is a list of picture strings for the reply and, unlike pic, has no ImageData
     * counterpart.
     */
    private ArrayList<String> replyPic;
    /**
     * replyTime, create_time and pass_time are time strings with no format checked here.
     */
    private String replyTime;
    private String replyUserName;
    private String replyVideoPic;
    /**
     * state and status_name are separate strings; the bean does not derive one from the other.
     */
    private String state;
    private String status_name;
    private String title;
    private String topNum;
    /**
     * videoImageData is a list while video_pic is a single string; how the two relate is left to
     * the code that fills them.
     */
    private ArrayList<ImageData> videoImageData;
    private String video_pic;


    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public String getAttention_num() {
        return attention_num;
    }

    public void setAttention_num(String attention_num) {
        this.attention_num = attention_num;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsPush() {
        return isPush;
    }

    public void setIsPush(String isPush) {
        this.isPush = isPush;
    }

    public String getIs_audio() {
        return is_audio;
    }

    public void setIs_audio(String is_audio) {
        this.is_audio = is_audio;
    }

    public String getIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(String is_recommend) {
        this.is_recommend = is_recommend;
    }

    public String getIs_reply() {
        return is_reply;
    }

    public void setIs_reply(String is_reply) {
        this.is_reply = is_reply;
    }

    public String getJoint_num() {
        return joint_num;
    }

    public void setJoint_num(String joint_num) {
        this.joint_num = joint_num;
    }

    public String getM3u8() {
        return M3u8;
    }

    public void setM3u8(String M3u8) {
        this.M3u8 = M3u8;
    }

    public String getMember_avatar() {
        return member_avatar;
    }

    public void setMember_avatar(String member_avatar) {
        this.member_avatar = member_avatar;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getPass_time() {
        return pass_time;
    }

    public void setPass_time(String pass_time) {
        this.pass_time = pass_time;
    }

    /**
     * Like the other list getters, this returns the stored list itself, so changes a caller makes
     * are seen by every holder of this bean; it is null until set.
     */
    public ArrayList<String> getPic() {
        return pic;
    }

    public void setPic(ArrayList<String> pic) {
        this.pic = pic;
    }

    public ArrayList<ImageData> getPicImageData() {
        return picImageData;
    }

    public void setPicImageData(ArrayList<ImageData> picImageData) {
        this.picImageData = picImageData;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getReplyAvatar() {
        return replyAvatar;
    }

    public void setReplyAvatar(String replyAvatar) {
        this.replyAvatar = replyAvatar;
    }

    public String getReplyDuration() {
        return replyDuration;
    }

    public void setReplyDuration(String replyDuration) {
        this.replyDuration = replyDuration;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getReplyIsAudio() {
        return replyIsAudio;
    }

    public void setReplyIsAudio(String replyIsAudio) {
        this.replyIsAudio = replyIsAudio;
    }

    public String getReplyM3u8() {
        return replyM3u8;
    }

    public void setReplyM3u8(String replyM3u8) {
        this.replyM3u8 = replyM3u8;
    }

    public String getReplyMemberId() {
        return replyMemberId;
    }

    public void setReplyMemberId(String replyMemberId) {
        this.replyMemberId = replyMemberId;
    }

    public ArrayList<String> getReplyPic() {
        return replyPic;
    }

    public void setReplyPic(ArrayList<String> replyPic) {
        this.replyPic = replyPic;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public String getReplyVideoPic() {
        return replyVideoPic;
    }

    public void setReplyVideoPic(String replyVideoPic) {
        this.replyVideoPic = replyVideoPic;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTopNum() {
        return topNum;
    }

    public void setTopNum(String topNum) {
        this.topNum = topNum;
    }

    public ArrayList<ImageData> getVideoImageData() {
        return videoImageData;
    }

    public void setVideoImageData(ArrayList<ImageData> videoImageData) {
        this.videoImageData = videoImageData;
    }

    public String getVideo_pic() {
        return video_pic;
    }

    public void setVideo_pic(String video_pic) {
        this.video_pic = video_pic;
    }
}
