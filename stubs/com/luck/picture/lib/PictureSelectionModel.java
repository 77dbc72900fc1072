package com.luck.picture.lib;

import android.app.Activity;
import android.os.Environment;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stand-in for PictureSelector 2.x's selection settings. The host has no gallery screen and no
 * camera: the gallery answers with the newest files of the shared Pictures (images) or Movies
 * (videos) folder, up to the maximum count; the camera, or a gallery with fewer files than the
 * minimum, answers onCancel.
 */
public final class PictureSelectionModel {
    private final Activity activity;
    private final int chooseMode;
    private final boolean camera;
    private int maxSelectNum = 9;
    private int minSelectNum;
    private int maxVideoSelectNum = 1;
    private int minVideoSelectNum;

    PictureSelectionModel(Activity activity, int chooseMode, boolean camera) {
        this.activity = activity;
        this.chooseMode = chooseMode;
        this.camera = camera;
    }

    /**
     * The engine is ignored here, unlike PictureSelector, which loads the picker grid's thumbnails
     * through it.
     */
    public PictureSelectionModel imageEngine(ImageEngine engine) {
        return this;
    }

    public PictureSelectionModel maxSelectNum(int num) {
        maxSelectNum = num;
        return this;
    }

    public PictureSelectionModel minSelectNum(int num) {
        minSelectNum = num;
        return this;
    }

    public PictureSelectionModel maxVideoSelectNum(int num) {
        maxVideoSelectNum = num;
        return this;
    }

    public PictureSelectionModel minVideoSelectNum(int num) {
        minVideoSelectNum = num;
        return this;
    }

    /** Single (1) or multiple (2) choice: single answers with one file at most. */
    public PictureSelectionModel selectionMode(int mode) {
        if (mode == 1) {
            maxSelectNum = 1;
        }
        return this;
    }

    /** Front or back camera: the host has neither. */
    public PictureSelectionModel isCameraAroundState(boolean front) {
        return this;
    }

    /**
     * The listener is called before forResult returns, unlike PictureSelector, which calls it only
     * after its picker screen closes.
     */
    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        boolean video = chooseMode == PictureMimeType.ofVideo();
        File[] files = camera ? null : Environment.getExternalStoragePublicDirectory(
                video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES).listFiles(File::isFile);
        int max = video ? maxVideoSelectNum : maxSelectNum;
        int min = video ? minVideoSelectNum : minSelectNum;
        if (files == null || files.length == 0 || files.length < min) {
            listener.onCancel();
            return;
        }
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        ArrayList<LocalMedia> result = new ArrayList<>();
        for (int i = 0; i < files.length && i < max; i++) {
            File file = files[i];
            String mimeType = URLConnection.guessContentTypeFromName(file.getName());
            result.add(new LocalMedia(file.getAbsolutePath(), file.getName(), file.length(), mimeType));
        }
        listener.onResult(result);
    }
}
