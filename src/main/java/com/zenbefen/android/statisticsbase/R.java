package com.zenbefen.android.statisticsbase;

public final class R {
    private R() {}
}
