/*
 * Sets a 16:9 header ratio before the inherited live-detail header setup reads it.
 */
package com.zenbefen.android.factory;

public class ModSpotStyle2LiveDetailActivity extends ModSpotDefaultLiveDetailActivity {

    @Override
    protected void initHeaderView() {
        ratioWidth = 16;
        ratioHeight = 9;
        super.initHeaderView();
    }

}
