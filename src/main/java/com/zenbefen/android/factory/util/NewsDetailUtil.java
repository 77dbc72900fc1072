/*
 * Starts the module's "Share" page for a news detail. The bundle carries the detail's id, title,
 * favourite flag and a content link extended with _hgOutLink and id query parameters. Only the
 * context is kept from the constructor.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Bundle;

import com.zenbefen.android.factory.bean.NewsDetailBean;

/**
 * A news detail's actions from a list: sharing it opens the share page of the module ("Share") with the detail's
 * title, link and picture.
 */
public class NewsDetailUtil {
    private final Context mContext;

    public NewsDetailUtil(Context context, Object detailView, Object commentView, boolean isNight) {
        this.mContext = context;
    }

    public void goShareActivity(String sign, NewsDetailBean bean, String id, String hgOutlink, boolean isFavor, boolean showOther) {
        if (bean == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("title", bean.getTitle());
        String url = bean.getContent_url() == null ? "" : bean.getContent_url();
        bundle.putString("content_url", url + (url.contains("?") ? "&" : "?") + "_hgOutLink=" + hgOutlink + "&id=" + id);
        bundle.putBoolean("share_is_favor", isFavor);
        // The flag is only ever put as "1"; false leaves the key out.
        if (showOther) {
            bundle.putString("show_other_menu", "1");
        }
        Go2Util.startDetailActivity(mContext, sign, "Share", null, bundle);
    }
}
