/*
 * Resolves urls by handing the module's api map and one of these keys to ConfigureUtils.getUrl;
 * SPECIFILED_CARD is only a key here, with no getter of its own.
 */
package com.zenbefen.android.factory.constants;

import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

/**
 * The card module's api urls (the module config's "api" entries).
 */
public class CardApi {
    /** the module's cards ("card"; the page adds its own parameters after "&") */
    public static final String CARD = "card";
    /** one card's items from an offset ("specifiled_card"; the page adds card_id, offset and count) */
    public static final String SPECIFILED_CARD = "specifiled_card";
    /**
     * Key of the card stock url, read by getCardStock.
     */
    public static final String CARD_STOCK = "card_stock";

    public static String getCard(Map<String, String> api_data) {
        return ConfigureUtils.getUrl(api_data, CARD);
    }

    public static String getCardStock(Map<String, String> api_data) {
        return ConfigureUtils.getUrl(api_data, CARD_STOCK);
    }
}
