package com.igexin.sdk.message;

/**
 * Stand-in for Getui's GTNotificationMessage (the Getui push SDK is not served): a notification
 * the push service showed or that was clicked.
 */
public class GTNotificationMessage extends GTPushMessage {
    private final String taskId;
    private final String messageId;
    private final String title;
    private final String content;

    public GTNotificationMessage(String taskId, String messageId, String title, String content, String appid, String clientId, String pkgName) {
        super(appid, clientId, pkgName);
        this.taskId = taskId;
        this.messageId = messageId;
        this.title = title;
        this.content = content;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
