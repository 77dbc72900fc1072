/*
 * A hook that each library implements to set itself up with a Context.
 */
package com.zenbefen.android.factory.util.thirdlib;

import android.content.Context;

/**
 * A library of the module that is set up at the app's start (ThirdLibManager runs each).
 */
public interface ThirdLibInitialize {
    void init(Context context);
}
