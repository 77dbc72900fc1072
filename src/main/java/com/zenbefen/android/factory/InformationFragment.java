/*
 * Shows a set of modules as swipeable pages under a row of radio-button tabs placed in the action
 * bar. The module list comes from the "app_head" request; a valid answer is cached in fdb under
 * its URL, and a copy cached earlier is used when the answer is invalid or the request fails.
 * adapterModuleData builds one child fragment per module, rebuilds the tabs, then selects the page
 * whose module id matches the "m" argument. Tab clicks move the ViewPager, and page changes call
 * changeState, which keeps the checked button and colours in step through lastPosition.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.adapter.InformationPagerAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.constants.InfomationModuleData;
import com.zenbefen.android.factory.constants.MainUI;
import com.zenbefen.android.factory.modinformationbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ShapeUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.List;

public class InformationFragment extends BaseSimpleFragment {

    private ViewPager mViewPager;
    private InformationPagerAdapter adapter;
    /**
     * Handed to the pager adapter; cleared and refilled in module order on each successful parse.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    /**
     * One button per module, its index equal to the page position; replaced by setActionBarTab on
     * each load, so it is null until the first load.
     */
    private ArrayList<RadioButton> btn_list;
    /**
     * Page to select after a load; keeps its previous value (0 at start) when no module id matches
     * module_id.
     */
    private int index = 0;
    private String module_id;
    /**
     * -1 means no tab has been highlighted yet, so changeState has no earlier button to reset.
     */
    private int lastPosition = -1;
    /**
     * The selected tab's text uses navBarBackground and unselected tabs use titleColor, which
     * gives an inverted look.
     */
    private int navBarBackground, titleColor;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        mContentView = inflater.inflate(R.layout.info_layout, null);
        module_id = getArguments().getString("m");
        navBarBackground = InfomationModuleData.getNavBarBackground(module_data);
        titleColor = InfomationModuleData.getNavBarTitleColor(module_data);
        initBaseViews(mContentView);
        initViews();
        setListener();
        // The request starts last because its callbacks use mViewPager and the page listener set
        // up by the calls above.
        getAppModuleData();
        return mContentView;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // The title text is blanked because setActionBarTab puts the tab row in the title's place.
        actionBar.setTitle("");
    }

    private void initViews() {
        mViewPager = (ViewPager) mContentView.findViewById(R.id.view_pager);

        // Only in the tabbed main UI, and outside the "more" module, is room left at the bottom
        // for the menu; a menu height of 0 adds no padding.
        if (ConfigureUtils.getMainUI() == MainUI.tabbed&&!ConfigureUtils.isMoreModule(sign)) {

            int menuHeight = InfomationModuleData.getMenuHeight();
            if (menuHeight!= 0) {
                mViewPager.setPadding(0, 0, 0, Util.toDip(menuHeight));
            }

        }
    }

    private void getAppModuleData() {
        String url = ConfigureUtils.getUrl(api_data, "app_head");
        // Read before the request so that both callbacks can fall back to the cached copy.
        final DBListBean bean = Util.find(fdb, DBListBean.class, url);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                // an answer that comes after the page has gone (its activity closed) has no page to fill
                if (!isAdded()) {
                    return;
                }
                // Only data that passes validation is cached, which overwrites the earlier copy
                // for this URL.
                if (ValidateHelper.isValidData(mContext, json)) {
                    Util.save(fdb, DBListBean.class, json, url);
                    showContentView(false, mContentView);
                    adapterModuleData(json);
                } else if (bean != null) {
                    adapterModuleData(bean.getData());
                    showContentView(false, mContentView);
                } else {
                    showLoadingFailureContainer(false, mContentView);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMessage) {
                // Same guard as in the success callback.
                if (!isAdded()) {
                    return;
                }
                if (bean != null) {
                    adapterModuleData(bean.getData());
                    showContentView(false, mContentView);
                } else
                    showLoadingFailureContainer(false, mContentView);
            }
        });
    }

    private void setListener() {
        // Swipes and setCurrentItem calls both end in onPageSelected, so tab state follows the
        // pager whatever moved it.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(final int position) {
                changeState(position);
            }
        });
    }

    /**
     * 切换状态
     *
     * @param position
     */
    private void changeState(int position) {
        // Selecting the position already shown changes nothing, so the onPageSelected call that
        // can follow adapterModuleData's own changeState call does no work.
        if (lastPosition != position) {
            btn_list.get(position).setChecked(true);
            btn_list.get(position).setTextColor(navBarBackground);
            // The first button gets the two-argument drawable while selected and goes back to its
            // shaped default when any other page is selected.
            if (position == 0) {
                btn_list.get(position).setBackgroundDrawable(ShapeUtil.getDrawable(navBarBackground, titleColor));
            } else {
                btn_list.get(0).setBackgroundDrawable(ShapeUtil.getDrawable(navBarBackground, titleColor, 5, 5, 0, 0));
            }
            // On the first call there is no earlier button to uncheck or recolour.
            if (lastPosition != -1) {
                btn_list.get(lastPosition).setChecked(false);
                btn_list.get(lastPosition).setTextColor(titleColor);
            }
        }
        // Updated even when unchanged, so the next call compares against the page now shown.
        lastPosition = position;
    }

    private void adapterModuleData(String json) {
        List<ModuleBean> list = JsonUtil.parseModule(json);
        // An empty or unparsable list leaves the current pages and tabs as they were.
        if (list == null || list.size() == 0) {
            return;
        }
        fragmentList.clear();
        int cnt = list.size();
        for (int i = 0; i < cnt; i++) {
            ModuleBean bean = list.get(i);
            Bundle bundle = new Bundle();
            // If several modules share the id, the last one wins; if none does, index keeps its
            // earlier value.
            if (TextUtils.equals(module_id, bean.getModule_id())) {
                index = i;
            }
            bundle.putString("sign", bean.getModule_id());
            bundle.putString("HIDE_ACTIONBAR", "1");
            bundle.putString("outLink", bean.getOutlink());
            // Each child hides its own action bar, since this fragment's tab row takes that place.
            Fragment f = ConfigureUtils.getFragment(mContext, bundle);
            fragmentList.add(f);
        }
        setActionBarTab(list);
        // The adapter is created once; later loads only swap its list.
        if (adapter == null) {
            adapter = new InformationPagerAdapter(getChildFragmentManager(), fragmentList);
            mViewPager.setAdapter(adapter);
        } else {
            adapter.setList(fragmentList);
        }
        // Called directly because setCurrentItem does not report onPageSelected when the item is
        // already current, for example index 0 on a fresh pager.
        changeState(index);
        mViewPager.setCurrentItem(index);
    }


    /**
     * 微信样式类型的tab，作为Titlebar
     */
    public void setActionBarTab(List<ModuleBean> list) {
        btn_list = new ArrayList<RadioButton>();// 每次重新开始时清空btn_list，防止重复add
        View tab_view = LayoutInflater.from(mContext).inflate(R.layout.wx_style_tab, null);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        param.addRule(RelativeLayout.CENTER_IN_PARENT);
        tab_view.setLayoutParams(param);
        RadioGroup tab_radio_group = (RadioGroup) tab_view.findViewById(R.id.tab_radio_group);
        tab_radio_group.setGravity(Gravity.CENTER);
        // Buttons are added in module order, so the button at i matches page i in fragmentList.
        for (int i = 0; i < list.size(); i++) {
            RadioButton wx_radio_btn = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.wx_style_radiobtn, null);
            wx_radio_btn.setText(list.get(i).getName());
            wx_radio_btn.setTextColor(titleColor);
            // The position is kept as a string tag and parsed back in the click handler.
            wx_radio_btn.setTag("" + i);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.MATCH_PARENT);
            if (i != 0) {
                // Every button after the first is pulled one unit left onto its neighbour.
                params.setMargins(Util.toDip(-1), Util.toDip(7), 0, Util.toDip(7));
            } else {
                params.setMargins(0, Util.toDip(7), 0, Util.toDip(7));
            }
            params.gravity = Gravity.CENTER;
            params.weight = 1f;// 通过这个变量控制，该view占满整个父控件
            wx_radio_btn.setLayoutParams(params);
            // 默认状态下为未点击
            if (i == 0) {
                // The first, last and middle buttons get different shape arguments; with a single
                // module only the first-button branch runs.
                wx_radio_btn.setBackgroundDrawable(ShapeUtil.getDrawable(navBarBackground, titleColor, 5, 5, 0, 0));
            } else if (i == list.size() - 1) {
                wx_radio_btn.setBackgroundDrawable(ShapeUtil.getDrawable(navBarBackground, titleColor, 0, 0, 5, 5));
            } else {
                wx_radio_btn.setBackgroundDrawable(ShapeUtil.getDrawable(navBarBackground, titleColor, 0, 0, 0, 0));
            }
            wx_radio_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Moving the pager triggers onPageSelected, which checks this button through
                    // changeState.
                    mViewPager.setCurrentItem(ConvertUtils.toInt(v.getTag().toString()));
                }
            });
            tab_radio_group.addView(wx_radio_btn);
            btn_list.add(wx_radio_btn);
        }
        // Replaces any tab row set by an earlier load.
        actionBar.setTitleView(tab_view);
    }

    @Override
    public void left2Right() {
    }
}
