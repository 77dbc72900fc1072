package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * Part of a news detail (NewsDetailBean); kept as the detail carries it.
 */
public class IndexPicBean implements Serializable {
}
