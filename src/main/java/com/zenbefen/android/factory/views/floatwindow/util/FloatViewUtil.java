/*
 * Saves an audio item to the FinalDb store so that it appears only once among the items kept.
 */
package com.zenbefen.android.factory.views.floatwindow.util;

import android.content.Context;

import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.util.Util;

import net.tsz.afinal.db.FinalDb;

/**
 * The audio float window's play list: the audios played are kept in FinalDb (the last one played last).
 */
public class FloatViewUtil {

    public static void saveMusic2DBTask(Context context, VodBean bean, String sign, String columnId, boolean clearOld) {
        FinalDb fdb = Util.getFinalDb();
        // With clearOld the whole VodBean table is emptied, leaving only this item. Otherwise only
        // rows with the same id are removed, so saving the item again adds no duplicate. The bean
        // must not be null.
        if (clearOld) {
            fdb.deleteAll(VodBean.class);
        } else {
            fdb.deleteByWhere(VodBean.class, new String[]{"id"}, new String[]{bean.getId()});
        }
        fdb.save(bean);
    }
}
