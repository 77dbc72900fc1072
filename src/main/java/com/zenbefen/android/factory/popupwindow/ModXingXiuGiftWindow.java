/*
 * A gift picker popup that slides up from the bottom, with a paged gift view, a page indicator,
 * the user's currency balance, a recharge button and a send button. The constructor calls the base
 * class's init(), and the hook overrides below set up the window, inflate the layout, bind views,
 * load gifts and attach listeners. getGiftList appends gifts to mGiftListItems and then notifies
 * mGiftAdapter. A send tap asks the adapter for its current gift and passes it, with num, to
 * mOnSendGiftListener. show() refreshes the balance before the window appears, and dismiss()
 * resets the adapter.
 */
package com.zenbefen.android.factory.popupwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.adapter.ModXingXiuGiftAdapter;
import com.zenbefen.android.factory.bean.XXGiftBean;
import com.zenbefen.android.factory.interfaces.ResultCallback;
import com.zenbefen.android.factory.listeners.OnSendGiftListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.viewpagerindicator.CirclePageIndicator;
import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.factory.xxutil.XXUtil;

import java.util.ArrayList;
import java.util.List;

public class ModXingXiuGiftWindow extends ModXXBasePopupWindow implements View.OnClickListener {
    private ViewPager mViewPager;
    private List<XXGiftBean> mGiftListItems;

    private ModXingXiuGiftAdapter mGiftAdapter;
    private CirclePageIndicator mCirclePageIndicator;

    private TextView tv_gold_balance;
    private Button btn_gift_recharge;
    private ImageView niv_gift_money_icon;
    /**
     * The gift count sent with every send tap. It starts at 1 and changes only through setNum.
     */
    private int num = 1;
    private TextView tv_send;
    /**
     * The raw JSON of the most recent gift list. It comes either from the async callback or from
     * the stored "gift_list" preference, and getLastDBResponse exposes it.
     */
    private String lastDBResponse;
    private OnSendGiftListener mOnSendGiftListener;

    public ModXingXiuGiftWindow(Context context) {
        super(context);
        init();
    }

    @Override
    protected void initFirst() {
        // A drawable built from a null bitmap gives the popup an empty background. PopupWindow
        // needs a background for outside touches to dismiss it on older Android versions.
        setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.AppPopWindow_AnimBottomBounce);
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    protected View setContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.mod_xx_live_view_present, null);
    }

    @Override
    protected void initView() {
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        niv_gift_money_icon = (ImageView) findViewById(R.id.niv_gift_money_icon);
        tv_gold_balance = (TextView) findViewById(R.id.tv_gold_balance);
        btn_gift_recharge = (Button) findViewById(R.id.btn_gift_recharge);
        tv_send = (TextView) findViewById(R.id.tv_send);
        mCirclePageIndicator = (CirclePageIndicator) findViewById(R.id.pageindicator);
        setTvSend(false);
    }

    @Override
    protected void initData() {
        ImageLoaderUtil.loadingImg(mContext, Variable.MOD_XX_CURRENCY_ICON,
                niv_gift_money_icon, R.mipmap.xx_icon_mine_gold,
                Util.dip2px(22), Util.dip2px(10));

        // The adapter is built over this list, so later appends in getGiftList only need a
        // notifyDataSetChanged call to show up.
        mGiftListItems = new ArrayList<>();
        mGiftAdapter = new ModXingXiuGiftAdapter(mContext, mGiftListItems);
        mViewPager.setAdapter(mGiftAdapter);
        mCirclePageIndicator.setViewPager(mViewPager);
        // This needs mViewPager and mCirclePageIndicator from initView, because the synchronous
        // result of getGiftList updates the pager right away.
        getGiftList();
    }

    @Override
    protected void initListener() {
        // This needs mGiftAdapter, which initData creates.
        mGiftAdapter.setOnItemSelectedListener(new OnSelectedListener());
        tv_send.setOnClickListener(this);
        btn_gift_recharge.setOnClickListener(this);
    }

    @Override
    protected void initOther() {

    }

    public void setOnSendGiftListener(OnSendGiftListener listener) {
        this.mOnSendGiftListener = listener;
    }

    public void setTvSend(boolean isEnable) {
        tv_send.setClickable(isEnable);
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity against the two bound views, so other views do nothing.
        if (v == tv_send) {
            onClickSendGift();
        } else if (v == btn_gift_recharge) {
            // Opens the recharge dialog, passing an empty string as the second argument.
            XXUtil.showRechargeDialogForResult(mContext, "");
        }
    }

    /**
     * Nothing is sent when no listener is set or the adapter has no current gift. Otherwise the
     * gift and num (1 unless setNum changed it) go to the listener.
     */
    private void onClickSendGift() {
        if (mOnSendGiftListener != null) {
            XXGiftBean gift = mGiftAdapter.getCurrentGift();
            if (gift != null) {
                mOnSendGiftListener.onSendGift(gift, num);
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The null check lets dismiss run even when initData never created the adapter.
        if (mGiftAdapter != null) {
            mGiftAdapter.reset();
        }
    }

    public void show(View view) {
        // The balance is read fresh on every show, so a recharge done elsewhere appears the next
        // time the window opens.
        updateBalance();
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    private void getGiftList() {
        // getAllGift can return a list immediately, and it can also deliver JSON later through
        // onSuccess. Each path appends its gifts to mGiftListItems.
        ArrayList<XXGiftBean> list = XXUtil.getAllGift(mContext, new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // The raw string is saved before parsing, so getLastDBResponse returns it
                        // even when parsing yields null and adds nothing.
                        lastDBResponse = result;
                        ArrayList<XXGiftBean> list = JsonUtil.getJsonList(result, XXGiftBean.class);
                        if (list != null) {
                            mGiftListItems.addAll(list);
                            mGiftAdapter.notifyDataSetChanged();
                            // Setting the offscreen page limit to the page count keeps every gift
                            // page alive while the user swipes.
                            mViewPager.setOffscreenPageLimit(mGiftAdapter.getCount());
                        }
                    }

                    // Errors are ignored, and the list keeps whatever it already holds.
                    @Override
                    public void onError(String errorMsg) {

                    }
                }
        );
        if (list != null) {
            mGiftListItems.addAll(list);
            mGiftAdapter.notifyDataSetChanged();
            mViewPager.setOffscreenPageLimit(mGiftAdapter.getCount());
            // On the immediate path, the raw JSON is read back from the "gift_list" preference so
            // that lastDBResponse matches the shown list.
            lastDBResponse = XXUtil.getDataFromSp(mContext, "gift_list");
        }
    }

    /**
     * Receives item selections from the adapter, but it takes no action on them.
     */
    private class OnSelectedListener implements ModXingXiuGiftAdapter.OnSelectedListener {

        @Override
        public void onSelect(int index) {
        }
    }

    void setNum(int num) {
        this.num = num;
    }

    /**
     * The balance text keeps its old value when the stored amount is empty.
     */
    public void updateBalance() {
        String type = XXUtil.getCurrenyType(mContext, null);
        String money = XXUtil.getCurrenyByType(type);
        if (!Util.isEmpty(money)) {
            // A non-integer string makes parseInt throw NumberFormatException. Negative amounts
            // are clamped to zero, so "-5" shows "0" followed by the currency name, while "120"
            // shows "120" followed by the name.
            int tmp = Integer.parseInt(money);
            if (tmp < 0) {
                tmp = 0;
            }
            tv_gold_balance.setText(String.valueOf(tmp) + Variable.MOD_XX_CURRENCY_NAME);
        }
    }

    public String getLastDBResponse() {
        return lastDBResponse;
    }
}
