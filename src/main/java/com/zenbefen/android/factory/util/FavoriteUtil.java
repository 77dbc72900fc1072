/*
 * Adds or removes a favourite in one of two places. handlerNetFavor posts the content's fields to
 * the cloud create or delete api and passes the raw answer to one listener. handlerFavor keeps
 * FinalDb rows keyed by content_id. In both, isFavor means the content is kept already, so true
 * removes it and false adds it.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.util.HGLNet;

import net.tsz.afinal.db.FinalDb;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeping a content: in the member's cloud collection (the app's "favorite/create" and "favorite/delete" apis),
 * or on the device (FinalDb, one row per content id).
 */
public class FavoriteUtil {

    public interface FavorListener {
        void success(String json);

        void error();
    }

    public interface HandleFavor {
        void removeFavorite();

        void addFavorite();
    }

    /** Adds the content to the cloud collection, or removes it when it is kept already (isFavor). */
    public static void handlerNetFavor(boolean isFavor, Context context, String sign, FavorBean bean,
                                       final FavorListener addListener, final FavorListener removeListener) {
        // Only one of the two listeners is ever called, chosen by the same flag that chose the
        // api; either may be null, which the callbacks check.
        final FavorListener listener = isFavor ? removeListener : addListener;
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, isFavor ? "favorite/delete" : "favorite/create");
        Map<String, String> params = new HashMap<>();
        params.put("content_id", bean.getContent_id());
        params.put("module_id", bean.getModule_id());
        params.put("app_uniqueid", bean.getApp_uniqueid());
        params.put("mod_uniqueid", bean.getMod_uniqueid());
        params.put("title", bean.getTitle());
        params.put("brief", bean.getBrief());
        params.put("content_url", bean.getContent_url());
        // A bean without an index picture still sends the key, with an empty value.
        params.put("indexpic", bean.getIndexpic() == null ? "" : bean.getIndexpic().getUrl());
        DataRequestUtil.getInstance(context).post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (listener != null) {
                    listener.success(response);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (listener != null) {
                    listener.error();
                }
            }
        }, params);
    }

    /** Keeps the content (map: id, module_id, title, pic1, comment_count) on the device, or forgets it. */
    public static void handlerFavor(boolean isFavor, FinalDb fdb, Map<String, String> map, HandleFavor handle) {
        String id = map.get("id");
        if (isFavor) {
            // Every row with this content_id is deleted, so duplicate rows all go at once.
            fdb.deleteByWhere(FavorBean.class, new String[]{"content_id"}, new String[]{id});
            handle.removeFavorite();
            return;
        }
        // The lookup keeps a second favour of the same id from adding a second row.
        List<FavorBean> kept = fdb.findAllByWhere(FavorBean.class, new String[]{"content_id"}, new String[]{id});
        if (kept == null || kept.isEmpty()) {
            FavorBean bean = new FavorBean();
            bean.setContent_id(id);
            bean.setModule_id(map.get("module_id"));
            bean.setTitle(map.get("title"));
            bean.setBrief(map.get("comment_count"));
            fdb.save(bean);
        }
        // Called whether a row was saved or one already existed, so the caller's add state always
        // follows; handle must not be null.
        handle.addFavorite();
    }
}
