package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class XXSendGiftItemBean implements Serializable {
}
