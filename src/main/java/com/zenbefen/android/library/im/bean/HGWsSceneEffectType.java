/*
 * Effects by name: each constant keeps a lowercase string that getName returns, unlike
 * Enum.name(). For example, HEART.getName() is heart, while HEART.name() is HEART.
 */
package com.zenbefen.android.library.im.bean;

/**
 * The scene effects a host plays in the room (SVGA animations), by name.
 */
public enum HGWsSceneEffectType {
    HANDSHAKE("handshake"), LAUGH("laugh"), BIRD("bird"), HEART("heart");

    private final String name;

    HGWsSceneEffectType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
