package com.igexin.sdk;

/**
 * Stand-in for Getui's PushConsts (the Getui push SDK is not served). The action codes with which
 * the push service hands its messages to the app's GTIntentService (intent extra "action").
 */
public final class PushConsts {
    public static final String CMD_ACTION = "action";
    public static final int GET_MSG_DATA = 10001;
    public static final int GET_CLIENTID = 10002;
    public static final int THIRDPART_FEEDBACK = 10006;
    public static final int GET_SDKONLINESTATE = 10007;
    public static final int GET_SDKSERVICEPID = 10008;
    public static final int SET_TAG_RESULT = 10009;
    public static final int BIND_ALIAS_RESULT = 10010;
    public static final int UNBIND_ALIAS_RESULT = 10011;
    public static final int RECEIVE_DEVICETOKEN = 10012;
    public static final int NOTIFICATION_ARRIVED = 10013;
    public static final int NOTIFICATION_CLICKED = 10014;

    private PushConsts() {}
}
