/*
 * Mutable holder for the position and size of a view rendered on the web view's own layer.
 * DefaultWebAdapter.renderViewOnSameLayer applies the translations to the view and passes the
 * width and height to addView.
 */
package com.zenbefen.android.hoowebsdk.webview.framework.external;

public class RenderParams {

    /**
     * Offset in pixels, applied with setTranslationX relative to the view's laid-out position.
     */
    private float mViewTranslationX;

    private float mViewTranslationY;

    /**
     * Passed as the addView width, so layout constants also work: -1 fills the web view and -2
     * wraps the content.
     */
    private int mWidth;

    private int mHeight;

    public RenderParams(float viewTranslationX, float viewTranslationY, int width, int height) {
        mViewTranslationX = viewTranslationX;
        mViewTranslationY = viewTranslationY;
        mWidth = width;
        mHeight = height;
    }

    public int getHeight() {
        return mHeight;
    }

    public float getViewTranslationX() {
        return mViewTranslationX;
    }

    public float getViewTranslationY() {
        return mViewTranslationY;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public void setViewTranslationX(float viewTranslationX) {
        mViewTranslationX = viewTranslationX;
    }

    public void setViewTranslationY(float viewTranslationY) {
        mViewTranslationY = viewTranslationY;
    }

    public void setWidth(int width) {
        mWidth = width;
    }
}
