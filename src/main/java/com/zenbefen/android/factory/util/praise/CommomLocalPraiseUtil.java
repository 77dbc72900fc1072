/*
 * Records which contents this device has praised, as CloudStatisticsShareBean rows matched on
 * content id and module id. Praising adds a row, cancelling deletes it, and checkPraise reports
 * every stored row as JSON.
 */
package com.zenbefen.android.factory.util.praise;

import android.content.Context;

import com.google.gson.Gson;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;

import net.tsz.afinal.db.FinalDb;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The contents praised on this device, kept in FinalDb (one row per content and module).
 */
public class CommomLocalPraiseUtil {

    public static void onPraiseAction(Context context, FinalDb fdb, CloudStatisticsShareBean bean) {
        List<CloudStatisticsShareBean> kept = fdb.findAllByWhere(CloudStatisticsShareBean.class,
                new String[]{"id", "module_id"}, new String[]{bean.getId(), bean.getModule_id()});
        // The lookup before saving keeps one row per id and module pair, so a repeated praise adds
        // nothing.
        if (kept == null || kept.isEmpty()) {
            fdb.save(bean);
        }
    }

    public static void canclePraiseAction(FinalDb fdb, String content_id, String module_id) {
        // Deletes every matching row; when no row matches, the call does nothing and reports no
        // error.
        fdb.deleteByWhere(CloudStatisticsShareBean.class, new String[]{"id", "module_id"}, new String[]{content_id, module_id});
    }

    /** The praised contents as JSON: content id to its praise count. */
    public static String checkPraise(FinalDb fdb) {
        Map<String, String> praised = new HashMap<>();
        for (CloudStatisticsShareBean bean : fdb.findAll(CloudStatisticsShareBean.class)) {
            // If an id is praised under two modules, the count of whichever row is read last wins;
            // an empty table gives {}.
            praised.put(bean.getId(), bean.getPraise_num());
        }
        return new Gson().toJson(praised);
    }
}
