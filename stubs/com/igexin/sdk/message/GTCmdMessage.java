package com.igexin.sdk.message;

/**
 * Stand-in for Getui's GTCmdMessage (the Getui push SDK is not served): the result of a command
 * (set tag, bind alias, feedback ...); [action] is its PushConsts code.
 */
public class GTCmdMessage extends GTPushMessage {
    private final int action;

    public GTCmdMessage(int action, String appid, String clientId, String pkgName) {
        super(appid, clientId, pkgName);
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(action=" + action + ")";
    }
}
