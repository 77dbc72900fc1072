package com.zenbefen.android.lib_repository;

public final class R {
    private R(){
    }
}
