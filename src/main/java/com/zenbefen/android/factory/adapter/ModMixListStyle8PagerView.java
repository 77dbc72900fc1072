/*
 * Runs a tabbed pager with one ModMixListStyle8SubFragment per TagBean column, caching fragments
 * by tag id so later show calls reuse them. setTabList, setIndex, setMenuHight and setBundle feed
 * show, which builds the fragment list, passes it to the base pager, pads the pager under the
 * column bar when configured, selects the saved index and optionally sets up column sorting. Page
 * changes update the index and are broadcast on the module sign.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zenbefen.android.factory.ModMixListStyle8SubFragment;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.comp.CompColumnBarBaseOfTabLayout;
import com.zenbefen.android.factory.views.tab.FragmentStatePagerViewOfTabLayout;
import com.zenbefen.android.factory.views.tab.TabSortBaseViewNew;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class ModMixListStyle8PagerView extends FragmentStatePagerViewOfTabLayout {

    /**
     * Selected tab; set through setIndex before show and updated by onPageSelected.
     */
    private int index;

    /**
     * Entries are only added, so a tag id keeps the fragment first created for it across show
     * calls.
     */
    private HashMap<String, Fragment> mFragmentsMap;
    private ArrayList<Fragment> mFragments;
    private FragmentManager fm;
    private List<TagBean> mNetBeanList;// 网络列表[全部管理列表]
    private FinalDb fdb;
    private Bundle fbundle;
    /**
     * Copied into each new fragment's arguments, so it must be set before show creates them.
     */
    private int menuHight;

    private String sign;

    private int columnHeight;
    private int columnBottomLineHeight;
    /**
     * When 1, show pads the pager down by the column bar height.
     */
    private int openColumn;

    private TabSortBaseViewNew.ITabSort listener;

    /**
     * Column bar settings default to a height of 35, a bottom line of 0 and no padding.
     */
    public ModMixListStyle8PagerView(Context context, Map<String, String> module_data, HogeActionBar mActionBar, FragmentManager fm, FinalDb fdb, String sign) {
        super(context, 0, module_data, mActionBar);
        this.fdb = fdb;
        this.fm = fm;
        this.sign = sign;
        columnHeight = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/columnHeight", 35);
        columnBottomLineHeight = ConfigureUtils.getMultiNum(module_data,
                "attrs/CompColumnBar/columnBottomLineHeight", 0);
        openColumn = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/openColumn", 0);
        mFragmentsMap = new HashMap<>();
    }

    /**
     * With no tags a single fragment without a column is created and show returns before the pager
     * adapter is set. isChangedTab true skips column sort setup; justAddData is passed on to the
     * base pager.
     */
    public void show(boolean isChangedTab, boolean justAddData) {
        if (null == tagBeanList) {
            tagBeanList = new ArrayList<>();
        }
        mFragments = new ArrayList<>();
        if (tagBeanList.size() == 0) {
            mFragments.add(getSubFragment(null, true));
            return;
        }

        for (int i = 0; i < tagBeanList.size(); i++) {
            TagBean bean = tagBeanList.get(i);
            Fragment fragment = mFragmentsMap.get(bean.getId());
            if (null == fragment) {
                // Only the fragment created for the selected tab gets the "show" parameter.
                fragment = getSubFragment(bean, i == index);
                mFragmentsMap.put(bean.getId(), fragment);
            }
            mFragments.add(fragment);
        }
        setViewPagerAdapter(mFragments, tagBeanList, justAddData, fm);
        if (openColumn == 1) {
            mViewPager.setPadding(0, Util.toDip(columnHeight + columnBottomLineHeight), 0, 0);
        }
        setCurrentIndex(index);
        if (!isChangedTab) {
            initColumnSort();
        }
    }

    private Fragment getSubFragment(TagBean tagBean, boolean isShow) {
        ModMixListStyle8SubFragment subFragment = new ModMixListStyle8SubFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        bundle.putInt(Constants.MENU_HEIGHT, menuHight);
        if (isShow) {
            bundle.putString("params", "show");
        }
        if (null != tagBean) {
            if (!TextUtils.isEmpty(tagBean.getLinkUrl()) && !tagBean.getLinkUrl().startsWith("mxuinner://")) {
                bundle.putString("mxu_params", "mxu_outlink");
                bundle.putString("sign", "web");
            } else {
                if (!TextUtils.isEmpty(tagBean.getId())) {
                    bundle.putString("column_id", tagBean.getId());
                } else if (null != fbundle && !TextUtils.isEmpty(fbundle.getString("column_id"))) {
                    bundle.putString("column_id", fbundle.getString("column_id"));
                }
                if (!TextUtils.isEmpty(tagBean.getName())) {
                    bundle.putString("column_name", tagBean.getName());
                } else if (null != fbundle && !TextUtils.isEmpty(fbundle.getString("column_name"))) {
                    bundle.putString("column_name", fbundle.getString("column_name"));
                }

                if (!TextUtils.isEmpty(tagBean.getKeyword())) {
                    bundle.putString("keywords", tagBean.getKeyword());
                }
                // Missing or unparseable values count as no second column.
                bundle.putBoolean("SecondColumnParams", ConvertUtils.toBoolean(tagBean.getHaveSecondColumn(), false));
            }
        }
        subFragment.setArguments(bundle);
        return subFragment;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTabList(ArrayList<TagBean> tabList) {
        this.tagBeanList = tabList;
    }

    @Override
    public CompColumnBarBaseOfTabLayout getCompColumnBarBase() {
        return mCompColumnBarBase;
    }

    public void setColumnBarModule(Map<String, String> module_data, HogeActionBar mActionBar) {
        mCompColumnBarBase.setActionBar(mActionBar);
        mCompColumnBarBase.setModuleData(module_data);
    }

    /**
     * Besides the base handling, the new index is posted as "index_change" so listeners on this
     * sign can follow the tab.
     */
    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        index = position;
        EventUtil.getInstance().post(sign, "index_change", index);
    }

    @Override
    public int getCurrentIndex() {
        return index;
    }

    /**
     * True only when on the first tab and that fragment can go back; any exception, such as
     * mFragments not yet built, keeps the initial true.
     */
    public boolean canGoBack() {
        boolean can = true;
        try {
            if (index == 0 && ((ModMixListStyle8SubFragment) mFragments.get(index)).canGoBack()) {
                can = true;
            } else {
                can = false;
            }
        } catch (Exception e) {
        }
        return can;
    }

    /**
     * Only the current tab's fragment is paused, and only when index lies within the built list.
     */
    public void onPause() {
        if (null == mFragments || mFragments.size() <= 0) {
            return;
        }
        if (mFragments.size() > index && mFragments.get(index) != null) {
            mFragments.get(index).onPause();
        }
    }

    public void setMenuHight(int menuHight) {
        this.menuHight = menuHight;
    }

    public void setBundle(Bundle bundle) {
        this.fbundle = bundle;
    }

    public void setNetList(List<TagBean> net_list) {
        this.mNetBeanList = net_list;
    }

    public void setTabListener(TabSortBaseViewNew.ITabSort listener) {
        this.listener = listener;
    }

    /**
     * Runs only when openColumnSort is non-zero, then gives the column bar the current tags, the
     * full network list, the selected index, the database and the sort listener.
     */
    @Override
    public void initColumnSort() {
        // 判断是否支持，并设置栏目拓展按钮
        boolean isOpenColumnSort = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/openColumnSort", 0) != 0;
        if (!isOpenColumnSort) return;
        super.initColumnSort();
        mCompColumnBarBase.setColumnSortParams(tagBeanList, mNetBeanList, index, fdb);
        mCompColumnBarBase.setTabSortListener(listener);
    }
}
