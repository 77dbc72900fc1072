/*
 * Callbacks for choosing an effect, by name with price or by SVGA.
 */
package com.zenbefen.android.factory.listeners;

public interface OnEffectFunctionListener {
    void OnEffectClick(String name, int price);
    void OnSvgaEffectClick(String name, String giftStaticUrl);
}
