package com.zenbefen.android.lib_room;

public final class R {
    private R(){
    }
}
