/*
 * Plain holder for a row id, a news id and an image URL, all private with no accessors.
 */
package com.zenbefen.android.factory.beans;

public class DBListNewsBean2 {
	private int id;
	private String newsid;
	private String imgurl;
}
