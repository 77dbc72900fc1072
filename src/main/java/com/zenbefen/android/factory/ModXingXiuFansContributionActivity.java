/*
 * Shows fan contribution rankings as fragments in a ViewPager. When the isSinglePlay extra is
 * true, a two-tab header (single play, all time) built with MagicIndicator sits in rl_title_view
 * and follows the pager through a page-change listener; otherwise the header is hidden and only
 * the all-time list is shown. onCreate must call initViews before customActionBar and
 * initViewPager, since both use the views it looks up. Each page is a
 * ModXingXiuFansContributionListFragment set up by getSubFragment.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.adapter.FansContributionPagerAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.tab.magicindicator.MagicIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;
import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class ModXingXiuFansContributionActivity extends BaseSimpleActivity {

    /**
     * Tab titles; filled only in single-play mode, in the same order as fragmentList.
     */
    private List<ModuleBean> columnContent = new ArrayList<>();
    /**
     * Pages for the adapter, index 0 first; rebuilt on each initViewPager call.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private ViewPager mViewPager;

    private RelativeLayout mRlTitleView;
    private MagicIndicator titleView;
    private FansContributionPagerAdapter mPagerAdapter;

    /**
     * Read from the isSinglePlay extra; decides between two tabs and a single page.
     */
    private boolean isShowSinglePlay = false;
    /**
     * Passed unchanged to each fragment; null if the userid extra is absent.
     */
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mod_xx_fans_contribution_layout);
        isShowSinglePlay = bundle.getBoolean("isSinglePlay", false);
        userId = bundle.getString("userid");
        actionBar.setTitle(ResourceUtils.getString(mContext, R.string.title_sanscontribution_list));
        initViews();
        customActionBar();
        initViewPager();
    }

    private void initViews() {
        mRlTitleView = findViewById(R.id.rl_title_view);
        mViewPager = findViewById(R.id.view_pager);
    }

    private void customActionBar() {
        // With one page no tab header is needed, so the container is hidden and titleView stays
        // null.
        if (!isShowSinglePlay) {
            mRlTitleView.setVisibility(View.GONE);
            return;
        }
        ModuleBean bean = new ModuleBean();
        bean.setName(getString(R.string.fan_contribution_single_play));
        ModuleBean allTimeBean = new ModuleBean();
        allTimeBean.setName(getString(R.string.fan_contribution_all_time));
        columnContent.add(bean);
        columnContent.add(allTimeBean);
        titleView = new MagicIndicator(mContext);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns the count of the two titles added above, or 0 for a null list.
                return columnContent == null ? 0 : columnContent.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView clipPagerTitleView = new ScaleTransitionPagerTitleView(context);
                clipPagerTitleView.setPadding(Util.toDip(20), 0, Util.toDip(20), 0);
                clipPagerTitleView.setNormalColor(mContext.getResources().getColor(R.color.color_gray_909499));
                clipPagerTitleView.setSelectedColor(mContext.getResources().getColor(R.color.live_color_1d1d1d));
                clipPagerTitleView.setTextSize(15);
                clipPagerTitleView.setText(columnContent.get(index).getName());
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Switches only when index is below the number of page views the ViewPager
                        // currently holds as children.
                        if (index < mViewPager.getChildCount()) {
                            mViewPager.setCurrentItem(index);
                        }
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is drawn; the selected tab shows through the title view's selected
                // colour.
                return null;
            }
        });
        FrameLayout.LayoutParams flP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        flP.gravity = Gravity.CENTER;
        titleView.setMagicLayoutParams(flP);
        titleView.setNavigator(commonNavigator);
        // The listener and the header both use titleView, so they are set up only after it is
        // built.
        setViewPagerListener();
        initCusActionBar();
    }

    protected void initCusActionBar() {
        // The header spans Variable.WIDTH and is 40 dp tall, centred vertically in the container;
        // titleView must already exist, which holds when called from customActionBar.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Variable.WIDTH, Util.toDip(40));
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        titleView.setLayoutParams(layoutParams);
        // Clears the container first so a repeat call replaces the header instead of adding a
        // second one.
        mRlTitleView.removeAllViews();
        mRlTitleView.addView(titleView);
    }

    private void setViewPagerListener() {
        // Forwards scroll, selection and state changes to titleView so the tab highlight follows
        // swipes.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            /**
             * ViewPager的页面滚动回调
             * @param position 当前显示的第一个页面位置
             * @param positionOffset 当前页面与将要到达页面之间的偏移量
             * @param positionOffsetPixels 当前页面与将要到达页面之间的偏移量（像素为单位）
             */
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                titleView.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            /**
             * ViewPager切换页面时的回调
             * @param position 选择后页面的位置
             */
            @Override
            public void onPageSelected(int position) {
                titleView.onPageSelected(position);
            }

            /**
             * ViewPager滑动状态改变时，调用
             * @param state 滑动状态
             */
            @Override
            public void onPageScrollStateChanged(int state) {
                titleView.onPageScrollStateChanged(state);
            }
        });
    }

    public void initViewPager() {
        // Both fragments are built, though only the all-time one is used when single-play is off.
        Fragment fragmentOne = getSubFragment(true);
        Fragment fragmentTwo = getSubFragment(false);
        // Clearing first keeps repeat calls from adding duplicate pages.
        fragmentList.clear();
        if (isShowSinglePlay) {
            fragmentList.add(fragmentOne);
            fragmentList.add(fragmentTwo);
        } else {
            fragmentList.add(fragmentTwo);
        }
        // The adapter is created once; later calls pass the new list through setList.
        if (mPagerAdapter == null) {
            mPagerAdapter = new FansContributionPagerAdapter(getSupportFragmentManager(), fragmentList);
            mViewPager.setAdapter(mPagerAdapter);
        } else {
            mPagerAdapter.setList(fragmentList);
        }
        // Starts on the first page: single play in two-tab mode, all time otherwise.
        mViewPager.setCurrentItem(0);
    }

    private Fragment getSubFragment(boolean isSinglePlay) {
        // Each fragment receives sign, its mode and the user id through its arguments.
        Fragment fragment = new ModXingXiuFansContributionListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        bundle.putBoolean("isSinglePlay", isSinglePlay);
        bundle.putString("userid", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void right2Left() {

    }

    @Override
    public void left2Right() {

    }
}
