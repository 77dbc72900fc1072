/*
 * Holds a single string constant, the key text "app_head".
 */
package com.zenbefen.android.factory.constants;

/**
 * 资讯
 */
public class InfomationApi
{
	public static final String APP_HEAD = "app_head";

}
