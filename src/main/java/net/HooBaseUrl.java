/*
 * Mutable global base url, starting at ApiUrls.BASE_URL.
 */
package net;

import config.ApiUrls;

/**
 * Base url of the mini-program app-info API; HooSDK.initialize replaces it when its config names
 * one, before the first request.
 */
public class HooBaseUrl {

    public static String baseUrl = ApiUrls.BASE_URL;
}
