package com.luck.picture.lib;

import android.app.Activity;

/**
 * Stand-in for PictureSelector 2.x (io.github.lucksiege:pictureselector is not served in the form the
 * app calls). The entry point: create(activity) and the gallery or camera it opens. See
 * PictureSelectionModel for what the picker answers on this host.
 */
public final class PictureSelector {
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(activity, chooseMode, false);
    }

    public PictureSelectionModel openCamera(int chooseMode) {
        return new PictureSelectionModel(activity, chooseMode, true);
    }
}
