package com.igexin.sdk.message;

import com.igexin.sdk.PushConsts;

/**
 * Stand-in for Getui's FeedbackCmdMessage (the Getui push SDK is not served): the result of a
 * feedback (receipt) the app sent for a message.
 */
public class FeedbackCmdMessage extends GTCmdMessage {
    private final String taskId;
    private final String actionId;
    private final String result;
    private final long timeStamp;

    public FeedbackCmdMessage(String taskId, String actionId, String result, long timeStamp, String appid, String clientId, String pkgName) {
        super(PushConsts.THIRDPART_FEEDBACK, appid, clientId, pkgName);
        this.taskId = taskId;
        this.actionId = actionId;
        this.result = result;
        this.timeStamp = timeStamp;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getActionId() {
        return actionId;
    }

    public String getResult() {
        return result;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
