/*
 * Gives access to the user's saved channels, the ChannelItem rows of a FinalDb. The single cached
 * manager is replaced whenever a different FinalDb is passed in.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.ChannelItem;

import net.tsz.afinal.db.FinalDb;

import java.util.List;

/**
 * The channels (modules) the user keeps in the channel grid: ChannelItem rows in FinalDb, in the user's order.
 */
public class ChannelManage {
    private static ChannelManage instance;
    private final FinalDb fdb;

    private ChannelManage(FinalDb fdb) {
        this.fdb = fdb;
    }

    public static synchronized ChannelManage getManage(FinalDb fdb) {
        // Compares by reference, so a different FinalDb object builds a new manager.
        if (instance == null || instance.fdb != fdb) {
            instance = new ChannelManage(fdb);
        }
        return instance;
    }

    public List<ChannelItem> getUserChannel() {
        // A null db yields null rather than an empty list.
        return fdb == null ? null : fdb.findAll(ChannelItem.class);
    }
}
