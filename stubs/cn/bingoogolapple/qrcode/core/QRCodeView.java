/*
 * Stand-in for BGA QR code's QRCodeView (cn.bingoogolapple:bga-qrcode-zxing is not served). The camera is a
 * device: with no camera on the host (Camera.getNumberOfCameras() is 0) starting it answers the delegate's
 * onScanQRCodeOpenCameraError, as the library does when the camera can't be opened. A camera that is there
 * (Robolectric's ShadowCamera, given a camera info) delivers the preview frames it is given; each frame is
 * checked for the ambient brightness and decoded (ZXingView, through ZXing) while spotting, and a picture
 * file given to decodeQRCode is decoded the same way. Results reach the delegate on the main thread, as the
 * library's task does; a picture with no code gives onScanQRCodeSuccess(null).
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class QRCodeView extends RelativeLayout implements Camera.PreviewCallback {
    /** The library's threshold: a mean luminance below it is a dark environment. */
    private static final int AMBIENT_BRIGHTNESS_DARK = 60;

    protected Camera mCamera;
    protected ScanBoxView mScanBoxView;
    protected Delegate mDelegate;
    protected boolean mSpotAble;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScanBoxView = new ScanBoxView(context);
        int tipAttr = context.getResources().getIdentifier("qrcv_qrCodeTipText", "attr", context.getPackageName());
        if (attrs != null && tipAttr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{tipAttr});
            mScanBoxView.setTipText(a.getString(0));
            a.recycle();
        }
        addView(mScanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return mScanBoxView;
    }

    public void startCamera() {
        if (mCamera != null) {
            return;
        }
        if (Camera.getNumberOfCameras() == 0) {
            // no camera device on this host
            if (mDelegate != null) {
                mDelegate.onScanQRCodeOpenCameraError();
            }
            return;
        }
        try {
            mCamera = Camera.open(0);
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (Exception e) {
            mCamera = null;
            if (mDelegate != null) {
                mDelegate.onScanQRCodeOpenCameraError();
            }
        }
    }

    public void stopCamera() {
        stopSpot();
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public void startSpot() {
        mSpotAble = true;
        startCamera();
    }

    public void stopSpot() {
        mSpotAble = false;
    }

    public void startSpotAndShowRect() {
        startSpot();
        mScanBoxView.setVisibility(VISIBLE);
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    /** Decodes the picture file at the path (null or unreadable: no result). */
    public void decodeQRCode(String picturePath) {
        Bitmap bitmap = null;
        if (picturePath != null) {
            // read as a plain stream: the JVM host's graphics can't take a file descriptor
            try (InputStream in = new BufferedInputStream(new FileInputStream(picturePath))) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                bitmap = null;
            }
        }
        postResult(bitmap == null ? null : processBitmapData(bitmap));
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (data == null || mDelegate == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        handleAmbientBrightness(data, size.width, size.height);
        if (mSpotAble) {
            String result = processData(data, size.width, size.height);
            if (result != null) {
                // as the library: spotting stops at a result until it is started again
                mSpotAble = false;
                postResult(result);
            }
        }
    }

    private void handleAmbientBrightness(byte[] data, int width, int height) {
        long sum = 0;
        int pixels = Math.min(width * height, data.length);
        for (int i = 0; i < pixels; i++) {
            sum += data[i] & 0xff;
        }
        if (pixels > 0) {
            mDelegate.onCameraAmbientBrightnessChanged(sum / pixels < AMBIENT_BRIGHTNESS_DARK);
        }
    }

    private void postResult(final String result) {
        mMainHandler.post(() -> {
            if (mDelegate != null) {
                mDelegate.onScanQRCodeSuccess(result);
            }
        });
    }

    /** A preview frame (NV21) decoded to its text, or null. */
    protected abstract String processData(byte[] data, int width, int height);

    /** A picture decoded to its text, or null. */
    protected abstract String processBitmapData(Bitmap bitmap);

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
