package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class ModXXScoreBean implements Serializable {
}
