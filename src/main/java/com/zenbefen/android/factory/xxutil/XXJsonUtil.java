/*
 * Parses JSON array text into untyped ArrayLists of beans. getXXContentList turns each object into
 * an XXNoticesBean when "distinguish_type" is "notice", and otherwise into an XXContentBean with
 * optional nested user and video beans. getXXSlideList turns each object into an XXBean and joins
 * an image URL from its parts. Both return null for empty text or an empty array. On a
 * JSONException they return the list built so far, which is null if the array text itself failed
 * to parse.
 */
package com.zenbefen.android.factory.xxutil;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.XXBean;
import com.zenbefen.android.factory.bean.XXContentBean;
import com.zenbefen.android.factory.bean.XXNoticesBean;
import com.zenbefen.android.factory.bean.XXUserBean;
import com.zenbefen.android.factory.bean.XXVideoBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XXJsonUtil {

	/**
	 * The list holds two element types, so callers have to check each element's class before
	 * casting.
	 */
	public static ArrayList getXXContentList(String json) {
		if (Util.isEmpty(json)) {
			return null;
		}
		ArrayList list = null;
		try {
			JSONArray array = new JSONArray(json);
			if (array.length() <= 0) {
				return null;
			}

			list = new ArrayList();

			for (int i = 0, len = array.length(); i < len; i++) {
				JSONObject obj = (JSONObject) array.get(i);
				if (obj != null) {
					// "notice" selects the notice bean. Any other value, including a missing one,
					// builds a content bean.
					if (TextUtils.equals(JsonUtil.parseJsonBykey(obj, "distinguish_type"), "notice")) {
						XXNoticesBean bean = new XXNoticesBean();

						bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
						bean.setCover(JsonUtil.parseJsonBykey(obj, "cover"));
						bean.setCover_video(JsonUtil.parseJsonBykey(obj, "cover_video"));
						bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
						bean.setReservation(JsonUtil.parseIntJsonBykey(obj, "reservation"));
						bean.setDescription(JsonUtil.parseJsonBykey(obj, "description"));
						bean.setTime(JsonUtil.parseJsonBykey(obj, "time"));
						bean.setComments(JsonUtil.parseJsonBykey(obj, "comments"));


						// The key is first read as a string to test that it is present.
						// getJSONObject then throws if "user" is not an object, which ends parsing
						// and returns the elements added so far.
						if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "user"))) {
							JSONObject mUser = obj.getJSONObject("user");
							if (mUser != null) {
								XXUserBean user = new XXUserBean();
								// Notice users carry username, location and sex, while content
								// users carry zhubo_number and receive_coin instead.
								user.setId(JsonUtil.parseIntJsonBykey(mUser, "id"));
								user.setUsername(JsonUtil.parseJsonBykey(mUser, "username"));
								user.setNick_name(JsonUtil.parseJsonBykey(mUser, "nick_name"));
								user.setAvatar(JsonUtil.parseJsonBykey(mUser, "avatar"));
								user.setLocation(JsonUtil.parseJsonBykey(mUser, "location"));
								user.setSex(JsonUtil.parseIntJsonBykey(mUser, "sex"));

								bean.setUser(user);
							}
						}

						list.add(bean);
					} else {
						XXContentBean bean = new XXContentBean();

						bean.setScreen_mode(JsonUtil.parseJsonBykey(obj, "screen_mode"));
						bean.setCreate_time(JsonUtil.parseJsonBykey(obj, "create_time"));
						// duration, income and room_id are read as ints, and the remaining fields
						// as strings.
						bean.setDuration(JsonUtil.parseIntJsonBykey(obj, "duration"));
						bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
						bean.setAudience_num(JsonUtil.parseJsonBykey(obj, "audience_num"));
						bean.setCover(JsonUtil.parseJsonBykey(obj, "cover"));
						bean.setIncome(JsonUtil.parseIntJsonBykey(obj, "income"));
						bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
						bean.setType(JsonUtil.parseJsonBykey(obj, "type"));
						bean.setRoom_id(JsonUtil.parseIntJsonBykey(obj, "room_id"));
						bean.setGroup_id(JsonUtil.parseJsonBykey(obj, "group_id"));


						// A missing or any other "source_config" value leaves this false.
						boolean flag = false;
						String s_mode = JsonUtil.parseJsonBykey(obj, "source_config");
						// The exact string "true" sets the flag; the older "ture" spelling is
						// still accepted.
						if (TextUtils.equals(s_mode, "true") || TextUtils.equals(s_mode, "ture")) {
							flag = true;
						}
						bean.setSource_config(flag);
						bean.setStream_url(JsonUtil.parseJsonBykey(obj, "stream_url"));
						bean.setPush_md5(JsonUtil.parseJsonBykey(obj, "push_md5"));
						bean.setLive_url(JsonUtil.parseJsonBykey(obj, "live_url"));

						if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "user"))) {
							JSONObject mUser = obj.getJSONObject("user");
							if (mUser != null) {
								XXUserBean user = new XXUserBean();
								user.setId(JsonUtil.parseIntJsonBykey(mUser, "id"));
								user.setAvatar(JsonUtil.parseJsonBykey(mUser, "avatar"));
								user.setNick_name(JsonUtil.parseJsonBykey(mUser, "nick_name"));
								user.setZhubo_number(JsonUtil.parseIntJsonBykey(mUser, "zhubo_number"));
								user.setReceive_coin(JsonUtil.parseIntJsonBykey(mUser, "receive_coin"));

								bean.setUser(user);
							}
						}

						// The video object holds two URL strings, one under "qiniu" and one under
						// "tengxun".
						if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "video"))) {
							JSONObject jsonObject = obj.getJSONObject("video");
							if (jsonObject != null) {
								XXVideoBean videoBean = new XXVideoBean();
								videoBean.setQiniu(JsonUtil.parseJsonBykey(jsonObject, "qiniu"));
								videoBean.setTengxun(JsonUtil.parseJsonBykey(jsonObject, "tengxun"));
								bean.setVideo(videoBean);
							}
						}

						list.add(bean);
					}
				}
			}

			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Same null and partial-result rules as getXXContentList, but every element becomes an XXBean.
	 */
	public static ArrayList getXXSlideList(String json) {
		if (Util.isEmpty(json)) {
			return null;
		}
		ArrayList list = null;
		try {
			JSONArray array = new JSONArray(json);
			if (array.length() <= 0) {
				return null;
			}

			list = new ArrayList();

			for (int i = 0, len = array.length(); i < len; i++) {
				JSONObject obj = (JSONObject) array.get(i);
				if (obj != null) {
					XXBean bean = new XXBean();
					bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
					bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
					bean.setCreate_time(JsonUtil.parseJsonBykey(obj, "create_time"));
					bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
					bean.setContent_fromid(JsonUtil.parseJsonBykey(obj, "content_fromid"));
					bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));


					// Without an "indexpic" object the bean keeps no image.
					if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "indexpic"))) {
						JSONObject pic = obj.getJSONObject("indexpic");
						if (pic != null) {
							// The parts are joined with no separator, so each must carry its own
							// slashes. For example, "h/" + "d/" + "p/" + "f.jpg" gives
							// "h/d/p/f.jpg".
							String indexPic = JsonUtil.parseJsonBykey(pic, "host") +
									JsonUtil.parseJsonBykey(pic, "dir") +
									JsonUtil.parseJsonBykey(pic, "filepath") +
									JsonUtil.parseJsonBykey(pic, "filename");
							bean.setIndexpic(indexPic);
						}
					}

					list.add(bean);
				}
			}

			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}
}
