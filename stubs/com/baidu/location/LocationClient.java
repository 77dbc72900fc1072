package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's LocationClient (the SDK is not served; Baidu's location
 * server is not reached from this host). start() answers the registered listeners once with the
 * device's last known location (LocationManager: GPS, then network), or with locType 62 when the
 * device has none. Coordinates are the device's own (no conversion to Baidu's coordinates).
 */
public class LocationClient {

    private static final String TAG = "LocationClient";

    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Ignored in this stub; the Baidu SDK applies the option to the requests it makes.
     */
    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    /**
     * Answers once, before returning; the Baidu SDK answers asynchronously.
     */
    public void start() {
        BDLocation result = new BDLocation(BDLocation.TypeCriteriaException, 0, 0);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            Location net = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (gps != null) {
                result = new BDLocation(BDLocation.TypeGpsLocation, gps.getLatitude(), gps.getLongitude());
            } else if (net != null) {
                result = new BDLocation(BDLocation.TypeNetWorkLocation, net.getLatitude(), net.getLongitude());
            }
        } catch (SecurityException e) {
            Log.w(TAG, "no location permission", e);
        }
        Log.i(TAG, "start: locType " + result.getLocType());
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(result);
        }
    }

    /**
     * Empty, since start leaves nothing running to stop.
     */
    public void stop() {
    }
}
