package io.dcloud.feature.sdk;

import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the DCUniMPSDK stand-in: a mini-program opened from its run path. It keeps its id and
 * open configuration; it runs until closed, hides and shows, and keeps the events sent to it while
 * running (no page runs to receive them).
 */
public class UniMP implements IUniMP {

    private final String mAppid;
    private final UniMPOpenConfiguration mConfiguration;
    private final List<String> mEvents = new ArrayList<>();
    private boolean mRunning = true;
    private boolean mShown = true;

    UniMP(String appid, UniMPOpenConfiguration configuration) {
        mAppid = appid;
        mConfiguration = configuration;
    }

    @Override
    public String getAppid() {
        return mAppid;
    }

    public String getRedirectPath() {
        return mConfiguration == null ? null : mConfiguration.redirectPath;
    }

    public JSONObject getArguments() {
        return mConfiguration == null ? null : mConfiguration.arguments;
    }

    public JSONObject getExtraData() {
        return mConfiguration == null ? null : mConfiguration.extraData;
    }

    public List<String> getEvents() {
        return mEvents;
    }

    public boolean isShown() {
        return mShown;
    }

    @Override
    public boolean closeUniMP() {
        boolean wasRunning = mRunning;
        mRunning = false;
        return wasRunning;
    }

    @Override
    public boolean hideUniMP() {
        mShown = false;
        return mRunning;
    }

    @Override
    public boolean showUniMP() {
        mShown = true;
        return mRunning;
    }

    @Override
    public boolean isRunning() {
        return mRunning;
    }

    @Override
    public boolean sendUniMPEvent(String event, Object data) {
        if (mRunning) {
            mEvents.add(event);
        }
        return mRunning;
    }
}
