/*
 * Shows a full-width bottom popup of four effect buttons. Each click hands the matching scene
 * effect name and SVGA asset file name to an OnEffectFunctionListener. The constructor runs the
 * base init() sequence, so views and click handlers are wired before any caller can set the
 * listener or show the window.
 */
package com.zenbefen.android.factory.popupwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenbefen.android.factory.listeners.OnEffectFunctionListener;
import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.library.im.bean.HGWsSceneEffectType;

public class ModXXEffectPopupWindow extends ModXXBasePopupWindow implements View
        .OnClickListener {
    
    /**
     * These asset file names are passed to the listener. They are public, static and non-final, so
     * reassigning one changes what every instance reports.
     */
    public static     String                    SVGA_ASSET_HANDSHAKE = "handshake.svga";
    public static     String                    SVGA_ASSET_LAUGH     = "laugh.svga";
    public static     String                    SVGA_ASSET_BIRD      = "bird.svga";
    public static     String                    SVGA_ASSET_HEART     = "heart.svga";
    private           TextView                  mEffectHands;
    private           TextView                  mEffectLaugh;
    private           TextView                  mEffectBirds;
    private           TextView                  mEffectHeart;
    private           OnEffectFunctionListener  mOnEffectClickListener;
    
    public ModXXEffectPopupWindow(Context context) {
        super(context);
        
        init();
    }
    
    @Override
    protected void initFirst() {
        // An empty BitmapDrawable gives the window a non-null background that draws nothing.
        // Together with the focusable and outside-touchable flags below, this lets a tap outside
        // or the back key close the window.
        setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.AppPopWindow_AnimBottomBounce);
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
    
    @Override
    protected View setContentView() {
        // The layout is inflated with a null parent, so the width and height set in initFirst
        // decide the window size.
        return LayoutInflater.from(mContext)
                .inflate(R.layout.mod_xx_live_view_effect, null);
    }
    
    @Override
    protected void initView() {
        mEffectHands = (TextView) findViewById(R.id.effect_hands);
        mEffectLaugh = (TextView) findViewById(R.id.effect_laugh);
        mEffectBirds = (TextView) findViewById(R.id.effect_birds);
        mEffectHeart = (TextView) findViewById(R.id.effect_heart);
    }
    
    @Override
    protected void initData() {
    
    }
    
    @Override
    protected void initListener() {
        mEffectHands.setOnClickListener(this);
        mEffectLaugh.setOnClickListener(this);
        mEffectBirds.setOnClickListener(this);
        mEffectHeart.setOnClickListener(this);
    }
    
    @Override
    protected void initOther() {
    
    }
    
    public void setOnEffectClickListener(OnEffectFunctionListener onEffectClickListener) {
        this.mOnEffectClickListener = onEffectClickListener;
    }
    
    @Override
    public void onClick(View v) {
        // With no listener set, clicks do nothing. No branch here dismisses the window, so closing
        // it after a choice is left to the listener.
        if (mOnEffectClickListener == null) {
            return;
        }
        int id = v.getId();
        // Each button maps to one HGWsSceneEffectType name and its asset; for example,
        // effect_laugh sends LAUGH's name with "laugh.svga".
        if (id == R.id.effect_hands) {
            mOnEffectClickListener.OnSvgaEffectClick(HGWsSceneEffectType.HANDSHAKE.getName(),
                    SVGA_ASSET_HANDSHAKE);
        } else if (id == R.id.effect_laugh) {
            mOnEffectClickListener.OnSvgaEffectClick(HGWsSceneEffectType.LAUGH.getName(),
                    SVGA_ASSET_LAUGH);
        } else if (id == R.id.effect_birds) {
            mOnEffectClickListener.OnSvgaEffectClick(HGWsSceneEffectType.BIRD.getName(),
                    SVGA_ASSET_BIRD);
        } else if (id == R.id.effect_heart) {
            mOnEffectClickListener.OnSvgaEffectClick(HGWsSceneEffectType.HEART.getName(),
                    SVGA_ASSET_HEART);
        }
    }
    
    @Override
    public void dismiss() {
        super.dismiss();

    }

    public void show(View parent){
        // The window is anchored to the bottom of the parent's window with no offset, and its
        // MATCH_PARENT width spans it edge to edge.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
