/*
 * Books, checks and cancels appointments as FavorBean rows in FinalDb, matched on data_id and
 * module_id. setOrder and cancelOrder each report success by querying again through isOrder.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.FavorBean;

import net.tsz.afinal.db.FinalDb;

import java.util.List;

/**
 * Appointments (a live or programme the user books, with its start time): kept in FinalDb, one row per content
 * (data_id) and module.
 */
public class AppointmentUtil {

    public static boolean isOrder(Context context, FavorBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getData_id())) {
            return false;
        }
        // The module id is turned into text with String.valueOf before it is matched, so a null id
        // becomes the text "null".
        List<FavorBean> kept = Util.getFinalDb().findAllByWhere(FavorBean.class,
                new String[]{"data_id", "module_id"}, new String[]{bean.getData_id(), String.valueOf(bean.getModule_id())});
        // An empty or null result from the query counts as not booked.
        return kept != null && !kept.isEmpty();
    }

    public static boolean setOrder(Context context, String module_id, FavorBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getData_id())) {
            return false;
        }
        // The module id is set on the bean before saving, so the isOrder check that follows looks
        // for the same pair that was just written.
        bean.setModule_id(module_id);
        FinalDb fdb = Util.getFinalDb();
        fdb.save(bean);
        return isOrder(context, bean);
    }

    public static boolean cancelOrder(Context context, String module_id, FavorBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getData_id())) {
            return false;
        }
        // Deletes every row for the content under the module id passed in. The check that follows
        // reads the module id kept on the bean.
        Util.getFinalDb().deleteByWhere(FavorBean.class, new String[]{"data_id", "module_id"},
                new String[]{bean.getData_id(), String.valueOf(module_id)});
        return !isOrder(context, bean);
    }
}
