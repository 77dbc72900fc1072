/*
 * Two callbacks for a one-shot location request; each answer calls exactly one of them.
 */
package com.zenbefen.android.library.baidumap.bean;

import com.baidu.location.BDLocation;

/**
 * The answer of a location request (LocationUtil.getLocation): the place, or a failure.
 */
public interface CurrentLocationListener {
    void onReceiveLocationSuccess(BDLocation location);

    void onReceiveLocationFail();
}
