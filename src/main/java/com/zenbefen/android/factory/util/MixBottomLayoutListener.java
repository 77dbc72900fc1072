package com.zenbefen.android.factory.util;

/**
 * The actions of a detail page's bottom bar.
 */
public interface MixBottomLayoutListener {
    /** the bullet comments switched on or off */
    void onDanmuAction(boolean checked);
}
