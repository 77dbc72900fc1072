/*
 * Shows a pull-to-refresh news list with a location bar above it, an optional search header, a
 * back-to-top button and ad entries mixed into the rows. onLoadMore builds the request URL from
 * the column, sub-tag, keyword and location state. It queues that URL through mExecutor to
 * mHandler, which shows the page cached for the same URL and then fetches it from the network. A
 * refresh replaces the adapter's rows and paging appends to them. Ads come from the "ad_news"
 * endpoint and from an ad utility loaded by reflection, whose callbacks fill adHubBeans and the
 * slide ad and can trigger another refresh.
 */
package com.zenbefen.android.factory;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.facroty.mixliststyle8.R;
import com.zenbefen.android.factory.adapter.ModMixListStyle8Adapter;
import com.zenbefen.android.lib_base.base.BaseApplication;
import com.zenbefen.android.factory.bean.AdHubResponseBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.bean.IndexPicBean;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.beans.NewsAsyncTask8;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.FavoriteUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.NewsJsonUtil;
import com.zenbefen.android.factory.util.NewsLocationTabUtil;
import com.zenbefen.android.factory.util.NewsReadManager;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.xlistview.XListView;
import com.zenbefen.android.factory.widget.GuideDialog;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.security.EncodeUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ModMixListStyle8SubFragment extends ModMixListBaseFragment implements DataLoadListener {
	/**
	 * Start index sent as "&offset=" in the content URL; 0 on refresh, otherwise the number of
	 * news rows already in the adapter, not counting inserted ad rows.
	 */
	private int offset = 0;
	/**
	 * Id posted by the "readNews_refresh_item" event; the adapter is redrawn after each change.
	 */
	public String mNowNewsId;
	public String audio_column_id;
	public NewsAsyncTask8 mNewsAsyncTask;

	private boolean hasShow = false;
	private String first;
	private Dialog dialog;

	/**
	 * Paging cursors returned by NewsJsonUtil after each parse; loadedId is passed back into the
	 * next getNewsList call, and both reset when a refreshed response arrives.
	 */
	private String loadedId = "";
	private int loadedCount = 0;
	/**
	 * News ads parsed from the "ad_news" response on each refresh; handed to the adapter as extra
	 * data only when a refreshed page has rows.
	 */
	private ArrayList adBeans = new ArrayList();
	/**
	 * Ad rows built from the reflected ad callbacks, each with a fixed list position (adPos);
	 * cleared at the start of every getAdhubData call.
	 */
	private ArrayList adHubBeans = new ArrayList();
	/**
	 * When false, the next refresh skips checkAdHub; onLoadMore sets it back to true right after,
	 * so only one refresh is skipped.
	 */
	private boolean isShowAD = true;
	private boolean showBackTop = false;
	/**
	 * 是否打开，使用即时刷新
	 */
	private boolean openInstantlyRefresh;
	ExecutorService mExecutor;

	/**
	 * Work queued on mExecutor posts here, so list, database and adapter work runs on the looper
	 * of the thread that built the fragment. Message 1 starts speech reading; 2 and 3 carry the
	 * URL in obj and the refresh flag in arg1 (1 means refresh) for a network or a cache load.
	 */
	Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				initReadNews();
				break;
			case 2:
				String url = (String) msg.obj;
				boolean isRefresh = msg.arg1 == 1 ? true : false;
				loadDataFromUrl(url, isRefresh);
				break;
			case 3:
				String url2 = (String) msg.obj;
				boolean isRefresh2 = msg.arg1 == 1 ? true : false;
				loadDataFromDB(url2, isRefresh2);
				break;
			default:
				break;
			}
			return false;
		}
	});

	private String secondColumnParams;
	private ImageView scrollToTopBtn;
	private String suspensionButtonOutLink;

	private ListViewLayout mListViewLayout;
	private ModMixListStyle8Adapter mAdapter;
	private int readNewsStyle;
	private Object isExistSpeechService;

	public ModMixListStyle8SubFragment() {
	}

	LinearLayout mix8_tll_ll_layout;
	LinearLayout mix8_tll_ll_layout2;
	TextView mix8_tll_tv_city;
	TextView mix8_tll_tv_city2;
	RelativeLayout mix8_tll_rl_layout2;
	protected RelativeLayout mContentView;
	private int count;
	private int position;

	@Override
	protected View getContentView(LayoutInflater inflater) {
		// The executor must exist before onActivityCreated queues the read-news setup, and before
		// initData can call onLoadMore.
		mExecutor = Executors.newCachedThreadPool();
		actionBar.setHide_actionBar(true);
		Util.setVisibility(actionBar, View.GONE);
		// Arguments are read before the views are built because the "params" value decides whether
		// data loads now or waits for setUserVisibleHint.
		getParams();
		initView();
		// A fragment not inside a list container and given no "params" loads nothing here; its
		// first load happens when it becomes visible with an empty adapter.
		if (isFromListContainer || !TextUtils.isEmpty(first)) {
			initData();
		}
		setListener();
		return mContentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The runnable only posts message 1, so initReadNews itself runs on the handler's thread
		// after the activity exists.
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				mHandler.sendEmptyMessage(1);
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
		// With instant refresh on, a return from the background (recorded in onStop) refreshes the
		// list, but only once data has been requested and the list exists.
		if (!isCurrentRunningForeground && dataIsInView
				&& openInstantlyRefresh && mListViewLayout != null) {
			onLoadMore(mListViewLayout, true);
		}
	}

	/**
	 * Starts as true so the first onStart never triggers a refresh.
	 */
	private boolean isCurrentRunningForeground = true;

	@Override
	public void onStop() {
		super.onStop();
		if (openInstantlyRefresh) {
			// Records whether the app is still in front when this fragment stops, so onStart can
			// tell a return from the background from a switch inside the app.
			isCurrentRunningForeground = isRunningForeground();
		}
	}

	/**
	 * Scans the running processes for one of foreground importance whose name equals this
	 * application's process name; any other outcome gives false.
	 */
	public boolean isRunningForeground() {
		ActivityManager am = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = am
				.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// 前台程序
			if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				// 前台进程名与本应用进程名相同
				if (appProcess.processName.equals(mContext
						.getApplicationInfo().processName)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	protected void getParams() {
		super.getParams();
		Bundle bundle = getArguments();
		// Without arguments none of these fields are set and first stays null.
		if (bundle != null) {
			first = bundle.getString("params");
			// A value already set is kept; only a null or empty one is read from the module's
			// "attrs/isSearchBarHidden", defaulting to "".
			if (isSearchBarHidden == null || "".equals(isSearchBarHidden)) {
				isSearchBarHidden = ConfigureUtils.getMultiValue(module_data,
						"attrs/isSearchBarHidden", "");
			}
			// Read from the global configuration, not module_data; "1" selects network favorites
			// in onStoreAction.
			isCloudCollection = ConfigureUtils.getMultiValue(
					ConfigureUtils.config_map, "attrs/cloudCollection", "0");
		}
	}

	/**
	 * Chooses which slice of the configured ad ids to request, based on the column name,
	 * mxu_params or sign.
	 */
	private void checkAdHub() {
		if (!Variable.IS_OPEN_ADHUB) {
			return;
		}
		// Resets the position and callback counters that getAdhubData's proxy reads; both live in
		// fields so the proxy's callbacks can change them after this method returns.
		position = 0;
		count = 0;
		if (TextUtils.equals(column_name, "\u63a8\u8350")
				|| (mxu_params != null && mxu_params
						.contains("\u63a8\u8350"))
				|| TextUtils.equals(sign, "tuijian")) {
			// Starting at -1 makes the first id in this slice produce the slide ad, and the next
			// ones positions 0 to 3. The callback counter also starts at -1, so the fifth
			// callback, not the fourth, reaches 4 and forces a refresh.
			position = -1;
			count = -1;
			getAdhubData(0, 5);
		}

		// This slice keeps position 0, so ids 5 to 8 map to list positions 0 to 3. It starts from
		// the counters left by the branch above, if that branch also ran.
		if (TextUtils.equals(column_name, "\u6c11\u751f")
				|| (mxu_params != null && mxu_params
						.contains("\u6c11\u751f"))) {
			getAdhubData(5, 9);
		}
	}

	/**
	 * start and end are a half-open range of indexes into the comma-separated ADHUB_AD_ID_SETS.
	 * Returns without requesting anything when AdHub is off, content ads are off, or no ids are
	 * set. Clears adHubBeans before it requests.
	 */
	private void getAdhubData(int start, int end) {
		if (!Variable.IS_OPEN_ADHUB || !Variable.ADHUB_SHOW_CONTENT) {
			return;
		}
		if (TextUtils.isEmpty(Variable.ADHUB_AD_ID_SETS)) {
			return;
		}
		// For example "a,b,c" with start 0 and end 5 requests only the three ids, at positions -1,
		// 0 and 1.
		String[] adhubIds = Variable.ADHUB_AD_ID_SETS.split(",");
		adHubBeans.clear();

		// The ad classes are found by name at run time, so if they are absent the
		// ClassNotFoundException is only logged by the generic catch and no ads load.
		try {
			Class<?> AdHubUtils = Class
					.forName("com.zenbefen.android.factory.AdHubUtils");
			Class<?> AdHubResponseListener = Class
					.forName("com.zenbefen.android.factory.AdHubResponseListener");
			Method loadAdHubData = AdHubUtils.getMethod("loadAdHubData",
					Context.class, String.class, int.class,
					AdHubResponseListener);
			// A dynamic proxy stands in for the listener interface; every method called on it goes
			// through invoke, which counts the call before checking its name.
			Object AdHubResponseListenerProxy = Proxy.newProxyInstance(
					ModMixListStyle8SubFragment.class.getClassLoader(),
					new Class[] { AdHubResponseListener },
					new InvocationHandler() {
						@Override
						public Object invoke(Object proxy, Method method,
								Object[] args) throws Throwable {
							LogUtil.e("AdHub", "invoke:" + method.getName());
							// Each callback, success or not, raises count, so failed ad loads also
							// move the list toward the forced refresh.
							count++;
							if (TextUtils.equals(method.getName(),
									"onAdLoaded")) {
								// The first argument of onAdLoaded is assumed to be an
								// AdHubResponseBean; another type would throw ClassCastException
								// inside the callback.
								AdHubResponseBean adHubResponseBean = (AdHubResponseBean) args[0];

								LogUtil.e("AdHub", "onAdLoaded:"
										+ adHubResponseBean.toString());
								NewsBean bean = new NewsBean();
								// Maps the position passed to loadAdHubData onto a fixed row
								// index: 0 goes to 4, 1 to 10, 2 to 16, 3 to 25, and -1 marks the
								// slide ad. Any other position leaves adPos at the NewsBean
								// default.
								switch (adHubResponseBean.getPosition()) {
								case 0:
									bean.setAdPos(4);
									break;
								case 1:
									bean.setAdPos(10);
									break;
								case 2:
									bean.setAdPos(16);
									break;
								case 3:
									bean.setAdPos(25);
									break;
								case -1:
									bean.setSlide(true);
									break;
								}
	
								bean.setResponse(adHubResponseBean.getResponse());
								// The row is marked as an ad by cssid "9", module_id "ad" and
								// setAd(true).
								bean.setCssid("9");
								bean.setModule_id("ad");
								bean.setCard_mark("");
								bean.setCard_mark_color("");
								bean.setTitle(adHubResponseBean.getHeadline());
								bean.setOutlink(adHubResponseBean.getClickUrl());
								// Uses the first image URL, or "" when the list is null or empty.
								bean.setImgUrl((adHubResponseBean
										.getImageUrls() != null && adHubResponseBean
										.getImageUrls().size() > 0) ? (String) adHubResponseBean
										.getImageUrls().get(0) : "");
								bean.setAd(true);
							
								// Positioned ads join adHubBeans; the slide ad replaces
								// slideAdBean and is given to the adapter, and later to mixHepler
								// on each load.
								if (adHubResponseBean.getPosition() != -1) {
									adHubBeans.add(bean);
								} else {
									slideAdBean = bean;
									mAdapter.setSlideAdBean(slideAdBean);
								}
								mAdapter.setAdHubData(adHubBeans);
							}
							// Once four or more callbacks have arrived, ads are turned off for one
							// refresh and the list is reloaded, so the same slots are not
							// requested again. Every further callback also forces a refresh.
							if (count >= 4) {
								isShowAD = false;
								onLoadMore(mListViewLayout, true);
							}
							return null;
						}
					});
			// The loop runs from start up to the smaller of end and the number of configured ids, so a
			// short id list never indexes past its end. Each call takes the current position,
			// which then rises by one.
			for (int i = start; i < (adhubIds.length < end ? adhubIds.length : end); i++) {
				// A null target means loadAdHubData is called as a static method.
				loadAdHubData.invoke(null, mContext, adhubIds[i], position,
						AdHubResponseListenerProxy);
				position++;
			}
		} catch (InvocationTargetException targetException) {
			targetException.getTargetException().printStackTrace();
		} catch (Exception e) {
			LogUtil.e("AdHub", "loadAdHubData:" + e.getMessage());
		}
	}

	/**
	 * Builds the view tree: a RelativeLayout holding the list, the back-to-top button and, added
	 * last so it draws on top, the location bar.
	 */
	private void initView() {
		mContentView = new RelativeLayout(mContext);
		// Only when no menu height was given and the sign is not a "more" module: uses
		// "attrs/menuActualHeight", falling back to "attrs/menuHeight", then 0.
		if (this.menuHeight == 0 && !ConfigureUtils.isMoreModule(sign)) {
			this.menuHeight = ConfigureUtils.getMultiNum(
					ConfigureUtils.config_map, "attrs/menuActualHeight",
					ConfigureUtils.getMultiNum(ConfigureUtils.config_map,
							"attrs/menuHeight", 0));
		}
		// The menu height, converted from dp to px, is passed into ListViewLayout.
		mListViewLayout = new ListViewLayout(mContext, null, 0,
				Util.dip2px(this.menuHeight));
		// A list background missing from the configuration falls back to white; Color.parseColor
		// throws on a string it cannot parse.
		backgroundColor = ConfigureUtils.getMultiValue(module_data,
				"attrs/listBackground", "#ffffff");
		mListViewLayout.setBackgroundColor(Color.parseColor(backgroundColor));

		// mixHepler receives the raw response and slideAdBean on each refresh or cache load,
		// separate from the adapter's rows.
		mixHepler = new ModMixListStyle8Helper(mContext, column_id,
				module_data, mListViewLayout);
		mAdapter = new ModMixListStyle8Adapter(mContext, null, fdb, 0, this,
				sign);
		mListViewLayout.setListLoadCall(this);
		if (!TextUtils.isEmpty(searchSign)) {
			addNewsSearchLayout();
		}
		// Module data is looked up by sign only when none was supplied and the sign is neither
		// empty nor "web".
		if (module_data == null && !TextUtils.isEmpty(sign) && !"web".equals(sign)) {
			module_data = ConfigureUtils.getModuleData(sign);
		}
		// The "attrs/_listStyleSet" string is converted to a map and given to the adapter with the
		// module data.
		mAdapter.setModuleData(
				module_data,
				ConfigureUtils.toMap(ConfigureUtils.getMultiValue(module_data,
						"attrs/_listStyleSet", "")));

		try {
			mListViewLayout.setAdapter(mAdapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Paging stays off until the first network response, which turns it on when NewsJsonUtil
		// reports a non-negative loaded count.
		mListViewLayout.setPullLoadEnable(false);
		mContentView.addView(mListViewLayout);

		// A non-empty outlink turns the back-to-top button into a link button that is always
		// visible and opens the outlink on click.
		suspensionButtonOutLink = ConfigureUtils.getMultiValue(module_data,
				"attrs/suspensionButtonOutLink", "");
		scrollToTopBtn = new ImageView(mContext);
		Util.setVisibility(scrollToTopBtn, View.GONE);
		// A 40dp square pinned bottom-right, 15dp from the edge and 30dp above the menu, whose
		// height is also in dp.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				Util.dip2px(40), Util.dip2px(40));
		lp.rightMargin = Util.dip2px(15);
		lp.bottomMargin = Util.dip2px(this.menuHeight + 30);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ThemeUtil.setImageResource(mContext, scrollToTopBtn,
				R.drawable.mix8_back_top);
		mContentView.addView(scrollToTopBtn, lp);
		// Without an outlink the button starts hidden, and the scroll listener shows it only if
		// "attrs/showBackTop" is on.
		Util.setVisibility(scrollToTopBtn,
				TextUtils.isEmpty(suspensionButtonOutLink) ? View.GONE
						: View.VISIBLE);

		// Both flags default to "0" (off) and are converted with ConvertUtils.toBoolean.
		showBackTop = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(
				module_data, "attrs/showBackTop", "0"));
		openInstantlyRefresh = ConvertUtils.toBoolean(ConfigureUtils
				.getMultiValue(module_data, "attrs/openInstantlyRefresh", "0"));
		initTopLocation();
	}

	/**
	 * Inflates the city bar in two forms, a floating rounded pill (mix8_tll_ll_layout) and a
	 * full-width bar (mix8_tll_rl_layout2), both showing city_name; changeState decides which one
	 * is visible.
	 */
	private void initTopLocation() {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.mix8_top_location_layout, null);
		mix8_tll_rl_layout2 = (RelativeLayout) view
				.findViewById(R.id.mix8_tll_rl_layout2);
		mix8_tll_ll_layout = (LinearLayout) view
				.findViewById(R.id.mix8_tll_ll_layout);

		mix8_tll_ll_layout2 = (LinearLayout) view
				.findViewById(R.id.mix8_tll_ll_layout2);

		mix8_tll_tv_city = (TextView) view.findViewById(R.id.mix8_tll_tv_city);
		mix8_tll_tv_city2 = (TextView) view
				.findViewById(R.id.mix8_tll_tv_city2);

		// Added after the list and the button, so the bar sits above them in the RelativeLayout.
		mContentView.addView(view, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));

		// Both forms start hidden; they appear only when changeState runs and
		// "attrs/showAddressView" is not "0".
		mix8_tll_ll_layout.setVisibility(View.GONE);
		mix8_tll_rl_layout2.setVisibility(View.GONE);

		// Both forms open the "ModMixCity" detail screen with this module's sign.
		mix8_tll_ll_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Bundle bundle = new Bundle();
				bundle.putString("sign", sign);
				Go2Util.startDetailActivity(mContext, sign, "ModMixCity", null,
						bundle);
			}
		});

		mix8_tll_rl_layout2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Bundle bundle = new Bundle();
				bundle.putString("sign", sign);
				Go2Util.startDetailActivity(mContext, sign, "ModMixCity", null,
						bundle);
			}
		});

		// Sets the starting city_name; later changes come from resetCity.
		city_name = NewsLocationTabUtil.getLocalColumnName(module_data);

		mix8_tll_tv_city.setText(city_name);
		mix8_tll_tv_city2.setText(city_name);

		// The pill gets a semi-transparent dark rounded background with a radius of 15, while its
		// inner layout is white and the full bar takes the list background.
		mix8_tll_ll_layout.setBackgroundDrawable(ShapeUtil.getShapeBg(
				ColorUtil.getColor("#aa000000"), Util.toDip(15)));

		mix8_tll_ll_layout2.setBackgroundDrawable(ShapeUtil.getShapeBg(
				ColorUtil.getColor("#FFFFFF"), Util.toDip(15)));

		mix8_tll_rl_layout2
				.setBackgroundColor(ColorUtil.getColor(backgroundColor));

	}

	/**
	 * Switches the city bar between its two forms according to the list header's position; runs on
	 * every scroll and after every load.
	 */
	private void changeState() {
		if (TextUtils.equals("0", ConfigureUtils.getMultiValue(module_data,
				"attrs/showAddressView", "0"))) {
			return;
		}

		// A header with y of 0 or more is still on screen, so the floating pill shows; once it
		// scrolls above the top, the full bar takes over.
		View view = mListViewLayout.getHeaderView();
		if (view != null) {
			mListViewLayout.scrollTo(0, 0);
			if (view.getY() >= 0) {
				mix8_tll_ll_layout.setVisibility(View.VISIBLE);
				mix8_tll_rl_layout2.setVisibility(View.GONE);
			} else {
				mix8_tll_ll_layout.setVisibility(View.GONE);
				mix8_tll_rl_layout2.setVisibility(View.VISIBLE);
			}
		} else {
			// With no header the layout is shifted up by 40dp and only the full bar shows.
			mListViewLayout.scrollTo(0, -Util.dip2px(40));
			mix8_tll_ll_layout.setVisibility(View.GONE);
			mix8_tll_rl_layout2.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The scroll listener marks playing video for reset and toggles the back-to-top button; the
	 * button click either scrolls to the top or opens the outlink.
	 */
	private void setListener() {
		mListViewLayout.getListView().setOnScrollListener(
				new AbsListView.OnScrollListener() {

					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
						// Video is reset only when scrolling stops after onScroll has marked it
						// out of view, not on every scroll frame.
						if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
								&& isRestVedio && mAdapter != null) {
							mAdapter.resestVedio();
						}
					}

					@Override
					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
						// Playback counts as out of view when the playing row is more than 4 rows
						// above the first visible row, or at least 4 rows past the last visible
						// one. For example, playPos 2 with firstVisibleItem 7 gives 6 < 7, so it
						// is marked.
						if (mAdapter != null
								&& mAdapter.getPlayPos() != -1
								&& (mAdapter.getPlayPos() + 4 < firstVisibleItem || (mAdapter
										.getPlayPos() - 4 >= (visibleItemCount + firstVisibleItem)))) {
							isRestVedio = true;
						} else {
							isRestVedio = false;
						}

						// With an outlink set the button stays visible, so this toggle applies
						// only without one.
						if (showBackTop
								&& TextUtils.isEmpty(suspensionButtonOutLink)) {
							if (firstVisibleItem == 0) {
								scrollToTopBtn.setVisibility(View.GONE);
							} else {
								scrollToTopBtn.setVisibility(View.VISIBLE);
							}
						}
						changeState();
					}
				});

		scrollToTopBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(suspensionButtonOutLink)) {
					setListViewPos(0);
				} else {
					Go2Util.goTo(mContext, "", suspensionButtonOutLink, "", null);
				}
			}
		});
	}

	/**
	 * Smooth scrolling is used from API level 8 (FROYO); older devices jump straight to the row.
	 */
	private void setListViewPos(int pos) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			mListViewLayout.getListView().smoothScrollToPosition(pos);
		} else {
			mListViewLayout.getListView().setSelection(pos);
		}
	}

	/**
	 * Starts the first load, either through the sub-tag request or directly as a refresh.
	 */
	private void initData() {
		// Set before the early return, so an "mxu_outlink" column also counts as loaded and
		// setUserVisibleHint will not call this again.
		dataIsInView = true;
		if (TextUtils.equals("mxu_outlink", mxu_params)) {
			return;
		}
		// With a second column, the tabs are fetched first; loadSubTag falls back to a plain
		// refresh when there are none or the request fails.
		if (haveSecondColumn) {
			mListViewLayout.setModule_data(module_data);
			loadSubTag();
		} else {
			onLoadMore(mListViewLayout, true);
		}
	}

	/**
	 * Runs on mHandler after onActivityCreated: starts the speech reading service for this sign
	 * using the global "attrs/readNewsStyle", and registers for the events handled in
	 * onEventMainThread; onDetach unregisters.
	 */
	private void initReadNews() {
		readNewsStyle = ConvertUtils.toInt(ConfigureUtils.getMultiValue(
				ConfigureUtils.config_map, "attrs/readNewsStyle", "0"));
		NewsReadManager.initReadNewsService(mContext, sign, readNewsStyle);
		isExistSpeechService = NewsReadManager.isExitsSpeechFile();
		// isExistSpeechService is set just above; while it is null, loads skip the speech task.
		EventUtil.getInstance().register(this);
		GuideDialog.checkNeedGuide(sign, module_data, mContext,
				"guide_1080_1920_mixlist_style1");
	}

	/**
	 * Builds the content URL for a refresh (offset 0) or the next page, then queues a cache load
	 * (refresh into an empty adapter only) and a network load, both through mHandler.
	 */
	@Override
	public void onLoadMore(final DataListView xListLayout,
			final boolean isRefresh) {
		if (isRefresh) {
			offset = 0;
			// On a refresh the ad slots are requested again unless the last ad callback turned
			// them off for this one refresh.
			if (isShowAD) {
				checkAdHub();
			}
			isShowAD = true;
		} else {
			// Ad rows sit inside the adapter, so the offset subtracts every ad whose adPos the
			// adapter count has reached. For example, 24 rows with ads at 4, 10, 16 and 25 gives
			// 24 - 3 = 21.
			if (Variable.IS_OPEN_ADHUB) {
				int count = 0;
				for (int i = 0; i < adHubBeans.size(); i++) {
					NewsBean bean = (NewsBean) adHubBeans.get(i);
					if (mAdapter.getCount() >= bean.getAdPos()) {
						count++;
					}
				}
				offset = mAdapter.getCount() - count;
			} else {
				offset = mAdapter.getCount();
			}
		}

		// Column parameters come from the sub-tag, a keyword search or column_id when mxu_params
		// is empty; otherwise mxu_params is used whole and the column id is taken from mxu_param.
		String params = "";
		if (TextUtils.isEmpty(mxu_params)) {
			// A selected sub-tag replaces column_id and column_name, so later loads and the ad URL
			// use the sub-column.
			TagBean tagBean = mListViewLayout.getSubTag();
			if (tagBean != null) {
				audio_column_id = column_id = tagBean.getId();
				column_name = tagBean.getName();
			} else if (!TextUtils.isEmpty(keywords)) {
				params += "&a=xs_get_content&title=" + keywords;
				params += "&search_text=" + keywords;
			} else {
				if (!TextUtils.isEmpty(column_id)) {
					audio_column_id = column_id;
				}
			}

			if (!TextUtils.isEmpty(column_id)) {
				params += "&column_id=" + column_id;
			}

			if (!TextUtils.isEmpty(column_name))
				params += "&column_name=" + EncodeUtils.urlEncode(column_name);

		} else {
			params = mxu_params;
			audio_column_id = column_id = getColumnId();
		}

		// Without API data, the empty or "web" sign shows the content view and stops; any other
		// sign loads its module's "api" map.
		if (api_data == null) {
			if (TextUtils.isEmpty(sign) || "web".equals(sign)) {
				showContentView(false, mListViewLayout);
				return;
			}
			module_data = ConfigureUtils.getModuleData(sign);
			api_data = module_data != null ? ConfigureUtils
					.toMap(module_data.get("api")) : null;
		}
		// Location parameters are added when params is still empty, or when city_name is not
		// already in it.
		if (TextUtils.isEmpty(params)) {
			params += "&column_name=" + EncodeUtils.urlEncode(city_name);
			// Province, city and county are sent only when city_name equals the located city, or
			// the configured city when none was located, and each only if it is non-empty.
			if (TextUtils
					.equals(city_name,
							TextUtils.isEmpty(Variable.LOCATION_CITY_NAME) ? Variable.CITY_NAME
									: Variable.LOCATION_CITY_NAME)) {

				params += TextUtils
						.isEmpty(Variable.LOCATION_PROVINCE_NAME) ? ""
						: "&province=" + Variable.LOCATION_PROVINCE_NAME;
				params += TextUtils.isEmpty(Variable.LOCATION_CITY_NAME) ? ""
						: "&city=" + Variable.LOCATION_CITY_NAME;
				params += TextUtils.isEmpty(Variable.LOCATION_DISTRICT_NAME) ? ""
						: "&counties=" + Variable.LOCATION_DISTRICT_NAME;
			}

		} else if (!TextUtils.isEmpty(city_name)
				&& !params.contains(city_name)) {
			params += "&column_name=" + EncodeUtils.urlEncode(city_name);
			if (TextUtils
					.equals(city_name,
							TextUtils.isEmpty(Variable.LOCATION_CITY_NAME) ? Variable.CITY_NAME
									: Variable.LOCATION_CITY_NAME)) {

				params += TextUtils
						.isEmpty(Variable.LOCATION_PROVINCE_NAME) ? ""
						: "&province=" + Variable.LOCATION_PROVINCE_NAME;
				params += TextUtils.isEmpty(Variable.LOCATION_CITY_NAME) ? ""
						: "&city=" + Variable.LOCATION_CITY_NAME;
				params += TextUtils.isEmpty(Variable.LOCATION_DISTRICT_NAME) ? ""
						: "&counties=" + Variable.LOCATION_DISTRICT_NAME;
			}
		}

		// Each page asks for 20 items. This URL is also the key under which a refreshed response
		// is cached and later looked up.
		final String url = ConfigureUtils.getUrl(api_data, "content_url")
				+ "&count=" + 20 + "&offset=" + offset + params
				+ DataRequestUtil.getPrivacyInfo();
		if (isRefresh) {
			offset = 0;
			// The news ads load on their own; adBeans is filled whenever their response arrives,
			// so the adapter gets them only if this happens before the news response is handled.
			String adUrl = ConfigureUtils.getUrl(api_data, "ad_news") + "&colid=" + column_id;
			DataRequestUtil.getInstance(BaseApplication.getInstance()).request(adUrl, new HGLNet.SuccessResponseListener() {
				@Override
				public void successResponse(String response) {
					// A response that fails validation leaves the previous adBeans in place.
					if(!ValidateHelper.isHogeValidData(mContext, response, false)){
						return;
					}
					List<NewsBean> list = NewsJsonUtil.getNewsAdBean(response);
					adBeans.clear();
					adBeans.addAll(list);
				}
			}, null);
		}

		// The cached page is requested only for a refresh into an empty list, so the user sees
		// stored rows while the network loads.
		if (isRefresh && mAdapter.isEmpty()) {
			mExecutor.execute(new Runnable() {
				@Override
				public void run() {
					Message msg = new Message();
					msg.what = 3;
					msg.arg1 = isRefresh ? 1 : 0;
					msg.obj = url;
					mHandler.sendMessage(msg);
				}
			});
		}
		// Every call, refresh or paging, queues the network load.
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 2;
				msg.arg1 = isRefresh ? 1 : 0;
				msg.obj = url;
				mHandler.sendMessage(msg);
			}
		});
	}

	/**
	 * Shows the stored response for this exact URL, if there is one, in place of the current rows;
	 * it does nothing when none is stored.
	 */
	private void loadDataFromDB(final String url, final boolean isRefresh) {
		// The lookup key is the full URL, including offset and location parameters, so a change in
		// either misses the cache.
		DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class,
				url);
		if (dbListBean != null) {
			ArrayList<NewsBean> newsData = NewsJsonUtil.getNewsList(fdb,
					dbListBean.getData(), offset, "");
			// Only this branch clears the adapter, so a cache miss leaves the current rows in
			// place.
			mAdapter.clearData();
			// The refresh progress header (60dp times the density) shows only when there is no
			// search header.
			if (TextUtils.isEmpty(searchSign)) {
				mListViewLayout
						.showRefreshProgress((int) (60 * Variable.DESITY));
			}
			mListViewLayout.setRefreshTime(dbListBean.getSave_time());
			mAdapter.appendData(newsData);

			// mixHepler gets the raw cached JSON and the current slide ad before the list is
			// shown.
			mixHepler.adapterData(dbListBean.getData(), slideAdBean);
			changeState();
			mListViewLayout.showData(false);
			refreshSearchHintText();
		}
	}

	/**
	 * On success a refresh caches the response and replaces the rows, while paging appends or
	 * shows a no-more-data toast; a failure shows the failure view and an error message.
	 */
	private void loadDataFromUrl(final String url, final boolean isRefresh) {
		DataRequestUtil
				.getInstance(BaseApplication.getInstance())
				.request(url, new HGLNet.SuccessResponseListener() {
					@Override
					public void successResponse(String response) {
						// An empty response leaves the list and the cache untouched.
						if (Util.isEmpty(response)) {
							return;
						}

						// The validation tip appears only while the fragment is visible to the
						// user.
						if (getUserVisibleHint()) {
							showValidateTip(response);
						}

						// Paging cursors reset and the raw response is stored under the URL before
						// parsing, so the next cache load finds it.
						if (isRefresh) {
							loadedId = "";
							loadedCount = 0;
							Util.save(fdb, DBListBean.class, response, url);
						}

						// loadedId lets the parser skip items already shown, and the loaded id and
						// count it records are read back right after.
						ArrayList<NewsBean> newsData = NewsJsonUtil
								.getNewsList(fdb, response, offset, loadedId);
						loadedId = NewsJsonUtil.getLoadedId();
						loadedCount += NewsJsonUtil.getLoadedCount();
						// The adapter is cleared and mixHepler updated only on refresh, so paging
						// keeps the rows already shown.
						if (isRefresh) {
							mAdapter.clearData();
							mListViewLayout.updateRefreshTime();
						}
						if (isRefresh) {
							mixHepler.adapterData(response, slideAdBean);
						}
						changeState();
						// An empty refresh leaves the list cleared without a toast; an empty page
						// shows "no more data".
						if (newsData.size() == 0) {
							if (!isRefresh) {
								CustomToast.showToast(mContext,
										R.string.mix_no_more_data, 0);
							}
						} else {
							// The news ads go to the adapter only with a refreshed page; paging
							// passes null.
							if (isRefresh) {
								mAdapter.setExData(adBeans);
							} else {
								mAdapter.setExData(null);
							}
							mAdapter.appendData(newsData);

							// 语音阅读请求服务
							if (isExistSpeechService != null) {
								// With speech available, the task receives the first new item, all
								// adapter items and the audio column id.
								mNewsAsyncTask = new NewsAsyncTask8(
										newsData.get(0),
										(ArrayList) mAdapter
												.getItems(), audio_column_id);
								mNewsAsyncTask.execute();
							}
						}
						refreshSearchHintText();
						// Paging turns on when the loaded count for this response is 0 or more.
						mListViewLayout
								.setPullLoadEnable(
										NewsJsonUtil.getLoadedCount() >= 0,
										true);
						mListViewLayout.showData(true);
						// When the search bar is configured hidden (value "1"), the list scrolls
						// by the search header's height over 100 ms, tucking it away after a
						// refresh.
						if (isRefresh
								&& !TextUtils.isEmpty(searchSign)
								&& topSearchView != null
								&& TextUtils.equals("1", isSearchBarHidden)) {
							mListViewLayout
									.getListView()
									.setSmoothScroll(
											new XListView.OnExtraHeaderSmoothScrollListener() {
												@Override
												public void SmoothScroll() {
													mListViewLayout
															.getListView()
															.smoothScrollBy(
																	topSearchView
																			.getMeasuredHeight(),
																	100);
												}
											});
						}
					}
				}, new HGLNet.ErrorResponseListener() {
					@Override
					public void errorResponse(String message) {
						// The failure view and message are shown for refreshes and paging alike.
						mListViewLayout.showFailure();
						ValidateHelper.showFailureError(mActivity, message);
					}
				});
	}

	/**
	 * Shows the server's validation tip in an alert at most once per fragment, and not while a
	 * dialog from here is open.
	 */
	private void showValidateTip(String data) {
		if (!TextUtils.isEmpty(NewsJsonUtil.getValidatebyTip(data)) && !hasShow) {
			if (dialog != null && dialog.isShowing()) {
				return;
			}
			hasShow = true;
			dialog = MMAlert.showAlert(mContext, null,
					NewsJsonUtil.getValidatebyTip(data), "提示", null,
					"取消", null, false, false);
		}
	}

	/**
	 * Sets every search header's hint to the title of the first list item, for headers registered
	 * for this list.
	 */
	public void refreshSearchHintText() {
		if (searchList != null) {
			for (Map<DataListView, TextView> map : searchList) {
				if (map.get(mListViewLayout) != null && mAdapter != null && mAdapter.getCount()>0) {
					String text = ((ItemBaseBean) mAdapter.getItem(0)).getTitle();
					map.get(mListViewLayout).setText(text);
				}
			}
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// The first time the fragment becomes visible with nothing loaded, data loads; later
			// it only syncs the city name stored in Variable.MIX8_CITY_NAME.
			if (!dataIsInView && mAdapter != null && mAdapter.getCount() == 0) {
				initData();
			} else {
				NewsLocationTabUtil.getLocalColumnName(module_data);
				if (!TextUtils.isEmpty(Variable.MIX8_CITY_NAME)) {
					resetCity(Variable.MIX8_CITY_NAME);
				}
			}
		} else {
			// Hiding the fragment resets any playing video.
			if (mAdapter != null) {
				mAdapter.resestVedio();
			}
		}
	}

	/**
	 * "refresh" and "readNews_refresh_item" redraw the list, a collect event toggles the favorite,
	 * and "fresh_cityName" switches the city.
	 */
	@Override
	public void onEventMainThread(EventBean eventBean) {
		super.onEventMainThread(eventBean);
		if (EventUtil.isEvent(eventBean, sign, "refresh")) {
			mAdapter.notifyDataSetChanged();
		} else if (EventUtil.isEvent(eventBean, "readNewsService",
				"readNews_refresh_item")) {
			mNowNewsId = (String) eventBean.object;
			mAdapter.notifyDataSetChanged();
		} else if (EventUtil.isEvent(eventBean, sign,
				"share_action_collect_from_list")) {
			onStoreAction((Bundle) eventBean.object);
		} else if (EventUtil.isEvent(eventBean, sign, "fresh_cityName")) {
			resetCity(eventBean.object.toString());
		}
	}

	/**
	 * Switching to a new city updates city_name, both city labels, scrolls to the top and starts a
	 * refresh; the same name does nothing.
	 */
	private void resetCity(String cityname) {
		// city_name changes before the view check, so the next load uses the new city even if the
		// labels no longer exist.
		if (TextUtils.equals(city_name, cityname)) {
			return;
		}
		try {
			city_name = cityname;
			if(mix8_tll_tv_city==null){//可能已经销毁
				return;
			}
			mix8_tll_tv_city.setText(cityname);
			mix8_tll_tv_city2.setText(cityname);
			// Progress shows at 80dp times the density; exceptions from these view calls are
			// swallowed.
			mListViewLayout.getListView().smoothScrollToPosition(0);
			mListViewLayout.showRefreshProgress((int) (80 * Variable.DESITY));
			mListViewLayout.onRefresh();
		} catch (Exception e) {

		}
	}

	/**
	 * Returns the text after "column_id=" in the first "&" segment that contains it, or null. For
	 * example "a=1&column_id=12" gives "12".
	 */
	private String getColumnId() {
		if (TextUtils.isEmpty(mxu_param)) {
			return null;
		}
		String[] pams = mxu_param.split("&");
		if (pams != null && pams.length > 0) {
			for (int i = 0; i < pams.length; i++) {
				if (pams[i].contains("column_id=")) {
					String column_id = "";
					column_id += pams[i].replace("column_id=", "");
					return column_id;
				}
			}
		}
		return null;
	}

	/**
	 * Returns false only when the header is a slider not showing its first image; any other
	 * header, or none, allows going back.
	 */
	public boolean canGoBack() {
		View header = mAdapter.getHeaderView();
		if (header == null || !(header instanceof SliderImageViewBase)
				|| ((SliderImageViewBase) header).getCurrentPos() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Requests the second-level column list and, when it has entries, gives them to the list as
	 * tabs with the first one selected; an empty list or a failure loads the column directly.
	 */
	private void loadSubTag() {
		String url = ConfigureUtils.getUrl(api_data, "column_url", null);
		// Without extra parameters, the parent column's id and name are sent as "fid" and "name".
		if (TextUtils.isEmpty(secondColumnParams)) {
			url += ("&fid=" + column_id) + "&name=" + column_name;
		} else {
			url += url.endsWith("?") ? "" : "&" + secondColumnParams;
		}
		DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url,
				new HGLNet.SuccessResponseListener() {
					@Override
					public void successResponse(String response) {
						ArrayList<TagBean> subTagBeans = JsonUtil
								.getTagBeanList(response);
						if (subTagBeans == null || subTagBeans.size() == 0) {
							onLoadMore(mListViewLayout, true);
							return;
						}
						List<TabData> tabDatas = new ArrayList<>();
						for (int i = 0; i < subTagBeans.size(); i++) {
							tabDatas.add(new TabData(subTagBeans.get(i)
									.getName(), subTagBeans.get(i)));
						}
						// Each tab keeps its TagBean, which onLoadMore reads back through
						// getSubTag to pick the sub-column.
						mListViewLayout.setSubTagDates(tabDatas, 0, 0);
					}
				}, new HGLNet.ErrorResponseListener() {
					@Override
					public void errorResponse(String message) {
						onLoadMore(mListViewLayout, true);
					}
				});
	}

	/**
	 * Stays null until getParams reads it; "1" makes a refresh scroll the search header out of
	 * view.
	 */
	private String isSearchBarHidden;
	private boolean isFavor;
	private boolean dataIsInView;
	/**
	 * Set by onScroll when playback has left the visible rows, and read when scrolling stops.
	 */
	private boolean isRestVedio;
	private View topSearchView;
	/**
	 * Each map links a list to the text view that shows its search hint.
	 */
	private List<Map<DataListView, TextView>> searchList = new ArrayList<Map<DataListView, TextView>>();
	/**
	 * The slide ad built from the position -1 callback; it is passed to the adapter and to
	 * mixHepler on each load.
	 */
	private NewsBean slideAdBean;
	private String isCloudCollection;
	private String backgroundColor;
	private ModMixListStyle8Helper mixHepler;

	/**
	 * Adds or removes a favorite for the item in the bundle, chosen by "share_is_favor", either on
	 * the server or in the local database.
	 */
	protected void onStoreAction(Bundle bundle) {
		final String id = bundle.getString("id", "");
		final String module_id = bundle.getString("module_id", "");
		final String title = bundle.getString("title", "");
		final String pic1 = bundle.getString("pic1", "");
		final String comment_count = bundle.getString("comment_count", "");
		this.isFavor = bundle.getBoolean("share_is_favor");
		// With cloud collection set to "1", the item goes to the server as a FavorBean and
		// separate listeners report adding and removing.
		if (!Util.isEmpty(isCloudCollection)
				&& isCloudCollection.equals("1")) {
			FavorBean bean = new FavorBean();
			bean.setApp_uniqueid(module_id);
			bean.setMod_uniqueid(module_id);
			bean.setContent_id(id);
			bean.setTitle(title);
			IndexPicBean indexPicbean = new IndexPicBean();
			indexPicbean.setUrl(pic1);
			bean.setIndexpic(indexPicbean);
			bean.setModule_id(module_id);
			bean.setContent_url(bundle.getString("content_url", ""));
			bean.setBrief(title);

			// isFavor is updated only after the server reports success; on error only a toast
			// appears.
			FavoriteUtil.handlerNetFavor(isFavor,
					mContext, sign, bean, new FavoriteUtil.FavorListener() {
						@Override
						public void success(String json) {
							ThirdStatisticsUtil.onEventMAgent(mContext, "shoucang", sign);
							isFavor = true;
							CustomToast.showToast(mActivity,
									R.string.add_favor_success, 0);
						}

						@Override
						public void error() {
							CustomToast.showToast(mActivity,
									R.string.add_favor_fail, 0);
						}
					}, new FavoriteUtil.FavorListener() {
						@Override
						public void success(String json) {
							isFavor = false;
							CustomToast.showToast(mActivity,
									R.string.remove_favor_success, 0);
						}

						@Override
						public void error() {
							CustomToast.showToast(mActivity,
									R.string.remove_favor_fail, 0);
						}
					});
		} else {
			// Local favorites need a title; comment_count defaults to "0", and an empty title
			// shows the add-failed toast without saving.
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", id);
			map.put("module_id", module_id);
			if (!TextUtils.isEmpty(title)) {
				map.put("title", title);
				map.put("pic1", pic1);
				map.put("comment_count",
						TextUtils.isEmpty(comment_count) ? "0"
								: comment_count);
				FavoriteUtil.handlerFavor(isFavor, fdb,
						map, new FavoriteUtil.HandleFavor() {
							@Override
							public void removeFavorite() {
								isFavor = false;
								CustomToast.showToast(mActivity,
										R.string.remove_favor_success, 0);
							}

							@Override
							public void addFavorite() {
								ThirdStatisticsUtil.onEventMAgent(mContext, "shoucang", sign);
								isFavor = true;
								CustomToast.showToast(mActivity,
										R.string.add_favor_success, 0);
							}
						});
			} else {
				CustomToast
						.showToast(mActivity, R.string.add_favor_fail, 0);
			}

		}

	}

	@Override
	public void goBack() {
	}
	
	@Override
	protected void destoryRequest() {
		
	}

	/**
	 * Unregisters the event subscription made in initReadNews.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		EventUtil.getInstance().unregister(this);
	}

	/**
	 * Adds the search header above the list, in one of two layouts selected by "attrs/searchType";
	 * both open the search screen for searchSign when tapped.
	 */
	private void addNewsSearchLayout() {
		// Type "1" gives a 48dp header with a hint text, kept current by refreshSearchHintText,
		// and an optional edit button.
		if ("1".equals(ConfigureUtils.getMultiValue(module_data,
				"attrs/searchType", "0"))) {
			topSearchView = LayoutInflater.from(mContext).inflate(
					R.layout.mix8_extra_search_header2, null);
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, Util.toDip(48));
			topSearchView.setLayoutParams(lp);
			mListViewLayout.getListView().setExtraHeaderView(topSearchView,
					Util.toDip(48));
			TextView search_text = (TextView) topSearchView
					.findViewById(R.id.mix1_search_text);

			Map<DataListView, TextView> map = new HashMap<DataListView, TextView>();
			map.put(mListViewLayout, search_text);
			searchList.add(map);

			RelativeLayout search_content_ll = (RelativeLayout) topSearchView
					.findViewById(R.id.search_content_ll);
			RelativeLayout search_left_btn = (RelativeLayout) topSearchView
					.findViewById(R.id.search_left_btn);

			search_content_ll.setOnClickListener(new
					View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Go2Util.goTo(
									mContext,
									Go2Util.join(searchSign, "",
											null), null, null,
									null);

						}
					});
			if (mAdapter != null && mAdapter.getCount()>0) {
				search_text.setText(((ItemBaseBean) mAdapter.getItem(0))
						.getTitle());
			}

			// The header is visible either way; "attrs/isShowEdit" controls only the edit button.
			if (ConfigureUtils.getMultiValue(module_data, "attrs/isShowEdit",
					"0").equals("1")) {
				topSearchView.setVisibility(View.VISIBLE);
				search_left_btn.setVisibility(View.VISIBLE);
			} else {
				topSearchView.setVisibility(View.VISIBLE);
				search_left_btn.setVisibility(View.GONE);
			}
			// The edit button opens the module named by "attrs/editJumpModuleSign", defaulting to
			// "contribute".
			search_left_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String jumpSign = ConfigureUtils.getMultiValue(module_data,
							"attrs/editJumpModuleSign", "contribute");
					Bundle bundle = new Bundle();
					bundle.putString("sign", jumpSign);
					Go2Util.startDetailActivity(mContext, jumpSign,
							"ModContributeStyle6Edit", null, bundle);
				}
			});
		} else {
			// Any other type gives a 55dp header showing today's date and weekday; it is not
			// registered for hint updates.
			topSearchView = LayoutInflater.from(mContext).inflate(
					R.layout.mix8_extra_search_header, null);
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, Util.toDip(55));
			topSearchView.setLayoutParams(lp);
			mListViewLayout.getListView().setExtraHeaderView(topSearchView,
					Util.toDip(55));
			TextView time_text = (TextView) topSearchView
					.findViewById(R.id.time_text);
			LinearLayout search_content_ll = (LinearLayout) topSearchView
					.findViewById(R.id.search_content_ll);

			Util.setText(
					time_text,
					DataConvertUtil.timestampToString(
							System.currentTimeMillis(), "MM月dd日")
							+ " " + DataConvertUtil.getNowWeek());
			search_content_ll.setOnClickListener(new
					View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Go2Util.goTo(
									mContext,
									Go2Util.join(searchSign, "",
											null), null, null,
									null);

						}
					});
		}
	}

	/**
	 * Pausing resets any playing video.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (mAdapter != null) {
			mAdapter.resestVedio();
		}
	}
}
