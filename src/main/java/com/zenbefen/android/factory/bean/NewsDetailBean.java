/*
 * Holds the detail of one news item as a mutable record: identifiers, text and summary, media
 * links and sizes, paid-access and subscription data, voice links, sharing and push identifiers,
 * plus nested beans for the cover image, sharing, a custom ad, child list items and video streams.
 * It has no logic of its own, and its getters and setters hand values in and out unchanged, so
 * whoever fills the bean and whoever reads it share the same object, array and list references.
 * Almost every field is a String, including counts, times, prices and yes/no values, so parsing
 * and null checks fall to the readers. Unset fields stay null, except the two int ratio fields,
 * which stay 0.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

public class NewsDetailBean extends BaseBean {

    /**
     * Fixed stamp used by Java serialization; if these beans are serialized, changing the number
     * makes copies written before the change fail to load.
     */
    private static final long serialVersionUID = 1L;
    /**
     * id, content_id, origin_id, content_fromid and the other id fields are separate strings;
     * nothing in the class keeps them equal or derives one from another, so the reader must pick
     * the one it needs.
     */
    private String id;
    private String title;
    /**
     * content and content_read are stored independently; setting one never updates the other.
     */
    private String content;
    private String content_read;
    /**
     * publish_time is kept as text in whatever format it was set, so comparing or sorting by it
     * needs parsing by the reader.
     */
    private String publish_time;
    private String content_material_list;//内容中的媒体资源列表
    /**
     * material and materialForTuji are arrays handed out by reference from their getters, so
     * editing a returned array changes this bean as well; both stay null until set, so check for
     * null before reading their length.
     */
    private String[] material;
    private String[] materialForTuji;
    private String content_url;
    private String video_id;
    /**
     * The ratio fields are ints that default to 0 when never set, so any aspect ratio built from
     * ratio_width and ratio_height has to guard against dividing by 0.
     */
    private int ratio_width;
    private int ratio_height;
    /**
     * is_audio, is_fee, is_subscribe, isComment and is_svideo are held as strings rather than
     * booleans; their meaning rests on how callers compare the text, and null means the value was
     * never set.
     */
    private String is_audio;
    /**
     * indexpic holds a plain string while indexpicBean holds an IndexPicBean; the two are set
     * separately and nothing here keeps them in step.
     */
    private String indexpic;
    private String content_fromid;
    private String video_url;

    private String module_id;// 模块id
    private String brief; // 内容摘要
    private String site_id;
    private String source_id;
    private String author;
    private String harvest_id;// 提取的id
    private String outlink;// 外链
    private String tag;// 内容标签
    private String user_id;//用户id
    /**
     * comm_num, click_num and praiseCount are kept as strings, so any arithmetic on them means
     * parsing first, and a null or non-numeric value must be handled by the caller.
     */
    private String comm_num;
    private String column_avatar;//栏目图
    private String authorInfo;// 作者信息
    private String source;
    private String isComment;
    /**
     * css_code and outurl are stored exactly as given, null included, and returned by reference,
     * so callers must allow for null as well as empty arrays.
     */
    private String[] css_code;
    private String[] outurl;// 相关链接
    private String xhzy_id;
    /**
     * customAd, shareBean and indexpicBean are nested beans that stay null until set; readers must
     * check before calling into them.
     */
    private CustomAdBean customAd;
    //跟授权相关
    private String free_time;
    /**
     * fee and free_time are text; any arithmetic on them needs parsing by the reader.
     */
    private String fee;
    private String is_fee;
    private String pay_member_free;
    //跟专栏相关
    private String subscribe_id;
    private String subscribe_name;
    private String is_subscribe;
    private String subscribe_avatar;
    private String subscribe_outlink;
    private String third_id;
    private String third_sec_id;
    private String editor;
    private String click_num;
    private String keywords;//关键词
    private String bundle_id;
    private String content_urls_www;
    /**
     * duration is text with no unit fixed by this class, so readers must agree with whoever sets
     * it on its format.
     */
    private String duration;
    private String column_id;//专题id
    private String column_name;//专题名
    private String content_id;
    private String origin_id;
    private String treasure_id;
    private String treasure_img;
    private String publish_user_id;
    private String publish_user_name;
    private String operation;
    /**
     * extend_share_url and shareBean are independent; setting one leaves the other untouched.
     */
    private String extend_share_url;
    private String poster_img;
    //语音相关
    private String content_audio_zhCN;
    private String content_audio_enUS;
    private String voice_read;

    /**
     * infoId, pushId and infoType have no defaults and stay null for items that never received
     * them.
     */
    private String infoId;
    private String pushId;
    private String infoType;

    private String recId;
    private String type;
    private String praiseCount;
    private String is_svideo;
    private String rid;
    private String videoInfoType;
    private String publishFormat;
    private String trsThirdId;
    private IndexPicBean indexpicBean;
    private ShareBean shareBean;
    //列表子级数据
    private ArrayList<NewsBean> specialData;

    /**
     * channel_stream keeps the VideoRateBean entries in the order and with the duplicates the
     * setter received; the list is shared, not copied.
     */
    private ArrayList<VideoRateBean> channel_stream;

    public String getOrigin_id() {
        return origin_id;
    }

    public void setOrigin_id(String origin_id) {
        this.origin_id = origin_id;
    }

    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public String getAuthorInfo() {
        return authorInfo;
    }

    public void setAuthorInfo(String authorInfo) {
        this.authorInfo = authorInfo;
    }

    public String getVideoInfoType() {
        return videoInfoType;
    }

    public void setVideoInfoType(String videoInfoType) {
        this.videoInfoType = videoInfoType;
    }

    public String getClick_num() {
        return click_num;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }

    public String getContent_urls_www() {
        return content_urls_www;
    }

    public void setContent_urls_www(String content_urls_www) {
        this.content_urls_www = content_urls_www;
    }

    public String getIs_fee() {
        return is_fee;
    }

    /**
     * Stores the text unchanged; no check ties it to fee or pay_member_free.
     */
    public void setIs_fee(String is_fee) {
        this.is_fee = is_fee;
    }

    public String getPay_member_free() {
        return pay_member_free;
    }

    public void setPay_member_free(String pay_member_free) {
        this.pay_member_free = pay_member_free;
    }

    public String getFree_time() {
        return free_time;
    }

    public void setFree_time(String free_time) {
        this.free_time = free_time;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    /**
     * May be null even when getIndexpic returns a value, since the two fields are set on their
     * own.
     */
    public IndexPicBean getIndexpicBean() {
        return indexpicBean;
    }

    public void setIndexpicBean(IndexPicBean indexpicBean) {
        this.indexpicBean = indexpicBean;
    }

    public String[] getOuturl() {
        return outurl;
    }

    public void setOuturl(String[] outurl) {
        this.outurl = outurl;
    }

    public String[] getCss_code() {
        return css_code;
    }

    public void setCss_code(String[] css_code) {
        this.css_code = css_code;
    }

    public String getIsComment() {
        return isComment;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    /**
     * Returns the id text, or null when none was set, so check it before using it as a key.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the body text exactly as set; no trimming or decoding happens here.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent_read() {
        return content_read;
    }

    public void setContent_read(String content_read) {
        this.content_read = content_read;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Returns the text as stored, or null when absent, so parse and check it before showing or
     * incrementing.
     */
    public String getComm_num() {
        return comm_num;
    }

    public void setComm_num(String comm_num) {
        this.comm_num = comm_num;
    }

    public String getContent_material_list() {
        return content_material_list;
    }

    public void setContent_material_list(String content_material_list) {
        this.content_material_list = content_material_list;
    }

    public String[] getMaterial() {
        return material;
    }

    public void setMaterial(String[] material) {
        this.material = material;
    }

    public String[] getMaterialForTuji() {
        return materialForTuji;
    }

    public void setMaterialForTuji(String[] materialForTuji) {
        this.materialForTuji = materialForTuji;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public ArrayList<NewsBean> getSpecialData() {
        return specialData;
    }

    public void setSpecialData(ArrayList<NewsBean> specialData) {
        this.specialData = specialData;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    /**
     * Returns 0, not an error, when the width was never set.
     */
    public int getRatio_width() {
        return ratio_width;
    }

    /**
     * Accepts any int, including 0 or a negative value; no range is checked.
     */
    public void setRatio_width(int ratio_width) {
        this.ratio_width = ratio_width;
    }

    public int getRatio_height() {
        return ratio_height;
    }

    public void setRatio_height(int ratio_height) {
        this.ratio_height = ratio_height;
    }

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getIs_audio() {
        return is_audio;
    }

    public void setIs_audio(String is_audio) {
        this.is_audio = is_audio;
    }

    public String getTreasure_img() {
        return treasure_img;
    }

    public void setTreasure_img(String treasure_img) {
        this.treasure_img = treasure_img;
    }

    public String getTreasure_id() {
        return treasure_id;
    }

    public void setTreasure_id(String treasure_id) {
        this.treasure_id = treasure_id;
    }

    public String getVoice_read() {
        return voice_read;
    }

    public void setVoice_read(String voice_read) {
        this.voice_read = voice_read;
    }

    public String getColumn_avatar() {
        return column_avatar;
    }

    public void setColumn_avatar(String column_avatar) {
        this.column_avatar = column_avatar;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getSource_id() {
        return source_id;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getHarvest_id() {
        return harvest_id;
    }

    public void setHarvest_id(String harvest_id) {
        this.harvest_id = harvest_id;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public ShareBean getShareBean() {
        return shareBean;
    }

    public void setShareBean(ShareBean shareBean) {
        this.shareBean = shareBean;
    }

    public String getSubscribe_id() {
        return subscribe_id;
    }

    public void setSubscribe_id(String subscribe_id) {
        this.subscribe_id = subscribe_id;
    }

    public String getSubscribe_name() {
        return subscribe_name;
    }

    public void setSubscribe_name(String subscribe_name) {
        this.subscribe_name = subscribe_name;
    }

    public String getIs_subscribe() {
        return is_subscribe;
    }

    public void setIs_subscribe(String is_subscribe) {
        this.is_subscribe = is_subscribe;
    }

    public String getSubscribe_avatar() {
        return subscribe_avatar;
    }

    public void setSubscribe_avatar(String subscribe_avatar) {
        this.subscribe_avatar = subscribe_avatar;
    }

    public String getSubscribe_outlink() {
        return subscribe_outlink;
    }

    public void setSubscribe_outlink(String subscribe_outlink) {
        this.subscribe_outlink = subscribe_outlink;
    }

    public String getThird_id() {
        return third_id;
    }

    public void setThird_id(String third_id) {
        this.third_id = third_id;
    }

    public String getThird_sec_id() {
        return third_sec_id;
    }

    public void setThird_sec_id(String third_sec_id) {
        this.third_sec_id = third_sec_id;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public String getRecId() {
        return recId;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    /**
     * Stores the new text as given; nothing here keeps it in step with the other count-like
     * fields.
     */
    public void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getIs_svideo() {
        return is_svideo;
    }

    public void setIs_svideo(String is_svideo) {
        this.is_svideo = is_svideo;
    }

    public CustomAdBean getCustomAd() {
        return customAd;
    }

    public void setCustomAd(CustomAdBean customAd) {
        this.customAd = customAd;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getPublishFormat() {
        return publishFormat;
    }

    public void setPublishFormat(String publishFormat) {
        this.publishFormat = publishFormat;
    }

    public String getTrsThirdId() {
        return trsThirdId;
    }

    public void setTrsThirdId(String trsThirdId) {
        this.trsThirdId = trsThirdId;
    }

    public String getXhzy_id() {
        return xhzy_id;
    }

    public void setXhzy_id(String xhzy_id) {
        this.xhzy_id = xhzy_id;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setExtend_share_url(String extend_share_url) {
        this.extend_share_url = extend_share_url;
    }

    public String getExtend_share_url() {
        return extend_share_url;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public String getPoster_img() {
        return poster_img;
    }

    public void setPoster_img(String poster_img) {
        this.poster_img = poster_img;
    }

    public String getContent_audio_zhCN() {
        return content_audio_zhCN;
    }

    public void setContent_audio_zhCN(String content_audio_zhCN) {
        this.content_audio_zhCN = content_audio_zhCN;
    }

    public String getContent_audio_enUS() {
        return content_audio_enUS;
    }

    public void setContent_audio_enUS(String content_audio_enUS) {
        this.content_audio_enUS = content_audio_enUS;
    }

    public String getPublish_user_id() {
        return publish_user_id;
    }

    public void setPublish_user_id(String publish_user_id) {
        this.publish_user_id = publish_user_id;
    }

    public String getPublish_user_name() {
        return publish_user_name;
    }

    public void setPublish_user_name(String publish_user_name) {
        this.publish_user_name = publish_user_name;
    }

    /**
     * Returns the shared list, or null when no streams were set; iterate only after a null check.
     */
    public ArrayList<VideoRateBean> getChannel_stream() {
        return channel_stream;
    }

    public void setChannel_stream(ArrayList<VideoRateBean> channel_stream) {
        this.channel_stream = channel_stream;
    }
}
