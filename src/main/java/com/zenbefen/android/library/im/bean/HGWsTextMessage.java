/*
 * Holds chat text. The constructor sets type TEXT, and Gson maps the content and chat keys to the
 * two fields, with chat staying false when the key is absent.
 */
package com.zenbefen.android.library.im.bean;


/**
 * A chat text.
 */
public class HGWsTextMessage extends HGWsMessageContent {
    private String content;
    private boolean chat;

    public HGWsTextMessage() {
        setType(HGWsMessageType.TEXT);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isChat() {
        return chat;
    }

    public void setChat(boolean chat) {
        this.chat = chat;
    }
}
