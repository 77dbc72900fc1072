/*
 * Abstract base for a news detail bottom bar: subclasses supply comment and like counts, night
 * style and the callback listener, and may override the getters that here return null. It also
 * holds the danmu toggle. initView finds the button, setModuleData stores the map and then reads
 * the daftBullet setting from ConfigureUtils.config_map, showing the toggle only when that setting
 * is 1. setListeners flips the toggle and reports its new state to the listener.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.MixBottomLayoutListener;
import com.zenbefen.android.factory.util.Util;

import java.util.Map;

public abstract class NewsDetailBottomBaseView extends LinearLayout {

    protected MixBottomLayoutListener listener;

    public Map<String, String> module_data;
    private RadioButton mDanmuImg;
    //应用外部配置数据
    private int           daftBullet;
    //弹幕布局开关
    private boolean       danmuChecked = true;
    public NewsDetailBottomBaseView(Context context) {
        super(context);
    }

    public NewsDetailBottomBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsDetailBottomBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void init() {
    }

    protected void initView(View rootView) {
        // Until this runs mDanmuImg is null, and setListeners skips wiring the toggle.
        mDanmuImg = (RadioButton) rootView.findViewById(R.id.danmu_toggle);
    }

    public abstract void setCommentNum(String newsCount);

    public void setCareStyleView() {

    }

    public TextView getCommentNumView() {
        return null;
    }

    public abstract void setLikeNum(String likeNum, boolean isLike);

    public ImageView getLike() {
        return null;
    }

    public ImageView getFavor() {
        return null;
    }

    public ImageView getSupportIv() {
        return null;
    }

    public TextView getSupportTv() {
        return null;
    }

    public void isShow(String isShow) {
    }

    public void setModuleData(Map<String, String> module_data) {
        this.module_data = module_data;
        initModuleData();
    }

    private void initModuleData() {
        // 0 is passed as the default, so without a configured value the toggle is hidden and
        // getDaftBullet returns false.
        daftBullet = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/daftBullet", 0);
        setView();
    }

    public void setView() {
        Util.setVisibility(mDanmuImg, daftBullet == 1 ? VISIBLE :GONE);
    }
    
    public void initPhotoView() {
        Util.setVisibility(mDanmuImg, GONE);
    }

    public void setListeners() {
        if (mDanmuImg != null) {
            mDanmuImg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The state is kept in danmuChecked and pushed onto the button, so the
                    // listener receives the flipped value.
                    danmuChecked = !danmuChecked;
                    mDanmuImg.setChecked(danmuChecked);
                    if (listener != null) {
                        listener.onDanmuAction(mDanmuImg.isChecked());
                    }
                }
            });
        }
    }

    public boolean getDaftBullet(){
        // True only when the setting enables danmu and the user has not switched it off;
        // danmuChecked starts true.
        return daftBullet == 1 && danmuChecked ? true : false;
    }

    public abstract void changeStyle(boolean isNight);

    public void setStyle(boolean isNight) {
    }

    public abstract void setCallBackListener(MixBottomLayoutListener listener);
}
