/*
 * A base listener whose two result methods do nothing until overridden. It can detach itself from
 * the static SpotManageUtil.MANAGE_CALLBACK slot.
 */
package com.zenbefen.android.factory.constants;

import com.zenbefen.android.factory.util.SpotManageUtil;

/**
 * Hears how a spot's management (pass, send back, delete: SpotManageUtil) ended; the page sets it as
 * SpotManageUtil.MANAGE_CALLBACK before the request and clears it when told.
 */
public class SpotManageCallBack {

    /** status: "delete" for a deletion, else the status the spot was given */
    public void manageSuccess(String status) {
    }

    public void manageFailed() {
    }

    /** The page no longer listens. */
    public void clearManageCallBack() {
        // Clears the shared slot only while it still holds this instance, so a page finishing late
        // cannot unset a newer page's listener.
        if (SpotManageUtil.MANAGE_CALLBACK == this) {
            SpotManageUtil.MANAGE_CALLBACK = null;
        }
    }
}
