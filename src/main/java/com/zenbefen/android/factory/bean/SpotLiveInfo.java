/*
 * Holds one video of a spot as plain values with a getter and setter each; nothing here checks or
 * converts them, so the url and type are used exactly as stored. Unset fields keep Java's
 * defaults: null for the strings and the picture, 0 for both ratio parts, and false for the audio
 * flag.
 */
package com.zenbefen.android.factory.bean;

/**
 * One video of a spot (its spot_live_infos): its stream url, name, type ("live" or a recording), the picture's
 * aspect ratio, whether it is audio only, and its picture.
 */
public class SpotLiveInfo extends BaseBean {
    private String id;
    private String name;
    private String url;
    private String type;
    /**
     * ratioWidth and ratioHeight are two parts of one ratio, such as 16 and 9. Both stay 0 until
     * set, so code that divides by either must handle a zero.
     */
    private int ratioWidth;
    private int ratioHeight;
    private boolean isAudio;
    private ImageData indexPic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getRatioWidth() {
        return ratioWidth;
    }

    public void setRatioWidth(int ratioWidth) {
        this.ratioWidth = ratioWidth;
    }

    public int getRatioHeight() {
        return ratioHeight;
    }

    public void setRatioHeight(int ratioHeight) {
        this.ratioHeight = ratioHeight;
    }

    public boolean getIsAudio() {
        return isAudio;
    }

    public void setIsAudio(boolean isAudio) {
        this.isAudio = isAudio;
    }

    public ImageData getIndexPic() {
        return indexPic;
    }

    public void setIndexPic(ImageData indexPic) {
        this.indexPic = indexPic;
    }
}
