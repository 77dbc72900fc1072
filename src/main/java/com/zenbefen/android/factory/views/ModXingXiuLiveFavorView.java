/*
 * A like control for the live room: initView looks up the heart container and the
 * ModXingXiuFavorLayout from the inflated layout. sendLike shows a heart locally and then reports
 * the like through XXLiveEngine, while addHeart only animates.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.engine.XXLiveEngine;
import com.zenbefen.android.factory.xxlivebase.R;

public class ModXingXiuLiveFavorView extends ModXingXiuBaseView {
    private RelativeLayout view_favor_widgets;
    //点赞
    private ModXingXiuFavorLayout live_fl_live_favor;

    /**
     * Only this constructor calls init(); the two AttributeSet constructors do not.
     */
    public ModXingXiuLiveFavorView(Context mContext) {
        super(mContext);
        init();
    }


    public ModXingXiuLiveFavorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ModXingXiuLiveFavorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected int setContentView() {
        return R.layout.mod_xx_live_favor_view_layout;
    }

    @Override
    protected void initView() {
        view_favor_widgets = (RelativeLayout) root_view.findViewById(R.id.view_favor_widgets);
        live_fl_live_favor = (ModXingXiuFavorLayout) root_view.findViewById(R.id.live_fl_live_favor);
    }

    @Override
    protected void initFirst() {
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * The heart is added first, then the like is reported through the static
     * XXLiveEngine.sendLike.
     */
    public void sendLike() {
        addHeart();
        XXLiveEngine.sendLike();
    }

    /**
     * Shows a heart without reporting anything; live_fl_live_favor is assigned only in initView,
     * so that must have run first.
     */
    public void addHeart() {
        live_fl_live_favor.addHeart();
    }


    @Override
    protected void initOther() {

    }


}
