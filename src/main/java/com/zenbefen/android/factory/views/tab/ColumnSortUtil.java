/*
 * Stores a module's chosen columns as FinalDb rows, keyed by the module's sign. Every query
 * filters on that sign, so modules keep separate lists. The class saves and removes columns
 * without duplicates, lists them, and reorders the server's columns by the stored ones.
 */
package com.zenbefen.android.factory.views.tab;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.TagBean;

import net.tsz.afinal.db.FinalDb;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's columns of a module (FinalDb, by the module's sign): the ones chosen, in the user's order, and the
 * columns subscribed to from other modules.
 */
public class ColumnSortUtil {
    private final FinalDb fdb;
    /**
     * Every read and delete filters on this value, and every save writes it.
     */
    private final String sign;

    /** A column the user keeps in a module's bar, at its place. */
    public static class SortTag {
        /**
         * Field names are the column names the where clauses use ("sign", "column_id"); renaming a
         * field breaks those queries.
         */
        private String sign;
        private String column_id;
        private String name;

        public SortTag() {
        }

        SortTag(String sign, String columnId, String name) {
            this.sign = sign;
            this.column_id = columnId;
            this.name = name;
        }
    }

    public ColumnSortUtil(FinalDb fdb, String sign) {
        this.fdb = fdb;
        this.sign = sign;
    }

    private List<SortTag> stored() {
        // Reads every row of this sign from the database on each call; the other methods call it
        // each time.
        return fdb.findAllByWhere(SortTag.class, new String[]{"sign"}, new String[]{sign});
    }

    public boolean isSubscribed(String columnId) {
        for (SortTag tag : stored()) {
            if (TextUtils.equals(tag.column_id, columnId)) {
                return true;
            }
        }
        return false;
    }

    public void saveSubscribeColumn(String columnId, String name) {
        // The same column is never saved twice for a sign.
        if (!isSubscribed(columnId)) {
            fdb.save(new SortTag(sign, columnId, name));
        }
    }

    public void deleteSubscribeColumn(String columnId) {
        // Matches both sign and id; if no row matches, nothing is deleted.
        fdb.deleteByWhere(SortTag.class, new String[]{"sign", "column_id"}, new String[]{sign, columnId});
    }

    /** The columns kept, in the user's order. */
    public List<TagBean> getSelectedTags() {
        List<TagBean> list = new ArrayList<>();
        for (SortTag tag : stored()) {
            TagBean bean = new TagBean();
            bean.setId(tag.column_id);
            bean.setName(tag.name);
            list.add(bean);
        }
        return list;
    }

    /**
     * The server's columns in the user's order: the kept ones that the server still has, in their kept order
     * (the local column where it was put), then the server's others in its order. Nothing kept: the server's order.
     */
    public List<TagBean> getComparedList2(List<TagBean> netList, int openColumnSort, TagBean localTag, String subscribeSign) {
        List<SortTag> kept = stored();
        // A sort flag other than 1, or no stored columns, returns the same netList object
        // unchanged.
        if (openColumnSort != 1 || kept.isEmpty()) {
            return netList;
        }
        List<TagBean> result = new ArrayList<>();
        // Server columns not yet placed; whatever is left is appended after the stored order.
        List<TagBean> rest = new ArrayList<>(netList);
        for (SortTag tag : kept) {
            for (TagBean bean : netList) {
                // remove only succeeds while the bean is still unplaced, so a column stored twice
                // is placed once. Example: server A, B, C, D with stored C, X, A gives C, A, then
                // B, D; X is dropped because the server lacks it.
                if (TextUtils.equals(bean.getId(), tag.column_id) && rest.remove(bean)) {
                    result.add(bean);
                    break;
                }
            }
        }
        result.addAll(rest);
        return result;
    }
}
