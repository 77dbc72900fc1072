package com.luck.picture.lib.listener;

import java.util.ArrayList;

/**
 * Stand-in for PictureSelector 2.x's result listener.
 */
public interface OnResultCallbackListener<T> {
    void onResult(ArrayList<T> result);

    void onCancel();
}
