/*
 * Starts a uCrop crop of an image into a new cache file, then reads the cropped file's uri back
 * from the result intent. startCrop must run first, and the intent the activity later receives is
 * what getUCropResult takes.
 */
package com.zenbefen.android.library;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * The crop of a taken or picked picture (uCrop): its answer comes to the activity's onActivityResult as
 * UCrop.REQUEST_CROP, and getUCropResult reads the cropped file's uri from it.
 */
public class UCropUtil {

    /** crops the picture to the aspect ratio {x, y} and at most {width, height} into a new file of the cache */
    public static void startCrop(Activity activity, Uri source, int[] aspectRatio, int[] maxSize) {
        // The current millisecond in the name gives each crop its own file, e.g. crop_123.jpg.
        Uri destination = Uri.fromFile(new File(activity.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg"));
        // Both arrays must hold at least two elements, read as x then y and width then height. A
        // shorter one throws ArrayIndexOutOfBoundsException.
        UCrop.of(source, destination)
                .withAspectRatio(aspectRatio[0], aspectRatio[1])
                .withMaxResultSize(maxSize[0], maxSize[1])
                .start(activity);
    }

    public static Uri getUCropResult(Intent result) {
        return UCrop.getOutput(result);
    }
}
