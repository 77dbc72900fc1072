package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * Base of the module's beans.
 */
public class BaseBean implements Serializable {
}
