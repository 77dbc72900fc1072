/*
 * A ListView adapter for the detail entries of one income record. Each row shows the sender's
 * avatar, nickname, time, a "+value" amount with the currency name, and an optional sex icon. It
 * backs the nested list in ModXXAnchorIncomeAdapter, whose height calculation calls getView with a
 * null view for every position. The list is kept by reference, and the avatar is a square 10.6% of
 * the screen width.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.XXInComeDetailBean;
import com.zenbefen.android.factory.ui.views.imageview.RoundImageView;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.ArrayList;

public class ModXXAnchorIncomeItemListAdapter extends BaseAdapter {
    private ArrayList<XXInComeDetailBean> list;
    private Context context;
    private int imageWidth;
    private int imageHeight;

    public ModXXAnchorIncomeItemListAdapter(Context context, ArrayList<XXInComeDetailBean> list) {
        this.context = context;
        this.list = list;
        // Truncated to an int; for example a 1080px screen gives 114.48, so 114px.
        imageWidth = (int) (Variable.WIDTH * 0.106);
         imageHeight= imageWidth;
    }

    @Override
    public int getCount() {
        // The list must be non-null. The count follows whatever the held list contains at call
        // time.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder mViewHolder = null;
        if (view == null) {
            // Inflating against the parent without attaching gives the row layout params generated
            // by that parent.
            view = LayoutInflater.from(context).inflate(R.layout.mod_xx_host_ore_item_host_income_item, viewGroup, false);
            mViewHolder = new ViewHolder();
            mViewHolder.mRl_item_myincome_item = (RelativeLayout) view.findViewById(R.id.rl_item_myincome_item);
            mViewHolder.mIv_item_myincome_item_icon = (RoundImageView) view.findViewById(R.id.iv_item_myincome_item_icon);
            mViewHolder.mTv_item_my_income_item_name = (TextView) view.findViewById(R.id.tv_item_my_income_item_name);
            mViewHolder.mTv_item_myincome_item_sex = (ImageView) view.findViewById(R.id.tv_item_myincome_item_sex);
            mViewHolder.mTv_item_my_income_item_time = (TextView) view.findViewById(R.id.tv_item_my_income_item_time);
            mViewHolder.mTv_item_my_income_item_num = (TextView) view.findViewById(R.id.tv_item_my_income_item_num);
            // The existing params are changed in place before the row is first measured, so the
            // square size applies without calling setLayoutParams.
            ViewGroup.LayoutParams layoutParams = mViewHolder.mIv_item_myincome_item_icon.getLayoutParams();
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
            view.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) view.getTag();
        }

        XXInComeDetailBean xxInComeDetailBean = list.get(i);
        // An empty or null avatar URL skips loading.
        if (!TextUtils.isEmpty(xxInComeDetailBean.getFrom_user_avatar())) {
            ImageLoaderUtil.loadingImg(context, xxInComeDetailBean.getFrom_user_avatar(), mViewHolder.mIv_item_myincome_item_icon,imageWidth,imageHeight);
        }
        mViewHolder.mTv_item_my_income_item_name.setText(xxInComeDetailBean.getFrom_user_nick_name());
        mViewHolder.mTv_item_my_income_item_time.setText(DataConvertUtil.fromISOTime(xxInComeDetailBean.getTime()));
        // There is no space between the amount and the currency name; for example a value of 50
        // gives "+50" followed directly by Variable.MOD_XX_CURRENCY_NAME.
        mViewHolder.mTv_item_my_income_item_num.setText("+" + String.valueOf(xxInComeDetailBean.getValue()) + Variable.MOD_XX_CURRENCY_NAME);
        // 1 shows the man icon and 2 the woman icon. Any other value hides the icon, so a recycled
        // row never keeps an earlier row's icon.
        if(xxInComeDetailBean.getSex()==1){
            mViewHolder.mTv_item_myincome_item_sex.setVisibility(View.VISIBLE);
            mViewHolder.mTv_item_myincome_item_sex.setImageDrawable(context.getResources().getDrawable(R.mipmap.xx_core_icon_home_man));
        }else if(xxInComeDetailBean.getSex()==2){
            mViewHolder.mTv_item_myincome_item_sex.setVisibility(View.VISIBLE);
            mViewHolder.mTv_item_myincome_item_sex.setImageDrawable(context.getResources().getDrawable(R.mipmap.xx_core_icon_home_woman));
        }else {
            mViewHolder.mTv_item_myincome_item_sex.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Caches the row's views in the view tag so each inflated row looks them up only once.
     */
    private static class ViewHolder {
        private RelativeLayout mRl_item_myincome_item;
        private RoundImageView mIv_item_myincome_item_icon;
        private TextView mTv_item_my_income_item_name;
        private ImageView mTv_item_myincome_item_sex;
        private TextView mTv_item_my_income_item_time;
        private TextView mTv_item_my_income_item_num;
    }

}
