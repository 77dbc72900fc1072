/*
 * Holds the gift content of an IM message. The constructor marks the type GIFT, so a new instance
 * encodes as a gift. Gson maps each field by its exact name, which gives the snake-case keys
 * gift_name and gift_image beside camelCase ones.
 */
package com.zenbefen.android.library.im.bean;


/**
 * A gift sent in the room.
 */
public class HGWsGiftMessage extends HGWsMessageContent {
    private String message;
    private int giftId;
    private String gift_name;
    private String gift_image;
    private int giftValue;
    private int combNum;
    /**
     * Gson reads and writes this under the key isComb, the field name, whatever the accessors are
     * called. For example, JSON isComb true sets it, and setIsComb is not involved.
     */
    private boolean isComb;

    public HGWsGiftMessage() {
        setType(HGWsMessageType.GIFT);
    }

    public boolean isComb() {
        return isComb;
    }

    public void setIsComb(boolean isComb) {
        this.isComb = isComb;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public String getGift_name() {
        return gift_name;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public String getGift_image() {
        return gift_image;
    }

    public void setGift_image(String gift_image) {
        this.gift_image = gift_image;
    }

    public int getGiftValue() {
        return giftValue;
    }

    public void setGiftValue(int giftValue) {
        this.giftValue = giftValue;
    }

    public int getCombNum() {
        return combNum;
    }

    public void setCombNum(int combNum) {
        this.combNum = combNum;
    }
}
