/*
 * Each instance remembers the photo file it asked the camera for, so handleTakeResultToCrop must
 * run on the same instance that started the capture. getResult is static and resolves content uris
 * through the application context saved by the most recent build. A gallery answer with a file uri
 * gives its path directly; any other uri is queried for the DATA column.
 */
package com.zenbefen.android.library;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.guoxiaoxing.phoenix.core.model.MediaEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Takes and picks the media of the factory's forms: a photo with the system camera (request 76), one picture (77)
 * or one video (78) from the gallery, answered to the activity's onActivityResult. A taken or picked picture is
 * then cropped (UCropUtil); a picked video is read back with getResult.
 */
public class MediaSelectorUtil {
    public static final int REQUEST_TAKE_PHOTO = 76;
    public static final int REQUEST_PICK_PHOTO = 77;
    public static final int REQUEST_PICK_VIDEO = 78;

    /** resolves the gallery's content uris in getResult */
    private static Context appContext;
    private final Activity activity;
    private File photoFile;

    private MediaSelectorUtil(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    /** the camera writes the photo into a file of the cache, handed to it through the app's FileProvider */
    public void takePhotoWithSyetemCamera(Context context) {
        // A timestamp in the name gives each capture its own file in the cache directory.
        photoFile = new File(context.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        // The authority is the package name plus ".fileprovider", and it must match the
        // FileProvider declared for the app.
        Uri output = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    public void pickOnePhtot() {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_PHOTO);
    }

    public void pickOneVideo() {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_VIDEO);
    }

    /** the photo just taken, to the crop: aspect ratio {x, y}, at most {width, height} */
    public void handleTakeResultToCrop(int[] aspectRatio, int[] maxSize) {
        // Crops only when the camera actually wrote the file; a cancelled capture leaves no file,
        // and nothing happens.
        if (photoFile != null && photoFile.isFile()) {
            UCropUtil.startCrop(activity, Uri.fromFile(photoFile), aspectRatio, maxSize);
        }
    }

    /** the picked picture, to the crop */
    public void handlePickResultToCrop(Intent data, int[] aspectRatio, int[] maxSize) {
        if (data != null && data.getData() != null) {
            UCropUtil.startCrop(activity, data.getData(), aspectRatio, maxSize);
        }
    }

    /** the picked media of a gallery answer (its file path), empty when it names none */
    public static List<MediaEntity> getResult(Intent data) {
        List<MediaEntity> result = new ArrayList<>();
        // data must not be null here, since getData is called on it directly.
        Uri uri = data.getData();
        String path = null;
        if (uri != null && ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            path = uri.getPath();
        } else if (uri != null && appContext != null) {
            // Only the first row of the DATA column is read, and the try block closes the cursor.
            try (Cursor cursor = appContext.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
            }
        }
        // An empty list means the answer named nothing, or its path could not be resolved.
        if (path != null) {
            result.add(MediaEntity.newBuilder().localPath(path).build());
        }
        return result;
    }

    public static class Builder {
        private Activity activity;

        public Builder with(Activity activity) {
            this.activity = activity;
            return this;
        }

        public MediaSelectorUtil build() {
            // The activity given to with is required, because the constructor reads its
            // application context.
            return new MediaSelectorUtil(activity);
        }
    }

    /** how the picker's views show pictures (the app's image loader) */
    private static com.guoxiaoxing.phoenix.core.listener.ImageLoader imageLoader;

    /**
     * Kept in a static field for the whole process, and replaced by each call.
     */
    public static void initWithImageLoader(com.guoxiaoxing.phoenix.core.listener.ImageLoader loader) {
        imageLoader = loader;
    }
}
