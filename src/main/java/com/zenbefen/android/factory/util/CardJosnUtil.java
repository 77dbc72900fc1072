/*
 * Turns server JSON into beans for a card-based feed: card lists with their items, ads and
 * pictures, stock quotes, and question-and-answer entries with their replies. parseCard drives the
 * card path: for each card it reads the card fields, calls parseCardItem once for the "content"
 * array and once for the "ads" array, and then merges the ads into the item list. parseCardItem
 * calls parsePic for each picture object, checks the FinalDb for read records, and adds every read
 * id to the shared Variable.READED_ITEM_IDS. parseStack with getStackBean, and
 * getHelpListWithAnswer, are separate paths that share nothing but the JsonUtil helpers. Most
 * optional sub-objects are read inside their own try blocks, so one bad field is skipped while the
 * rest of the bean is still filled. Image and media URLs are built throughout by joining host,
 * dir, filepath and filename.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.CardBean;
import com.zenbefen.android.factory.bean.CardHelpListDetailBean;
import com.zenbefen.android.factory.bean.CardItemBean;
import com.zenbefen.android.factory.bean.CardPicBean;
import com.zenbefen.android.factory.bean.DBReadedBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.StackBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static parsers only, with no fields; outside their arguments, the only state they touch is
 * Variable.READED_ITEM_IDS, through parseCardItem.
 */
public class CardJosnUtil {

    /**
     * 卡片list
     */
    public static List<CardBean> parseCard(FinalDb fdb, String json) throws Exception {
        // 判断是否存在该数据
        if (TextUtils.isEmpty(json)) {
            // A null or empty input gives null rather than an empty list, and so does an empty
            // array below, so callers must check for null before iterating.
            return null;
        } else {
            // The input may be a bare array or an object that wraps it under "card". An object
            // without that key keeps its own text, and parsing that text as an array on the next
            // step throws a JSONException out of this method.
            if (json.startsWith("{")) {
                JSONObject recommendObj = new JSONObject(json);
                if (recommendObj.has("card")) {
                    // The "card" value is taken as a string and is expected to hold JSON array
                    // text.
                    json = JsonUtil.parseJsonBykey(recommendObj, "card");
                }
            }
            // Errors in the top-level JSON are not caught here; they propagate to the caller,
            // because only the per-card sub-steps below are guarded.
            JSONArray cardObj = new JSONArray(json);
            // 如果卡片不存在，直接返回null
            if (cardObj.length() == 0) {
                return null;
            } else {
                List<CardBean> cardList = new ArrayList<>();
                int cardCount = cardObj.length();
                for (int i = 0; i < cardCount; i++) {
                    // getJSONObject throws when an element is not an object, and that error also
                    // leaves the method, discarding any cards already parsed.
                    JSONObject subObj = cardObj.getJSONObject(i);// 获取每个卡片对象
                    if (subObj != null) {
                        CardBean cardBean = new CardBean();
                        cardBean.setCardId(JsonUtil.parseJsonBykey(subObj, "id"));
                        cardBean.setTitle(JsonUtil.parseJsonBykey(subObj, "title"));
                        cardBean.setIs_title(JsonUtil.parseJsonBykey(subObj, "is_title"));
                        cardBean.setValidtime(JsonUtil.parseJsonBykey(subObj, "cardbg"));
                        // contentNumber is kept in a local because it gates the content parse
                        // below: an empty value or "0" skips the "content" array entirely.
                        String contentNumber = JsonUtil.parseJsonBykey(subObj, "contentnumber");
                        cardBean.setContentnumber(contentNumber);
                        cardBean.setCreate_time(JsonUtil.parseJsonBykey(subObj, "create_time"));
                        cardBean.setUpdate_time(JsonUtil.parseJsonBykey(subObj, "update_time"));
                        cardBean.setIs_html(JsonUtil.parseJsonBykey(subObj, "is_html"));
                        // The HTML text is taken from the card's own "htmltext" value.
                        cardBean.setHtmltext(JsonUtil.parseJsonBykey(subObj, "htmltext"));
                        cardBean.setHtmlWidth(JsonUtil.parseJsonBykey(subObj, "htmlwidth"));
                        cardBean.setHtmlHeigh(JsonUtil.parseJsonBykey(subObj, "htmlheight"));
                        cardBean.setIs_front_title(JsonUtil.parseJsonBykey(subObj, "is_front_title"));
                        cardBean.setFront_color(JsonUtil.parseJsonBykey(subObj, "front_color"));
                        cardBean.setChange_type(JsonUtil.parseJsonBykey(subObj, "change_type"));
                        cardBean.setDisplay_num(JsonUtil.parseJsonBykey(subObj, "display_num"));
                        // more_link holds either a plain link or comma-separated key=value pairs;
                        // the presence of a comma alone chooses the pair parsing.
                        String morelink = JsonUtil.parseJsonBykey(subObj, "more_link");
                        if (!Util.isEmpty(morelink) && morelink.contains(",")) {
                            try {
                                // Example: "moreLink=a,moreText=More,showChange=1" gives moreLink
                                // "a", moreText "More" and showChange "1"; showMore is not in the
                                // map, so setShowMore receives null.
                                Map<String, String> linkMap = loadMorelink(morelink);
                                cardBean.setMore_link(linkMap.get("moreLink"));
                                cardBean.setMoreText(linkMap.get("moreText"));
                                cardBean.setShowChange(linkMap.get("showChange"));
                                cardBean.setShowMore(linkMap.get("showMore"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Without a comma, the raw value is stored as the link, and moreText,
                            // showChange and showMore are not set.
                            cardBean.setMore_link(JsonUtil.parseJsonBykey(subObj, "more_link"));
                        }
                        //内页装修参数
                        cardBean.setDingbian_outer_show(TextUtils.isEmpty(JsonUtil.parseJsonBykey(subObj, "dingbian_outer_show")) ? "1" : JsonUtil.parseJsonBykey(subObj, "dingbian_outer_show"));
                        cardBean.setDingbian_inner_show(TextUtils.isEmpty(JsonUtil.parseJsonBykey(subObj, "dingbian_outer_show")) ? "0" : JsonUtil.parseJsonBykey(subObj, "dingbian_inner_show"));
                        //卡片标题前面的小图标
                        try {
                            // The string lookup serves only as a presence test. getJSONObject then
                            // throws if the value is not an object, and the catch leaves the title
                            // icon unset.
                            if (!Util.isEmpty(JsonUtil.parseJsonBykey(subObj, "title_icon"))) {
                                JSONObject titleicon = subObj.getJSONObject("title_icon");
                                if (titleicon != null) {
                                    String host = JsonUtil.parseJsonBykey(titleicon, "host");
                                    String dir = JsonUtil.parseJsonBykey(titleicon, "dir");
                                    String filepath = JsonUtil.parseJsonBykey(titleicon, "filepath");
                                    String filename = JsonUtil.parseJsonBykey(titleicon, "filename");
                                    // The four parts are joined with no separator, so any slashes
                                    // have to come from the values themselves.
                                    cardBean.setTitle_icon(host + dir + filepath + filename);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // 卡片内容
                        List<CardItemBean> cardItemList = new ArrayList<>();
                        try {
                            if (!TextUtils.isEmpty(contentNumber) && !contentNumber.equals("0")) {
                                // With isAD false, parseCardItem reads the card's "content" array.
                                cardItemList = parseCardItem(fdb, subObj, false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            //广告位
                            int visitorIndex = -1;
                            // Finds the first item whose cssid is "17". That cssid may come from
                            // the item's "param" object, which overrides the top-level cssid
                            // inside parseCardItem.
                            for (int j = 0, m = cardItemList.size(); j < m; j++) {
                                if (TextUtils.equals("17", cardItemList.get(j).getCssid())) {
                                    visitorIndex = j;
                                    break;
                                }
                            }
                            // The second pass reads the card's "ads" array and returns null when
                            // the array is absent or empty, which the check below handles.
                            List<CardItemBean> itemBeanList = parseCardItem(fdb, subObj, true);
                            if (itemBeanList != null && itemBeanList.size() > 0) {
                                if (visitorIndex == -1) {//如果没有广告位就直接将数据添加到末尾
                                    // With no cssid "17" item, each ad stays a CardItemBean
                                    // flagged as an ad and follows the content items in server
                                    // order.
                                    cardItemList.addAll(itemBeanList);
                                } else {
                                    CardItemBean bean = cardItemList.get(visitorIndex);
                                    // With a slot item present, each ad is turned into a
                                    // CardPicBean: the ad id becomes its id, the material URL
                                    // becomes its url, and the ad outlink fills both outlink
                                    // fields. The ads are then appended to that item's child
                                    // pictures instead of becoming separate items.
                                    List<CardPicBean> pics = new ArrayList<>();
                                    CardPicBean itemBean;
                                    for (CardItemBean cardItemBean : itemBeanList) {
                                        itemBean = new CardPicBean();
                                        itemBean.setId(cardItemBean.getAd_id());
                                        itemBean.setAd_id(cardItemBean.getAd_id());
                                        itemBean.setTitle(cardItemBean.getTitle());
                                        itemBean.setBrief(cardItemBean.getBrief());
                                        itemBean.setAd_title(cardItemBean.getAd_title());
                                        itemBean.setAd_brief(cardItemBean.getAd_brief());
                                        itemBean.setUrl(cardItemBean.getMaterial());
                                        itemBean.setOutlink(cardItemBean.getAd_outlink());
                                        itemBean.setAd_outlink(cardItemBean.getAd_outlink());
                                        itemBean.setImptracker(cardItemBean.getImptracker());
                                        itemBean.setClktracker(cardItemBean.getClktracker());
                                        itemBean.setAD(true);
                                        pics.add(itemBean);
                                    }
                                    bean.getChilds_data().addAll(pics);
                                    // Removing the item and inserting it again at the same index
                                    // keeps the slot in its place, so the list size does not
                                    // change.
                                    cardItemList.remove(visitorIndex);
                                    cardItemList.add(visitorIndex, bean);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The items are set even when some of the guarded steps above failed, and
                        // the card is still added.
                        cardBean.setCardItems(cardItemList);
                        cardList.add(cardBean);
                    }
                }
                return cardList;
            }
        }
    }

    /**
     * Splits on commas. An entry that contains "moreLink=" has that text removed, so its value may
     * itself contain "=", e.g. "moreLink=page?a=1" gives "page?a=1". Every other entry is split on
     * "=" into a key and a value; "a=b=c" stores a→b. An entry with no "=" throws on itemStr[1],
     * and the empty catch ends the loop, keeping the pairs read so far.
     */
    public static Map<String, String> loadMorelink(String morelink) {
        // The map is never null; a failed parse just leaves it partly filled or empty.
        Map<String, String> linkMap = new HashMap<>();
        try {
            String[] temStr = morelink.split(",");
            String[] itemStr;
            for (int i = 0; i < temStr.length; i++) {
                if (temStr[i].contains("moreLink=")) {
                    linkMap.put("moreLink", temStr[i].replace("moreLink=", ""));
                } else {
                    itemStr = temStr[i].split("=");
                    // A repeated key overwrites the earlier value, so the last occurrence wins.
                    linkMap.put(itemStr[0], itemStr[1]);
                }
            }
        } catch (Exception e) {
        }
        return linkMap;
    }

    /**
     * 获取每个卡片中的内容
     */
    public static List<CardItemBean> parseCardItem(FinalDb fdb, JSONObject subObj, boolean isAD) throws Exception {
        // The boolean only picks the source array: "ads" when true, "content" when false.
        JSONArray contentObj = null;
        if (isAD) {
            contentObj = subObj.optJSONArray("ads");
        } else {
            contentObj = subObj.optJSONArray("content");
        }
        // optJSONArray gives null when the key is missing or is not an array; in that case this
        // returns null, not an empty list.
        if (contentObj == null || contentObj.length() == 0) {
            return null;
        }
        List<CardItemBean> cardItemList = new ArrayList<>();
        int contentCount = contentObj.length();
        for (int j = 0; j < contentCount; j++) {
            JSONObject itemObj = contentObj.getJSONObject(j);
            if (itemObj != null) {
                CardItemBean itemBean = new CardItemBean();
                // The tag is "_" plus the card title when the card's is_title is "1", otherwise
                // "_列表"; e.g. is_title "1" with title "News" gives "_News".
                itemBean.setItemTag("_" + (TextUtils.equals("1", subObj.optString("is_title")) ? subObj.optString("title") : "列表"));
                // content_id is kept in a local because the read-state lookup below uses it too.
                String content_id = JsonUtil.parseJsonBykey(itemObj, "content_id");
                itemBean.setContent_id(content_id);
                try {
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(itemObj, "video"))) {
                        // The video value comes back from parseJsonBykey as a string and is parsed
                        // again as an object. If that fails, the item simply has no video.
                        JSONObject video = new JSONObject(JsonUtil.parseJsonBykey(itemObj, "video"));
                        // Unlike the other URLs here, a "/" is inserted between dir and filepath.
                        String videoUrl = JsonUtil.parseJsonBykey(video, "host") + JsonUtil.parseJsonBykey(video, "dir") + "/" + JsonUtil.parseJsonBykey(video, "filepath")
                                + JsonUtil.parseJsonBykey(video, "filename");
                        itemBean.setVideo(videoUrl);
                    }
                } catch (Exception e) {
                }
                itemBean.setCardId(JsonUtil.parseJsonBykey(itemObj, "cardid"));
                itemBean.setModule_id(JsonUtil.parseJsonBykey(itemObj, "module_id"));
                itemBean.setModule_name(JsonUtil.parseJsonBykey(itemObj, "module_name"));
                itemBean.setTitle(JsonUtil.parseJsonBykey(itemObj, "title"));
                itemBean.setBrief(JsonUtil.parseJsonBykey(itemObj, "brief"));
                itemBean.setSource_from(JsonUtil.parseJsonBykey(itemObj, "source_from"));
                itemBean.setOutlink(JsonUtil.parseJsonBykey(itemObj, "outlink"));
                // The cssid may be replaced later from the item's "param" object.
                itemBean.setCssid(JsonUtil.parseJsonBykey(itemObj, "cssid"));
                itemBean.setCreate_time(JsonUtil.parseJsonBykey(itemObj, "create_time"));
                itemBean.setComment_num(JsonUtil.parseJsonBykey(itemObj, "comment_num"));
                itemBean.setPraise_num(JsonUtil.parseJsonBykey(itemObj, "praise_num"));
                itemBean.setTag(JsonUtil.parseJsonBykey(itemObj, "tag"));
                itemBean.setTag_color(JsonUtil.parseJsonBykey(itemObj, "tag_color"));
                itemBean.setDuration(JsonUtil.parseJsonBykey(itemObj, "duration"));
                itemBean.setLive_status(JsonUtil.parseJsonBykey(itemObj, "live_status"));
                itemBean.setIs_top(JsonUtil.parseJsonBykey(itemObj, "is_top"));
                //判断有没有已读属性
                try {
                    // 单引号转义，避免拼接的查询条件被破坏
                    StringBuilder sb = new StringBuilder()
                            .append("dataId=").append("'").append(String.valueOf(content_id).replace("'", "''")).append("'");
                    // Looks up stored DBReadedBean rows whose dataId matches this item's
                    // content_id.
                    List<DBReadedBean> tb = fdb.findAllByWhere(DBReadedBean.class, sb.toString());
                    if (tb != null && tb.get(0) != null) {
                        // A match marks the item read and records its id in the shared
                        // Variable.READED_ITEM_IDS. Any exception from the query or from the list
                        // access is swallowed, and setRead is then not called.
                        itemBean.setRead(true);
                        Variable.READED_ITEM_IDS.add(content_id);
                    } else {
                        itemBean.setRead(false);
                    }
                } catch (Exception e) {
                }
                try {
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(itemObj, "indexpic"))) {
                        // The index picture is turned into a CardPicBean by parsePic; an error
                        // only prints the stack trace and leaves the item without one.
                        JSONObject indexpic = itemObj.getJSONObject("indexpic");
                        if (indexpic != null) {
                            itemBean.setIndexpic(parsePic(indexpic));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                itemBean.setSubscribe_name(JsonUtil.parseJsonBykey(itemObj, "subscribe_name"));
                try {
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(itemObj, "subscribe_logo"))) {
                        JSONObject subscribe_logo = itemObj.getJSONObject("subscribe_logo");
                        String host = JsonUtil.parseJsonBykey(subscribe_logo, "host");
                        String dir = JsonUtil.parseJsonBykey(subscribe_logo, "dir");
                        String filepath = JsonUtil.parseJsonBykey(subscribe_logo, "filepath");
                        String filename = JsonUtil.parseJsonBykey(subscribe_logo, "filename");
                        // The subscription logo URL is joined from the same four parts, with no
                        // separator.
                        itemBean.setSubscribe_logo(host + dir + filepath + filename);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(itemObj, "childs_data"))) {
                        // Each object in the array becomes a CardPicBean through parsePic. An
                        // element that is not an object throws, and the catch then drops the whole
                        // child list for this item.
                        JSONArray childs_data = itemObj.getJSONArray("childs_data");
                        if (childs_data != null && childs_data.length() > 0) {
                            List<CardPicBean> picList = new ArrayList<>();
                            JSONObject picObj;
                            int picCount = childs_data.length();
                            for (int k = 0; k < picCount; k++) {
                                picObj = childs_data.getJSONObject(k);
                                if (picObj != null) {
                                    picList.add(parsePic(picObj));
                                }
                            }
                            itemBean.setChilds_data(picList);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Every item records which array it came from, so parseCard can tell ad items from
                // content items.
                itemBean.setAD(isAD);
                if (isAD) {
                    // For ads, the outlink comes from the "link" key, while the ad title and brief
                    // read the same keys as title and brief above, so both pairs hold the same
                    // text.
                    itemBean.setAd_id(JsonUtil.parseJsonBykey(itemObj, "ad_id"));
                    itemBean.setAd_outlink(JsonUtil.parseJsonBykey(itemObj, "link"));
                    itemBean.setAd_title(JsonUtil.parseJsonBykey(itemObj, "title"));
                    itemBean.setAd_brief(JsonUtil.parseJsonBykey(itemObj, "brief"));
                    itemBean.setImptracker(JsonUtil.parseJsonBykey(itemObj, "imptracker"));
                    itemBean.setClktracker(JsonUtil.parseJsonBykey(itemObj, "clktracker"));
                    try {
                        // The material URL becomes the picture url when parseCard merges ads into
                        // a cssid "17" slot. A missing material object is ignored silently.
                        JSONObject material = itemObj.getJSONObject("material");
                        if (material != null) {
                            String host = JsonUtil.parseJsonBykey(material, "host");
                            String dir = JsonUtil.parseJsonBykey(material, "dir");
                            String filepath = JsonUtil.parseJsonBykey(material, "filepath");
                            String filename = JsonUtil.parseJsonBykey(material, "filename");
                            itemBean.setMaterial(host + dir + filepath + filename);
                        }
                    } catch (Exception e) {
                    }

                }
                try {
                    // "param" is optional; when it is missing, getJSONObject throws, the empty
                    // catch swallows it, and cssid keeps the top-level value. When it is present,
                    // it overrides cssid and adds the card mark and its color.
                    JSONObject param = itemObj.getJSONObject("param");
                    if (param != null) {
                        itemBean.setCssid(JsonUtil.parseJsonBykey(param, "cssid"));
                        itemBean.setCard_mark(JsonUtil.parseJsonBykey(param, "card_mark"));
                        itemBean.setCard_mark_color(JsonUtil.parseJsonBykey(param, "card_mark_color"));
                    }
                } catch (Exception e) {
                }
                cardItemList.add(itemBean);
            }
        }
        // Returns a non-null list holding one bean for each array element, as long as no element
        // fails getJSONObject.
        return cardItemList;
    }

    // 解析图片jsonobject
    public static CardPicBean parsePic(JSONObject indexObj) {
        // Fills one picture bean from a flat object. Nested catalog.label and subscribe_logo
        // objects are optional and guarded, so failures there leave only those fields unset.
        CardPicBean picBean = new CardPicBean();
        String host = JsonUtil.parseJsonBykey(indexObj, "host");
        String dir = JsonUtil.parseJsonBykey(indexObj, "dir");
        String filePath = JsonUtil.parseJsonBykey(indexObj, "filepath");
        String fileName = JsonUtil.parseJsonBykey(indexObj, "filename");
        String imgWidth = JsonUtil.parseJsonBykey(indexObj, "imgwidth");
        String imgHeight = JsonUtil.parseJsonBykey(indexObj, "imgheight");
        String id = JsonUtil.parseJsonBykey(indexObj, "id");
        String title = JsonUtil.parseJsonBykey(indexObj, "title");
        String brief = JsonUtil.parseJsonBykey(indexObj, "brief");
        String outlink = JsonUtil.parseJsonBykey(indexObj, "outlink");
        String content_id = JsonUtil.parseJsonBykey(indexObj, "content_id");
        String duration = JsonUtil.parseJsonBykey(indexObj, "duration");
        // The URL is host, dir, filepath and filename joined with no separator.
        picBean.setUrl(host + dir + filePath + fileName);
        picBean.setImgheight(imgHeight);
        picBean.setImgwidth(imgWidth);
        picBean.setId(id);
        picBean.setTitle(title);
        picBean.setBrief(brief);
        picBean.setOutlink(outlink);
        picBean.setContent_id(content_id);
        picBean.setDuration(duration);
        picBean.setModule_id(JsonUtil.parseJsonBykey(indexObj, "module_id"));
        picBean.setClick_num(JsonUtil.parseJsonBykey(indexObj, "click_num"));
        try {
            // The corner labels are set only when both catalog and its label object are present.
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(indexObj, "catalog"))) {
                JSONObject catalog = indexObj.getJSONObject("catalog");
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(catalog, "label"))) {
                    JSONObject label = catalog.getJSONObject("label");
                    picBean.setLable_left_down(JsonUtil.parseJsonBykey(label, "label_left_down"));
                    picBean.setLable_right_up(JsonUtil.parseJsonBykey(label, "label_right_up"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        picBean.setIs_live(JsonUtil.parseJsonBykey(indexObj, "is_live"));
        picBean.setLive_status(JsonUtil.parseJsonBykey(indexObj, "live_status"));
        picBean.setComment_num(JsonUtil.parseJsonBykey(indexObj, "comment_num"));
        picBean.setSubscribe_name(JsonUtil.parseJsonBykey(indexObj, "subscribe_name"));
        picBean.setSubscribe_id(JsonUtil.parseJsonBykey(indexObj, "subscribe_id"));
        picBean.setCreate_time(JsonUtil.parseJsonBykey(indexObj, "create_time"));
        try {
            if (!Util.isEmpty(JsonUtil.parseJsonBykey(indexObj, "subscribe_logo"))) {
                JSONObject subscribe_logo = indexObj.getJSONObject("subscribe_logo");
                String _host = JsonUtil.parseJsonBykey(subscribe_logo, "host");
                String _dir = JsonUtil.parseJsonBykey(subscribe_logo, "dir");
                String _filepath = JsonUtil.parseJsonBykey(subscribe_logo, "filepath");
                String _filename = JsonUtil.parseJsonBykey(subscribe_logo, "filename");
                // The subscriber logo is joined the same way as the main image URL.
                picBean.setSubscribe_logo(_host + _dir + _filepath + _filename);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return picBean;
    }

    /**
     * The caller can see three results: null for an empty array, a partial list when an element is
     * not an object, and an empty list when the text is not a JSON array at all.
     */
    public static List<StackBean> parseStack(String json) {
        List<StackBean> stackList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            if (jsonArray.length() == 0) {
                return null;
            } else {
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    // getStackBean catches its own errors, so every object element produces a
                    // bean, though possibly a partly filled one.
                    StackBean stack = getStackBean(object);
                    stackList.add(stack);
                }
                return stackList;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return stackList;
    }

    /**
     * All conversions run in one try block, so the first failure stops the filling. Code, prices
     * and name are set before the nowPrice conversion, so a non-numeric nowPrice leaves time,
     * trade fields and range unset.
     */
    private static StackBean getStackBean(JSONObject object) {
        StackBean stack = new StackBean();
        try {
            String nowPrice = JsonUtil.parseJsonBykey(object, "nowPrice");
            String maxPrice = JsonUtil.parseJsonBykey(object, "maxPrice");
            String minPrice = JsonUtil.parseJsonBykey(object, "minPrice");
            String yestodayClosePrice = JsonUtil.parseJsonBykey(object, "yestodayClosePrice");

            stack.setCode(JsonUtil.parseJsonBykey(object, "code"));
            stack.setMaxPrice(maxPrice);
            stack.setMinPrice(minPrice);
            stack.setName(JsonUtil.parseJsonBykey(object, "name"));
            // nowPrice is parsed as a float, passed through ConvertUtils.round with 2, and stored
            // back as a string.
            stack.setNowPrice(ConvertUtils.round(Float.valueOf(nowPrice), 2) + "");
            stack.setTime(JsonUtil.parseJsonBykey(object, "time"));
            stack.setName(JsonUtil.parseJsonBykey(object, "name"));
            stack.setTodayOpenPrice(JsonUtil.parseJsonBykey(object, "todayOpenPrice"));
            // The trade amount is read from the "tradeAmount" key.
            stack.setTradeAmount(JsonUtil.parseJsonBykey(object, "tradeAmount"));
            stack.setTradeNum(JsonUtil.parseJsonBykey(object, "tradeNum"));
            stack.setYestodayClosePrice(JsonUtil.parseJsonBykey(object, "yestodayClosePrice"));

            float nowPriceFlo = Float.valueOf(nowPrice);
            float yesrodayFlo = Float.valueOf(yestodayClosePrice);
            // Example: a nowPrice of 10.5 and a close of 10.0 give a difference of 0.5, which
            // round(…, 2) leaves at 0.5.
            double rangePrice = ConvertUtils.round(nowPriceFlo - yesrodayFlo, 2);
            double range = yesrodayFlo;
            // The percentage is relative to the previous close: 0.5 / 10.0 * 100 gives 5.0.
            double rangePer = ConvertUtils.round((float) (rangePrice / range * 100), 2);
            // A zero change counts as a rise and gets "+".
            String pre = rangePrice >= 0 ? "+" : "-";
            // Math.abs removes the value's own sign, so the prefix is the only one. Example: 10.5
            // against 10.0 gives "+0.5 +5.0%", and 9.8 against 10.0 gives "-0.2 -2.0%".
            String format = pre + Math.abs(rangePrice);
            String format2 = pre + Math.abs(rangePer);
            format = format + " " + format2 + "%";

            stack.setRange(format);
            // The rise flag follows the same test as the "+" prefix, so the text and the flag
            // always agree.
            stack.setRise(rangePrice >= 0);
        } catch (Exception e) {
        }
        return stack;
    }

    /**
     * Always returns a non-null list. An error outside the inner guards, such as text that is not
     * an array, returns the entries added so far.
     */
    public static ArrayList<CardHelpListDetailBean> getHelpListWithAnswer(String response) {
        ArrayList<CardHelpListDetailBean> answerArray = new ArrayList<>();//回答集合
        CardHelpListDetailBean mCardHelpDetailF;
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0, length = jsonArray.length(); i < length; i++) {
                JSONObject jsonObj = jsonArray.optJSONObject(i);
                mCardHelpDetailF = new CardHelpListDetailBean();
                mCardHelpDetailF.setId(JsonUtil.parseJsonBykey(jsonObj, "id"));
                mCardHelpDetailF.setTitle(JsonUtil.parseJsonBykey(jsonObj, "title"));
                mCardHelpDetailF.setAccount_name(JsonUtil.parseJsonBykey(jsonObj, "account_name"));
                mCardHelpDetailF.setIsPush(JsonUtil.parseJsonBykey(jsonObj, "is_push"));
                mCardHelpDetailF.setPass_time(JsonUtil.parseJsonBykey(jsonObj, "pass_time"));
                mCardHelpDetailF.setCreate_time(JsonUtil.parseJsonBykey(jsonObj, "create_time"));
                mCardHelpDetailF.setComment_num(JsonUtil.parseJsonBykey(jsonObj, "comment_num"));
                mCardHelpDetailF.setAttention_num(JsonUtil.parseJsonBykey(jsonObj, "attention_num"));
                mCardHelpDetailF.setJoint_num(JsonUtil.parseJsonBykey(jsonObj, "joint_num"));
                mCardHelpDetailF.setMember_name(JsonUtil.parseJsonBykey(jsonObj, "member_name"));
                mCardHelpDetailF.setAccount_id(JsonUtil.parseJsonBykey(jsonObj, "account_id"));
                mCardHelpDetailF.setIs_reply(JsonUtil.parseJsonBykey(jsonObj, "is_reply"));
                mCardHelpDetailF.setIs_recommend(JsonUtil.parseJsonBykey(jsonObj, "is_recommend"));
                mCardHelpDetailF.setStatus_name(JsonUtil.parseJsonBykey(jsonObj, "status_name"));
                mCardHelpDetailF.setState(JsonUtil.parseJsonBykey(jsonObj, "state"));
                mCardHelpDetailF.setContent(JsonUtil.parseJsonBykey(jsonObj, "content"));
                mCardHelpDetailF.setReplyId(JsonUtil.parseJsonBykey(jsonObj, "reply_id"));
                mCardHelpDetailF.setTopNum(JsonUtil.parseJsonBykey(jsonObj, "top_num"));
                // A non-empty "reply" chooses the reply_* keys for the answer fields; otherwise
                // the answer is taken from the "comment_data" object.
                if (!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObj, "reply"))) {
                    mCardHelpDetailF.setReplyUserName(JsonUtil.parseJsonBykey(jsonObj, "reply_user_name"));
                    mCardHelpDetailF.setReplyTime(JsonUtil.parseJsonBykey(jsonObj, "reply_time"));
                    mCardHelpDetailF.setReply(JsonUtil.parseJsonBykey(jsonObj, "reply"));
                    try {
                        // optJSONArray gives null when the key is missing; length() then throws,
                        // the empty catch swallows it, and setReplyPic is never called.
                        JSONArray jsonObjReplyPic = jsonObj.optJSONArray("reply_pic");
                        ArrayList<String> replyPic = new ArrayList<>();
                        JSONObject mst;
                        String host;
                        String dir;
                        String filePath;
                        String fileName;
                        for (int j = 0, length1 = jsonObjReplyPic.length(); j < length1; j++) {
                            mst = jsonObjReplyPic.optJSONObject(j);
                            host = JsonUtil.parseJsonBykey(mst, "host");
                            dir = JsonUtil.parseJsonBykey(mst, "dir");
                            filePath = JsonUtil.parseJsonBykey(mst, "filepath");
                            fileName = JsonUtil.parseJsonBykey(mst, "filename");
                            replyPic.add(host + dir + filePath + fileName);
                        }
                        mCardHelpDetailF.setReplyPic(replyPic);
                    } catch (Exception e) {
                    }
                    try {
                        // Only the first reply_video element is used. Its cover image is guarded
                        // on its own, so a missing "img" does not stop the stream fields from
                        // being read.
                        JSONObject mstReplyVideo = jsonObj.optJSONArray("reply_video").optJSONObject(0);
                        try {
                            JSONObject img = mstReplyVideo.optJSONObject("img");
                            mCardHelpDetailF.setReplyVideoPic(JsonUtil.parseJsonBykey(img, "host") + JsonUtil.parseJsonBykey(img, "dir") + JsonUtil.parseJsonBykey(img, "filepath") + JsonUtil.parseJsonBykey(img, "filename"));
                        } catch (Exception e) {
                        }
                        mCardHelpDetailF.setReplyM3u8(JsonUtil.parseJsonBykey(mstReplyVideo, "m3u8"));
                        mCardHelpDetailF.setReplyIsAudio(JsonUtil.parseJsonBykey(mstReplyVideo, "is_audio"));
                        mCardHelpDetailF.setReplyDuration(JsonUtil.parseJsonBykey(mstReplyVideo, "duration"));
                    } catch (Exception e) {
                    }
                    try {
                        // This block runs after the reply_video block, so a present
                        // reply_video_audio overwrites m3u8, is_audio and duration.
                        JSONObject mstReplyVideoAndR = jsonObj.optJSONArray("reply_video_audio").optJSONObject(0);
                        mCardHelpDetailF.setReplyM3u8(JsonUtil.parseJsonBykey(mstReplyVideoAndR, "m3u8"));
                        mCardHelpDetailF.setReplyIsAudio(JsonUtil.parseJsonBykey(mstReplyVideoAndR, "is_audio"));
                        mCardHelpDetailF.setReplyDuration(JsonUtil.parseJsonBykey(mstReplyVideoAndR, "duration"));
                    } catch (Exception e) {
                    }
                    try {
                        JSONObject replyAvatar = jsonObj.optJSONObject("reply_avatar");
                        // The reply avatar URL joins the four parts with no separator; a missing
                        // object is ignored silently.
                        mCardHelpDetailF.setReplyAvatar(JsonUtil.parseJsonBykey(replyAvatar, "host") + JsonUtil.parseJsonBykey(replyAvatar, "dir") + JsonUtil.parseJsonBykey(replyAvatar, "filepath") + JsonUtil.parseJsonBykey(replyAvatar, "filename"));
                    } catch (Exception e) {
                    }
                } else {
                    try {
                        JSONObject commentObj = jsonObj.optJSONObject("comment_data");
                        // Comment data takes the place of the reply: member_name fills the reply
                        // user name, content the reply text and create_time the reply time.
                        mCardHelpDetailF.setReplyMemberId(JsonUtil.parseJsonBykey(commentObj, "member_id"));
                        mCardHelpDetailF.setReply(JsonUtil.parseJsonBykey(commentObj, "content"));
                        mCardHelpDetailF.setReplyUserName(JsonUtil.parseJsonBykey(commentObj, "member_name"));
                        mCardHelpDetailF.setReplyTime(JsonUtil.parseJsonBykey(commentObj, "create_time"));
                        //头像
                        try {
                            JSONObject replyAvatar = commentObj.optJSONObject("member_avatar");
                            mCardHelpDetailF.setReplyAvatar(JsonUtil.parseJsonBykey(replyAvatar, "host") + JsonUtil.parseJsonBykey(replyAvatar, "dir") + JsonUtil.parseJsonBykey(replyAvatar, "filepath") + JsonUtil.parseJsonBykey(replyAvatar, "filename"));
                        } catch (Exception e) {
                        }
                        //图片
                        try {
                            JSONArray jsonObjCommentPic = commentObj.optJSONArray("pic");//pic
                            ArrayList<String> replyPic = new ArrayList<>();
                            JSONObject mst;
                            String host;
                            String dir;
                            String filePath;
                            String fileName;
                            for (int j = 0, length1 = jsonObjCommentPic.length(); j < length1; j++) {
                                mst = jsonObjCommentPic.optJSONObject(j);
                                host = JsonUtil.parseJsonBykey(mst, "host");
                                dir = JsonUtil.parseJsonBykey(mst, "dir");
                                filePath = JsonUtil.parseJsonBykey(mst, "filepath");
                                fileName = JsonUtil.parseJsonBykey(mst, "filename");
                                replyPic.add(host + dir + filePath + fileName);
                            }
                            mCardHelpDetailF.setReplyPic(replyPic);
                        } catch (Exception e) {
                        }
                        //视频
                        try {
                            // Mirrors the reply path, using the comment's "video" array; only its
                            // first element is read.
                            JSONObject mstReplyVideo = commentObj.optJSONArray("video").optJSONObject(0);
                            try {
                                JSONObject img = mstReplyVideo.optJSONObject("img");
                                mCardHelpDetailF.setReplyVideoPic(JsonUtil.parseJsonBykey(img, "host") + JsonUtil.parseJsonBykey(img, "dir") + JsonUtil.parseJsonBykey(img, "filepath") + JsonUtil.parseJsonBykey(img, "filename"));
                            } catch (Exception e) {
                            }
                            mCardHelpDetailF.setReplyM3u8(JsonUtil.parseJsonBykey(mstReplyVideo, "m3u8"));
                            mCardHelpDetailF.setReplyIsAudio(JsonUtil.parseJsonBykey(mstReplyVideo, "is_audio"));
                            mCardHelpDetailF.setReplyDuration(JsonUtil.parseJsonBykey(mstReplyVideo, "duration"));
                        } catch (Exception e) {
                        }
                        //视频语音
                        try {
                            // The key is "vodeo_audio", matching the data. Because it runs last,
                            // it overwrites the stream fields taken from "video" when both are
                            // present.
                            JSONObject mstReplyVideo = commentObj.optJSONArray("vodeo_audio").optJSONObject(0);
                            mCardHelpDetailF.setReplyM3u8(JsonUtil.parseJsonBykey(mstReplyVideo, "m3u8"));
                            mCardHelpDetailF.setReplyIsAudio(JsonUtil.parseJsonBykey(mstReplyVideo, "is_audio"));
                            mCardHelpDetailF.setReplyDuration(JsonUtil.parseJsonBykey(mstReplyVideo, "duration"));
                        } catch (Exception e) {
                        }
                    } catch (Exception e) {
                    }
                }

                //以下是提问者的图片与视频等 头像为提问者的头像
                try {
                    // This is the asker's avatar, kept apart from the reply avatar set above.
                    JSONObject member_avatar = jsonObj.optJSONObject("member_avatar");
                    mCardHelpDetailF.setMember_avatar(JsonUtil.parseJsonBykey(member_avatar, "host") + JsonUtil.parseJsonBykey(member_avatar, "dir") + JsonUtil.parseJsonBykey(member_avatar, "filepath") + JsonUtil.parseJsonBykey(member_avatar, "filename"));
                } catch (Exception e) {
                }
                //提问图片
                try {
                    // The "pic" array is read twice: here as plain URL strings, and again below as
                    // ImageData with dimensions.
                    JSONArray jsonObjpic = jsonObj.optJSONArray("pic");
                    ArrayList<String> pic = new ArrayList<>();
                    JSONObject imgJson;
                    String host;
                    String dir;
                    String filePath;
                    String fileName;
                    for (int j = 0, length1 = jsonObjpic.length(); j < length1; j++) {
                        imgJson = jsonObjpic.optJSONObject(j);
                        host = JsonUtil.parseJsonBykey(imgJson, "host");
                        dir = JsonUtil.parseJsonBykey(imgJson, "dir");
                        filePath = JsonUtil.parseJsonBykey(imgJson, "filepath");
                        fileName = JsonUtil.parseJsonBykey(imgJson, "filename");
                        pic.add(host + dir + filePath + fileName);
                    }
                    mCardHelpDetailF.setPic(pic);
                } catch (Exception e) {
                }
                //提问视频
                try {
                    // The first "video" element of the question gives the cover picture URL and
                    // the stream address, each guarded on its own.
                    JSONObject videoJson = jsonObj.optJSONArray("video").optJSONObject(0);
                    //视频画面
                    try {
                        JSONObject video_pic_img = videoJson.optJSONObject("img");
                        mCardHelpDetailF.setVideo_pic(JsonUtil.parseJsonBykey(video_pic_img, "host") + JsonUtil.parseJsonBykey(video_pic_img, "dir") + JsonUtil.parseJsonBykey(video_pic_img, "filepath") + JsonUtil.parseJsonBykey(video_pic_img, "filename"));
                    } catch (Exception e) {
                    }
                    try {
                        mCardHelpDetailF.setM3u8(JsonUtil.parseJsonBykey(videoJson, "m3u8"));
                        mCardHelpDetailF.setIs_audio(JsonUtil.parseJsonBykey(videoJson, "is_audio"));
                    } catch (Exception e) {
                    }
                } catch (Exception e) {
                }
                //针对pic的多图 添加图片信息 IMGWIDTH 与IMGHEIGHT
                try {
                    // Builds one ImageData per question picture, adding the optional width and
                    // height to the URL.
                    JSONArray jsonObjpicImge = jsonObj.optJSONArray("pic");
                    ArrayList<ImageData> pic_data = new ArrayList<>();
                    JSONObject imgJson1;
                    ImageData imageData;
                    String host;
                    String dir;
                    String filePath;
                    String fileName;
                    for (int i1 = 0, length1 = jsonObjpicImge.length(); i1 < length1; i1++) {
                        imgJson1 = jsonObjpicImge.optJSONObject(i1);
                        host = JsonUtil.parseJsonBykey(imgJson1, "host");
                        dir = JsonUtil.parseJsonBykey(imgJson1, "dir");
                        filePath = JsonUtil.parseJsonBykey(imgJson1, "filepath");
                        fileName = JsonUtil.parseJsonBykey(imgJson1, "filename");
                        imageData = new ImageData();
                        imageData.setUrl(host + dir + filePath + fileName);
                        try {
                            // An absent key leaves the height at the ImageData default; if the
                            // conversion throws, the height is set to 0. Width follows the same
                            // rule below.
                            if (imgJson1.has("imgheight")) {
                                imageData.setHeight(ConvertUtils.toInt(JsonUtil.parseJsonBykey(imgJson1, "imgheight")));
                            }
                        } catch (Exception e) {
                            imageData.setHeight(0);
                        }
                        try {
                            if (imgJson1.has("imgwidth")) {
                                imageData.setWidth(ConvertUtils.toInt(JsonUtil.parseJsonBykey(imgJson1, "imgwidth")));
                            }
                        } catch (Exception e) {
                            imageData.setWidth(0);
                        }
                        pic_data.add(imageData);
                    }
                    mCardHelpDetailF.setPicImageData(pic_data);
                } catch (Exception e) {
                }
                //提问视频图片
                try {
                    // Reads the same first video again, this time to build a cover ImageData with
                    // dimensions; m3u8 and is_audio are set again with the same values.
                    JSONObject videoJson01 = jsonObj.optJSONArray("video").optJSONObject(0);
                    ArrayList<ImageData> video_pic = new ArrayList<>();
                    try {
                        ImageData imageData = new ImageData();
                        JSONObject videoJsonImg = videoJson01.optJSONObject("img");
                        imageData.setUrl(JsonUtil.parseJsonBykey(videoJsonImg, "host") + JsonUtil.parseJsonBykey(videoJsonImg, "dir") + JsonUtil.parseJsonBykey(videoJsonImg, "filepath") + JsonUtil.parseJsonBykey(videoJsonImg, "filename"));
                        try {
                            if (videoJsonImg.has("imgheight")) {
                                imageData.setHeight(ConvertUtils.toInt(JsonUtil.parseJsonBykey(videoJsonImg, "imgheight")));
                            }
                        } catch (Exception e) {
                            imageData.setHeight(0);
                        }
                        try {
                            if (videoJsonImg.has("imgwidth")) {
                                imageData.setWidth(ConvertUtils.toInt(JsonUtil.parseJsonBykey(videoJsonImg, "imgwidth")));
                            }
                        } catch (Exception e) {
                            imageData.setWidth(0);
                        }
                        video_pic.add(imageData);
                        // The video cover list always holds exactly one entry when it is set.
                        mCardHelpDetailF.setVideoImageData(video_pic);
                    } catch (Exception e) {
                    }
                    try {
                        mCardHelpDetailF.setM3u8(JsonUtil.parseJsonBykey(videoJson01, "m3u8"));
                        mCardHelpDetailF.setIs_audio(JsonUtil.parseJsonBykey(videoJson01, "is_audio"));
                    } catch (Exception e) {
                    }
                } catch (Exception e) {
                }

                //音视频的地址转化
                try {
                    // This runs last, so a present "vodeo_audio" decides the final m3u8 and
                    // is_audio for the question.
                    JSONObject videoJson = jsonObj.optJSONArray("vodeo_audio").optJSONObject(0);
                    mCardHelpDetailF.setM3u8(JsonUtil.parseJsonBykey(videoJson, "m3u8"));
                    mCardHelpDetailF.setIs_audio(JsonUtil.parseJsonBykey(videoJson, "is_audio"));
                } catch (Exception e) {
                }
                // Each element is added even when every guarded sub-block failed, so the list
                // length equals the number of array elements processed.
                answerArray.add(mCardHelpDetailF);
            }
        } catch (Exception e) {
        }
        return answerArray;
    }
}
