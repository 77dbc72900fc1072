/*
 * Keeps the pusher's state in plain fields and drives android.hardware.Camera directly.
 * onStartPush validates the url and then opens the camera lazily; onStopPush clears the push flags
 * and releases the camera. switchCamera and the preview calls touch the camera only while one is
 * open, and openCamera reads the current previewing and frontCamera fields, so choices made
 * earlier apply when it opens. The paused and recording flags are derived from pushing, so they
 * can only turn true during a push.
 */
package com.zenbefen.android.factory.comptencentplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;

import com.zenbefen.android.factory.comptencentplayer.Interface.TencentLivePusher;
import com.zenbefen.android.util.LogUtil;

/**
 * The module's live pusher in place of Tencent's pusher SDK (not served; its encoder and RTMP sender are native). It
 * opens the camera it pushes from (Android's Camera, the front or back one, previewed on its surface view) and keeps
 * the pusher's state (previewing, pushing, paused, recording, the url and orientation, flash, mirror, mute, beauty).
 * The start answers through the callback: an error for an empty or non-rtmp/http url, or when no camera can be
 * opened; else success. No stream is encoded or sent.
 */
public class TencentLivePusherImpl implements TencentLivePusher {
    private final boolean landscape;
    private Bitmap pauseImg;
    private String url;
    private String orientation;
    private boolean pushing;
    private boolean paused;
    /**
     * Starts true, so the first opened camera previews at once unless pausePreview came first.
     */
    private boolean previewing = true;
    private boolean recording;

    private final SurfaceView previewView;
    private Camera camera;
    private boolean frontCamera = true;
    private boolean flash;
    private boolean mirror;
    private boolean mute;
    /**
     * Order: style, level, whiteness, ruddiness, as beautyFilter stores them.
     */
    private int[] beauty = new int[4];

    public TencentLivePusherImpl(Context context, boolean landscape) {
        this.landscape = landscape;
        this.previewView = new SurfaceView(context);
    }

    @Override
    public View getPreviewView() {
        return previewView;
    }

    @Override
    public void beautyFilter(int style, int beautyLevel, int whiteness, int ruddiness) {
        beauty = new int[]{style, beautyLevel, whiteness, ruddiness};
    }

    @Override
    public void switchCamera() {
        frontCamera = !frontCamera;
        // Cleared so the flag does not outlive the camera it was set on.
        flash = false;
        // With no camera open, only the choice is stored, and openCamera uses it at the next
        // start.
        if (camera != null) {
            releaseCamera();
            openCamera();
        }
    }

    @Override
    public boolean isFrontCamera() {
        return frontCamera;
    }

    @Override
    public void switchFlash() {
        // The torch can turn on only with the back camera: repeated calls there give false, true,
        // false, while the front camera always yields false.
        flash = !frontCamera && !flash;
        if (camera != null) {
            try {
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFlashMode(flash ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
            } catch (RuntimeException e) {
                LogUtil.e("TencentLivePusher", "no flash: " + e);
            }
        }
    }

    @Override
    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    @Override
    public void setMute(boolean mute) {
        this.mute = mute;
    }

    @Override
    public void setPushPauseImg(Bitmap bitmap) {
        pauseImg = bitmap;
    }

    @Override
    public void onStartPush(String url, String orientation, TencentLiveCallback callback) {
        // Stored before validation, so getUrl returns even a url that is rejected below.
        this.url = url;
        this.orientation = orientation;
        if (TextUtils.isEmpty(url) || !(url.startsWith("rtmp://") || url.startsWith("http"))) {
            LogUtil.e("TencentLivePusher", "no push url: " + url);
            if (callback != null) {
                callback.onError(new Exception("invalid push url: " + url));
            }
            return;
        }
        // Returns true at once when the camera is already open, so a repeated start reuses it.
        if (!openCamera()) {
            LogUtil.e("TencentLivePusher", "can't open the camera");
            if (callback != null) {
                callback.onError(new Exception("open camera failed"));
            }
            return;
        }
        pushing = true;
        paused = false;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void onPausePush() {
        // Only a running push can be paused; before onStartPush this leaves paused false.
        paused = pushing;
    }

    @Override
    public void onResumePush() {
        paused = false;
    }

    @Override
    public void onStopPush() {
        pushing = false;
        paused = false;
        recording = false;
        // Releasing lets other apps take the camera; a later onStartPush opens it again.
        releaseCamera();
    }

    @Override
    public void pausePreview() {
        previewing = false;
        if (camera != null) {
            // Stops the frames but keeps the camera held.
            camera.stopPreview();
        }
    }

    @Override
    public void resumePreview() {
        previewing = true;
        if (camera != null) {
            camera.startPreview();
        }
    }

    @Override
    public void startRecord() {
        recording = pushing;
    }

    /** Opens the front or back camera (else the first one) onto the preview; false when there is none to open. */
    private boolean openCamera() {
        if (camera != null) {
            return true;
        }
        int count = Camera.getNumberOfCameras();
        if (count == 0) {
            return false;
        }
        // Falls back to camera 0 when none faces the wanted way, e.g. on a device with only a back
        // camera while frontCamera is true.
        int id = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            // Compares two booleans: a front-facing camera matches when frontCamera is true, and
            // any other facing matches when it is false.
            if ((info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) == frontCamera) {
                id = i;
                break;
            }
        }
        try {
            camera = Camera.open(id);
            // The holder is attached before startPreview so the frames have a surface to draw on.
            camera.setPreviewDisplay(previewView.getHolder());
            if (previewing) {
                camera.startPreview();
            }
            return true;
        } catch (Exception e) {
            // the camera is held by another app, or the preview display can't be set
            LogUtil.e("TencentLivePusher", "open camera " + id + ": " + e);
            // Frees a camera that opened but could not be attached, leaving the field null so the
            // next call tries again.
            releaseCamera();
            return false;
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    /**
     * These getters are not part of the interface, so callers need the concrete type.
     */
    public boolean isPushing() {
        return pushing;
    }

    public boolean isPaused() {
        return paused;
    }

    public String getUrl() {
        return url;
    }
}
