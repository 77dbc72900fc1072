/*
 * Permission arrays ready to pass to a runtime request; CALENDAR asks for reading and writing
 * calendar events together.
 */
package com.zenbefen.android.factory.util.permission;

import android.Manifest;

/**
 * The permission groups the module asks for.
 */
public final class Permission {

    public static final class Group {
        public static final String[] CALENDAR = new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
    }
}
