/*
 * Builds a spot's detail screen in code: a vertical layout with an optional header above a
 * container for Spot2LiveFragment. onCreate reads the spot id, lets initHeaderView add a header,
 * and commits the fragment. It then requests tuwenol_detail, whose first spot sets the title and
 * is passed to the fragment. Subclasses change only the header, and they must create
 * mVideoViewLayout inside initHeaderView if the fragment is to get it.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.fragment.Spot2LiveFragment;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

/**
 * A spot's detail page (the list opens it with the spot's "id"): the spot (tuwenol_detail) heads its live thread
 * (Spot2LiveFragment, tuwenol_thread); a subclass may put a header (e.g. the video) above the thread.
 */
public class ModSpotDefaultDetailActivity extends BaseSimpleActivity {
    protected String topic_id;
    protected SpotBean spotBean;
    protected LinearLayout main_layout;
    protected VideoPlayerBase mVideoViewLayout;
    protected Spot2LiveFragment liveFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bundle comes from the base activity and is assumed non-null here.
        topic_id = bundle.getString("id");
        main_layout = new LinearLayout(mContext);
        main_layout.setOrientation(LinearLayout.VERTICAL);
        setContentView(main_layout);
        // Runs before the container is added, so the header sits above the thread. It also sets
        // mVideoViewLayout before the fragment is built.
        initHeaderView();
        FrameLayout container = new FrameLayout(mContext);
        container.setId(View.generateViewId());
        // Height 0 with weight 1 makes the container fill whatever the header leaves.
        main_layout.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        // mVideoViewLayout is null when no header created it.
        liveFragment = new Spot2LiveFragment(module_data, topic_id, true, mVideoViewLayout);
        Bundle args = new Bundle();
        args.putString("sign", sign);
        liveFragment.setArguments(args);
        // commitNow attaches the fragment synchronously, so it already exists when the detail
        // response calls setSpotBean.
        getSupportFragmentManager().beginTransaction().replace(container.getId(), liveFragment).commitNow();
        getDetailData();
    }

    /** the header above the thread: none here */
    protected void initHeaderView() {
    }

    private void getDetailData() {
        // For id 42 the request is the tuwenol_detail url followed by "&id=42".
        String url = ConfigureUtils.getUrl(api_data, "tuwenol_detail") + "&id=" + topic_id;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                ArrayList<SpotBean> list = SpotJsonUtil.getSpotDetailList(response);
                // An empty list or a finishing activity drops the response. Only the first spot is
                // used.
                if (list.isEmpty() || isFinishing()) {
                    return;
                }
                spotBean = list.get(0);
                // actionBar may be null, and then only the fragment gets the spot.
                if (actionBar != null) {
                    actionBar.setTitle(spotBean.getTitle());
                }
                liveFragment.setSpotBean(spotBean);
            }
        }, null);
    }
}
