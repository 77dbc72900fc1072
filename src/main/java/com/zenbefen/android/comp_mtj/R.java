package com.zenbefen.android.comp_mtj;

public final class R {
    private R() {}
}
