/*
 * Runs a single location request on a new Baidu LocationClient and reports the outcome through
 * CurrentLocationListener. Each call builds its own client and registers a listener that stops the
 * client on its first answer, and only then starts it. A successful fix is stored in a static
 * field, which getLastLocation reads.
 */
package com.zenbefen.android.library.baidumap.util;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;

/**
 * Locates the device once through the Baidu location client; a GPS or network fix is a success (kept as the last
 * location), any other answer a failure.
 */
public class LocationUtil {
    /**
     * Shared by every call and written only from the callback on success, so it is null until the
     * first GPS or network fix. A later failure leaves the previous fix in place.
     */
    private static BDLocation lastLocation;

    public static void getLocation(Context context, boolean needAddress, final CurrentLocationListener listener) {
        final LocationClient client = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(needAddress);
        client.setLocOption(option);
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Stopping on the first answer makes the request one-shot, so the listener hears
                // one result per call.
                client.stop();
                // A null location is mapped to TypeCriteriaException so that it goes down the
                // failure branch.
                int type = location == null ? BDLocation.TypeCriteriaException : location.getLocType();
                if (type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation) {
                    lastLocation = location;
                    listener.onReceiveLocationSuccess(location);
                } else {
                    listener.onReceiveLocationFail();
                }
            }
        });
        client.start();
    }

    /** the last place located, or null */
    public static BDLocation getLastLocation() {
        return lastLocation;
    }
}
