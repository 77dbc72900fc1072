/*
 * Search screen that switches between a history list and a result list in a child container under
 * a custom search bar. getContentView builds the bar, attaches listeners and shows the history
 * list; a search_text argument starts a search at once. goSearchList is the single entry for
 * searching: it fills the box, saves the keyword through fdb, switches to the result fragment and
 * calls its startSearch. The cancel button's label is shared state: it equals search_default_text
 * when the box is empty and the search label otherwise, and its click handler branches on that
 * label. keyIndex and olderIndex track which list is shown so the same list is not re-attached.
 */
package com.zenbefen.android.factory;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.SearchHistoryBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.SearchConstants;
import com.zenbefen.android.factory.fragment.SearchHistoryFragment;
import com.zenbefen.android.factory.fragment.SearchResultFragment;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modsearchstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportExtraUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.utils.SearchUtil;
import com.zenbefen.android.factory.views.listener.OnSearchContentListener;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ResourceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.db.FinalDb;

/**
 * 搜索二级fragment
 */

public class ModSearchStyle1Fragment extends BaseSimpleFragment {
    /**
     * True while the history list is the requested child; the box's click handler reads it to
     * decide whether to switch back.
     */
    private boolean isHistory;
    private String searchHint;
    private String type;
    /**
     * Label read from R.string.search_return; the cancel click handler compares its text against
     * this to choose between leaving the screen and searching.
     */
    protected String search_default_text;
    private RelativeLayout mContentView;
    private EditText search_edittext;
    private TextView search_cancle;
    private ImageView search_clear;
    private ImageView robotIv;
    private RelativeLayout search_fragment_layout;//用于承载搜索框下面列表的Layout
    private ModSearchStyle1Fragment mSearchFragment = null;
    private SearchHistoryFragment mSearchHistoryFragment = null;
    private SearchResultFragment mSearchResultFragment = null;
    private RelativeLayout search_top;
    /**
     * Lets the first history display skip the slide-from-left animation; every later return to
     * history slides in.
     */
    private boolean isFirst = true;//每次进来的时候显示的搜索历史是从右侧滑入还是左侧
    private boolean showRobot;
    private HashMap<String, Fragment> fmap = new HashMap<>();
    private int keyIndex = 0;//0：搜索历史，1：搜索结果
    /**
     * Starts at -1 so the first showHistory call always attaches a fragment, whichever index it
     * asks for.
     */
    private int olderIndex = -1;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        mSearchFragment = this;
        mContentView = (RelativeLayout) inflater.inflate(
                R.layout.search1_main_layout, null);
        // Falls back to white when the module sets no listBackground colour.
        mContentView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
        initView();
        setListener();
        showHistory(true);

        // A hint from the module configuration wins; the searchHint argument below is only used
        // when this is empty.
        String hint = SearchConstants.getSearcheEdittextHint(module_data, "");
        if (!TextUtils.isEmpty(hint)) {
            search_edittext.setHint(hint);
        }

        //通过Bundle传值
        if (getArguments() != null) {
            String text = getArguments().getString("search_text");
            if (!TextUtils.isEmpty(text)) {
                // Searching here runs after showHistory(true), so the result fragment replaces the
                // history one straight away.
                goSearchList(text);
            }

            //searchHint显示在搜索框中，搜索框为空时点击取消按钮直接按hint搜索
            if (TextUtils.isEmpty(hint)) {
                searchHint = getArguments().getString("searchHint");
                if (!TextUtils.isEmpty(searchHint)) {
                    search_edittext.setHint(searchHint);
                    // Relabelling the button means a click with an empty box reaches the branch
                    // that searches by the hint instead of going back.
                    search_cancle.setText(R.string.search_cancel);
                }
            }
        }

        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getMenuActionParams(mContext, "", "搜索列表"));
        return mContentView;
    }

    /**
     * 获取跳转到该Fragment时
     * 夹带过来的数据
     */
    @Override
    protected void getModuleData() {
        super.getModuleData();
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        type = bundle.getString(Constants.Type);
    }

    /**
     * Handed to each new result fragment so it can send the user back to the history list with the
     * keyboard open.
     */
    private OnSearchContentListener onSearchContentListener = new OnSearchContentListener() {
        @Override
        public void setOnSearchContentListener() {
            showHistory(true);
            SearchUtil.showSoftInput(mContext, search_edittext);
        }
    };

    private void initView() {
        search_edittext = (EditText) mContentView
                .findViewById(R.id.search_edittext);
        search_edittext.setFocusable(true);
        search_edittext.setFocusableInTouchMode(true);
        search_edittext.requestFocus();
        search_cancle = (TextView) mContentView.findViewById(R.id.search_cancle);
        search_clear = (ImageView) mContentView.findViewById(R.id.search_clear);
        search_fragment_layout = (RelativeLayout) mContentView.findViewById(R.id.search_fragment_layout);
        // Colour fallback chain: module firstTitleColor, then module navBarTitleColor, then global
        // navBarTitleColor, then #448aff.
        search_cancle.setTextColor(ConfigureUtils.getMultiColor(module_data, 
        		"attrs/firstTitleColor",ConfigureUtils.getMultiValue(module_data, 
                		"attrs/navBarTitleColor", ConfigureUtils.getMultiValue
                		(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#448aff"))));

        String robot_icon = SearchConstants.getSearch_robot(module_data, "");
        // The robot button exists only when the module configures a robot icon; the text watcher
        // also checks this flag before toggling it.
        showRobot = !TextUtils.isEmpty(robot_icon);

        search_top = (RelativeLayout)mContentView.findViewById(R.id.search_top);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) search_top.getLayoutParams();
        // The bar is 45 dip tall plus barHeight, and barHeight is also the top padding, so the 45
        // dip content sits below that band.
        lp.height = Util.toDip(45) + barHeight;
        search_top.setPadding(
                Util.dip2px(10), barHeight,
                Util.dip2px(10), 0);

        Drawable bg = ThemeUtil.getDrawable(ConfigureUtils.getMultiValue(
                module_data, "attrs/navBarBackgroundImage",
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map,
                        "attrs/navBarBackgroundImage", "")));
        if (bg != null) {
            search_top.setBackground(bg);
        }
        Util.setCompoundDrawables(search_edittext, Util.toDip(17), Util.toDip(17), 0);
        search_default_text = ResourceUtils.getString(mContext, R.string.search_return);
        search_cancle.setText(search_default_text);
        // Outside a "more" module the button's width is set to 0, so it takes no space.
        if (!ConfigureUtils.isMoreModule(sign)) {
            search_cancle.getLayoutParams().width = 0;
        }

        robotIv = (ImageView) mContentView.findViewById(R.id.search_robot);
        ResourceUtils.setVisibility(robotIv, showRobot == true ? View.VISIBLE : View.GONE);
        robotIv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Go2Util.goTo(mContext, "", "robot", "", null);
            }
        });

        // The 300 ms delay gives the view time to be laid out and focused before the keyboard is
        // requested.
        search_edittext.postDelayed(new Runnable() {
            @Override
            public void run() {
                SearchUtil.showSoftInput(mContext, search_edittext);
            }
        }, 300);
    }

    /**
     * @param fragment 替换Fragment
     */
    private void replaceFragment(Fragment fragment) {
    	// keyIndex is 1 only when results are about to show, so the keyboard is hidden for results
    	// and left open for history.
    	if(keyIndex==1) {
    		Util.hideSoftInput(search_edittext);
    	}
    	Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        bundle.putString(Constants.Type, type);
        fragment.setArguments(bundle);
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Results slide in from the right; history slides in from the left, except on its first
        // display.
        if(fragment instanceof SearchResultFragment){
            transaction.setCustomAnimations(R.anim.slide_in_right,
                    R.anim.slide_out_left);
        } else {
            if (!isFirst) {
                transaction.setCustomAnimations(R.anim.slide_in_left,
                        R.anim.slide_out_right);
            }
            isFirst = false;
        }
        
        transaction.replace(R.id.search_fragment_layout, fragment);
        // Allowing state loss lets the swap go through even when it runs after the fragment's
        // state has been saved.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 显示历史搜索记录
     *
     * @param isHistory
     */
    private void showHistory(boolean isHistory) {
        this.isHistory = isHistory;
        // Maps the flag to an index: true gives 0 (history), false gives 1 (results).
        if (isHistory) {
        	keyIndex = 0;
        }else{
        	keyIndex = 1;
        }
        // Asking for the list already shown does nothing, so repeated taps on the box don't
        // rebuild the history list.
        if (olderIndex == keyIndex) {
            return;
        }
        
        olderIndex = keyIndex;
        if(fmap.get(keyIndex)!=null) {
        	replaceFragment(fmap.get(keyIndex));
        }else if(keyIndex == 0){
        	// The history fragment gets this fragment so it can call back into it, for example
        	// goSearchList or deleteFormHistory.
        	mSearchHistoryFragment = new SearchHistoryFragment(mSearchFragment);
        	fmap.put(keyIndex+"", mSearchHistoryFragment);
        	replaceFragment(mSearchHistoryFragment);
        }else {
        	// A new result fragment gets the listener before it is attached, so it can ask to
        	// return to history.
        	mSearchResultFragment = new SearchResultFragment();
        	mSearchResultFragment.setOnSearchContentListener(onSearchContentListener);
        	fmap.put(keyIndex + "", mSearchResultFragment);
         	replaceFragment(mSearchResultFragment);
        }
    }

    private void setListener() {
        search_clear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                search_edittext.setText("");
                showHistory(true);
            }
        });

        search_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The label tells the mode: the default text means the box is empty, so the click
                // hides the keyboard and leaves the screen.
                if (search_cancle.getText().toString()
                        .equals(search_default_text)) {
                    Util.hideSoftInput(search_edittext);
                    goBack();
                } else {
                    if (TextUtils.isEmpty(search_edittext.getText().toString())) {
                        // With an empty box, it searches only when the hint still shows the
                        // passed-in searchHint; otherwise the click does nothing.
                        if (!TextUtils.isEmpty(searchHint) && TextUtils.equals(searchHint, search_edittext.getHint().toString())) {
                            goSearchList(searchHint);
                        }
                        return;
                    }
                    goSearchList(search_edittext.getText().toString());
                }
            }
        });

        search_edittext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the cancel label in step with the box: empty shows the default text and
                // the robot button, non-empty shows the search label and the clear icon.
                if (s.length() == 0) {
                    search_cancle.setText(search_default_text);
                    Util.setVisibility(search_clear, View.INVISIBLE);
                    if (showRobot) {
                        ResourceUtils.setVisibility(robotIv, View.VISIBLE);
                    }
                } else {
                    Util.setVisibility(search_clear, View.VISIBLE);
                    search_cancle.setText(R.string.search_search);
                    if (showRobot) {
                        ResourceUtils.setVisibility(robotIv, View.GONE);
                    }
                }
            }

        });

        search_edittext
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        // Either the IME search action or an Enter key event triggers a search;
                        // returning true consumes it.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH
                                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                            String keyword = v.getText().toString();
                            goSearchList(keyword);
                            return true;
                        }
                        return false;
                    }
                });

        search_edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the box while results are shown brings the history list back.
                if (!isHistory) {
                    showHistory(true);
                }
            }
        });
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
    }

    /**
     * 搜索列表
     *
     * @param keyword
     */
    public void goSearchList(String keyword) {
        // Empty or null keywords are ignored, so neither the history nor the result list changes.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // setText fires the text watcher, which sets the cancel label to the search label; the
        // call at the end of this method sets it back to the default text.
        search_edittext.setText(keyword);
        search_edittext.setSelection(keyword.length());

        saveToHistory(keyword);

        // Must come before startSearch: showHistory(false) is what creates mSearchResultFragment
        // the first time results are shown.
        showHistory(false);
        mSearchResultFragment.startSearch(keyword);
        mSearchFragment.search_cancle.setText(search_default_text);

        // 可视化行为分析
        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getSearchParams(mContext,keyword));

        HGLNewsReport.setExtraDatas(NewsReportExtraUtil.getTRSExtraParams("搜索页", "搜索", "搜索'" + keyword + "'", "C01"));

        HGLNewsReport.sendNewsReportByPlat(NewsReportDataUtil.getContentDataByCode(mContext, "A0013", new ItemBaseBean(), String.valueOf(StatsEventType.click)), "WM");
    }

    private void saveToHistory(String keyword) {
        // Apostrophes are removed before storing, for example "it's" is saved as "its"; the
        // history entry and its lookup both use the stripped keyword.
        if (keyword.contains("'")) {
            Pattern pattern = Pattern.compile("[']");
            Matcher matcher = pattern.matcher(keyword);
            keyword = matcher.replaceAll("");
        }
        // 添加至历史搜索记录
        SearchHistoryBean searchHistoryBean = new SearchHistoryBean();
        searchHistoryBean.setKeyword(keyword);
        searchHistoryBean.setSavetime(System.currentTimeMillis() + "");
        // When the keyword already exists, its old row is deleted and a new one saved, so a
        // repeated search gets a fresh savetime instead of a duplicate row.
        List<SearchHistoryBean> list = fdb.findAllByWhere(SearchHistoryBean.class, new String[]{"keyword"}, new String[]{keyword});
        if (list == null || list.size() == 0) {
            fdb.save(searchHistoryBean);
        } else {
            fdb.deleteByWhere(SearchHistoryBean.class, new String[]{"keyword"}, new String[]{keyword});
            fdb.save(searchHistoryBean);
        }
    }

    /**
     * Removes every history row with this exact keyword, then redraws the list;
     * mSearchHistoryFragment must already exist, which the showHistory(true) call in
     * getContentView ensures.
     */
    public void deleteFormHistory(String text) {
        fdb.deleteByWhere(SearchHistoryBean.class, new String[]{"keyword"}, new String[]{text});
        mSearchHistoryFragment.refreshHistory();
    }
}
