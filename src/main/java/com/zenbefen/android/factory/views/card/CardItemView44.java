/*
 * Shows an ad banner component as a card. Parts stack as top line, then the banner if one was
 * created, then the card body, base line and spacer. initLayoutParams splits the module's unit id
 * text on ";" into a map. It passes the entry stored under Constants.indexTopUnitId to the
 * banner's initView.
 */
package com.zenbefen.android.factory.views.card;

import android.content.Context;
import android.view.View;

import com.zenbefen.android.factory.constants.CardModuleData;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.modcardbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.comp.CompGoogleAdBase;
import com.zenbefen.android.factory.views.comp.CompUtil;

import java.util.Map;

/**
 * google广告,样式组件的方式展示
 */

public class CardItemView44 extends BaseCardItemView {

    private int cssid = 44;
    protected Map<String, String> GoogleAdUnidMap;
    private CompGoogleAdBase mCompGoogleAdBannerStyle;

    public CardItemView44(Context context) {
        super(context);
        init();
    }

    public static CardItemView44 getInstance(Context context) {
        return new CardItemView44(context);
    }

    private void init() {
        addView(mInflater.inflate(R.layout.home_cardnew_topline, null));
        // The body is inflated here but added after the banner, so the banner sits above it.
        View view = mInflater.inflate(R.layout.home_cardnew_44, null);

        mCompGoogleAdBannerStyle = CompUtil.getCompGoogleAd(mContext, "", Constants.CompGoogleAdBannerStyle);
        // When CompUtil returns null the card has no banner, and initLayoutParams skips
        // initialising it.
        if (mCompGoogleAdBannerStyle != null) {
            addView(mCompGoogleAdBannerStyle);
        }

        addView(view);
        addView(mInflater.inflate(R.layout.home_cardnew_baseline, null));
        addView(mInflater.inflate(R.layout.home_cardnew_space, null));
    }


    @Override
    protected void initLayoutParams() {
        super.initLayoutParams();

        GoogleAdUnidMap = Util.getSplitMap(CardModuleData.unitId(module_data), ";");
        if (mCompGoogleAdBannerStyle != null) {
            mCompGoogleAdBannerStyle.initView(GoogleAdUnidMap.get(Constants.indexTopUnitId));
        }
    }
}
