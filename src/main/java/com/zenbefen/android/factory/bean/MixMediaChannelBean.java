/*
 * Adds to BaseBean a channel's id, name, stream address, logo and brief, all plain text
 * properties.
 */
package com.zenbefen.android.factory.bean;

/**
 * A live channel of the mixed media module: its stream, picture, and whether it is a radio (audio only) channel.
 */
public class MixMediaChannelBean extends BaseBean {
    private String id;
    private String name;
    private String m3u8;
    private String logo;
    private String brief;
    private String audio_only;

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

    /**
     * m3u8 is stored as given; nothing here checks that it is a playable address.
     */
    public String getM3u8() {
        return m3u8;
    }

    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    /**
     * audio_only is kept as text, not a boolean. The caller decides which values mean audio only
     * and must handle null, because nothing here converts it.
     */
    public String getAudio_only() {
        return audio_only;
    }

    public void setAudio_only(String audio_only) {
        this.audio_only = audio_only;
    }
}
