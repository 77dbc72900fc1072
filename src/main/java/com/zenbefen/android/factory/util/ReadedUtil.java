/*
 * Records a read item in two places: the in-memory collection Variable.READED_ITEM_IDS for the
 * running app, and a DBReadedBean row so the mark outlives a restart.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.DBReadedBean;
import com.zenbefen.android.factory.variable.Variable;

import net.tsz.afinal.db.FinalDb;

import java.util.List;

/**
 * Which contents the user has read: DBReadedBean rows in FinalDb (the card parse marks items found there as read).
 */
public class ReadedUtil {

    public static void saveReaded(FinalDb fdb, String type, String dataId) {
        // A null database or an empty id does nothing at all, not even the in-memory mark.
        if (fdb == null || Util.isEmpty(dataId)) {
            return;
        }
        // The memory mark is added before the row lookup, so a repeat call still reaches memory
        // while the check below keeps a second row out of the table.
        Variable.READED_ITEM_IDS.add(dataId);
        List<DBReadedBean> list = fdb.findAllByWhere(DBReadedBean.class, new String[]{"dataId"}, new String[]{dataId});
        // One existing row with this dataId is enough to skip saving; type is not compared, so the
        // same id read under another type is not stored again.
        if (list != null && !list.isEmpty()) {
            return;
        }
        DBReadedBean bean = new DBReadedBean();
        bean.setDataId(dataId);
        bean.setType(type);
        fdb.save(bean);
    }
}
