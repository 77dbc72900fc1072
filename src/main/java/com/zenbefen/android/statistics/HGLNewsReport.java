/*
 * Fans statistics out to the platforms named in PLATFORMS. initStatistics creates each one by
 * reflection, initializes it and keeps it in the shared accesses list. App start, events and extra
 * data then go to every kept platform. Every method synchronizes on the class, so these calls
 * never interleave, and onAppStart may come before or after initStatistics.
 */
package com.zenbefen.android.statistics;

import android.content.Context;
import android.os.Bundle;

import com.zenbefen.android.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The statistics hub of the native module: the platforms (StatisticsAccess, found by class name,
 * as a platform may not be packaged) get the app start and the events.
 */
public final class HGLNewsReport {

    private static final String TAG = "HGLNewsReport";
    private static final String[] PLATFORMS = {
            "com.zenbefen.android.statistics.StatisticsInterfaceAccess"
    };

    private static final List<StatisticsAccess> accesses = new ArrayList<>();
    /**
     * Null until onAppStart runs; it is kept so that initStatistics can replay it to platforms
     * created later.
     */
    private static HashMap<String, Object> appStart;

    private HGLNewsReport() {
    }

    /** The app started: the platforms get it now, or when they are initialized. */
    public static synchronized void onAppStart() {
        appStart = new HashMap<>();
        // Stored as epoch seconds, truncated: a clock reading of 12,345,678 ms records 12345.
        appStart.put("start_time", System.currentTimeMillis() / 1000);
        for (StatisticsAccess access : accesses) {
            access.onAppStart(appStart);
        }
    }

    public static synchronized void initStatistics(Context context, Bundle bundle) {
        // Calling this again replaces every platform with a freshly created and initialized one.
        accesses.clear();
        for (String name : PLATFORMS) {
            try {
                // A missing class, or a class that isn't a StatisticsAccess, throws here, and the
                // catch skips that platform.
                StatisticsAccess access = (StatisticsAccess) Class.forName(name).getDeclaredConstructor().newInstance();
                access.init(context, bundle);
                // A platform is kept only after init returns, so one whose init throws is dropped.
                accesses.add(access);
                if (appStart != null) {
                    access.onAppStart(appStart);
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                LogUtil.e(TAG, "initStatistics " + name + ": " + e);
            }
        }
    }

    /** An event for every platform. */
    public static synchronized void sendNewsReportWithDict(HashMap<String, Object> data) {
        for (StatisticsAccess access : accesses) {
            access.onEvent(data);
        }
    }

    /** An event for the platform whose tag is plat. */
    public static synchronized void sendNewsReportByPlat(HashMap<String, Object> data, String plat) {
        for (StatisticsAccess access : accesses) {
            // The tag must match exactly, and every platform with that tag gets the event.
            if (access.getPlatTag().equals(plat)) {
                access.onEvent(data);
            }
        }
    }

    public static synchronized void setExtraDatas(HashMap<String, Object> extraDatas) {
        for (StatisticsAccess access : accesses) {
            access.setExtraDatas(extraDatas);
        }
    }
}
