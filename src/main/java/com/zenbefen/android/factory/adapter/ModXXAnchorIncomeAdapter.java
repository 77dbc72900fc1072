/*
 * Shows a host's income records in a RecyclerView adapter. Each row shows a cover, title, time,
 * currency icon and amount, and can expand to list per-sender details in a nested ListView. The
 * expanded state is kept on each XXInComeBean as flagExpand. Tapping a row flips the flag,
 * schedules a scroll adjustment, and calls notifyDataSetChanged so onBindViewHolder redraws the
 * row. When a row is expanded, a new ModXXAnchorIncomeItemListAdapter is attached and
 * setListViewHeightBasedOnChildren sizes the nested list so every detail row shows at once.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.zenbefen.android.factory.bean.XXInComeBean;
import com.zenbefen.android.factory.bean.XXInComeDetailBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.ArrayList;

public class ModXXAnchorIncomeAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    /**
     * Target size passed to the cover image loader.
     */
    private int imgWidth;
    private int imgHeight;

    public ModXXAnchorIncomeAdapter(Context context) {
        super(context);

    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.mod_xx_host_core_item_host_income, null);
        return getViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final RVBaseViewHolder holder, final int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        final XXInComeBean itemBean = (XXInComeBean) items.get(position);
        // An empty or null cover skips loading, and the image view is left as it is.
        if (!TextUtils.isEmpty(itemBean.getCover())) {
            ImageLoaderUtil.loadingImg(mContext, itemBean.getCover(), (ImageView) holder.retrieveView(R.id.iv_my_income_item_icon),imgWidth,imgHeight);
        }
        holder.setTextView(R.id.tv_my_income_item_name, itemBean.getTitle());
        holder.setTextView(R.id.tv_my_income_item_time, DataConvertUtil.fromISOTime(itemBean.getCreate_time()));
        // The currency icon loads from one shared variable at a fixed 30dp square on every row.
        ImageLoaderUtil.loadingImg(mContext, Variable.MOD_XX_CURRENCY_ICON, (ImageView) holder.retrieveView(R.id.tv_coin_icon),Util.toDip(30), Util.toDip(30));
        holder.setTextView(R.id.tv_my_income_item_num, String.valueOf(itemBean.getIncome()));
        // Only the type "live_record" hides the prediction block. Any other type, including null
        // or empty, shows it.
        if(!TextUtils.isEmpty(itemBean.getType()) &&itemBean.getType().equals("live_record")){
            holder.setVisibility(R.id.rl_my_income_item_prediction,View.GONE);
        }else{
            holder.setVisibility(R.id.rl_my_income_item_prediction,View.VISIBLE);
        }
        // Only 1 counts as expanded; every other value takes the collapsed branch.
        int flagExpand = itemBean.getFlagExpand();
        ArrayList<XXInComeDetailBean> content_income_detail = (ArrayList<XXInComeDetailBean>) itemBean.getContent_income_detail();
        // An expanded row with null or empty details hides the list and shows the expanded arrow,
        // so a recycled holder does not keep the state it had before.
        if (flagExpand == 1) {
            //展开状态
            if (content_income_detail!=null&&content_income_detail.size() > 0) {

                holder.setVisibility(R.id.lv_my_income_item_list, View.VISIBLE);
                ((ImageView) holder.retrieveView(R.id.iv_my_income_item_open)).setImageResource(R.mipmap.xx_core_icon_income_up);
                // A new detail adapter is built on each bind, so the nested list always reflects
                // this row's current details.
                ModXXAnchorIncomeItemListAdapter mModXXAnchorIncomeItemListAdapter = new ModXXAnchorIncomeItemListAdapter(mContext, content_income_detail);
                ((ListView) holder.retrieveView(R.id.lv_my_income_item_list)).setAdapter(mModXXAnchorIncomeItemListAdapter);
                // Called only when details are non-empty, so the count - 1 divider term is never
                // negative.
                setListViewHeightBasedOnChildren((ListView) holder.retrieveView(R.id.lv_my_income_item_list));
            } else {
                holder.retrieveView(R.id.lv_my_income_item_list).setVisibility(View.GONE);
                ((ImageView) holder.retrieveView(R.id.iv_my_income_item_open)).setImageResource(R.mipmap.xx_core_icon_income_up);
            }
        } else {
            //收起状态
            holder.retrieveView(R.id.lv_my_income_item_list).setVisibility(View.GONE);
            ((ImageView) holder.retrieveView(R.id.iv_my_income_item_open)).setImageResource(R.mipmap.xx_core_icon_income_down);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                //点击一下打开关闭交替切换

                int new_flag =  1 - itemBean.getFlagExpand();
                itemBean.setFlagExpand(new_flag);
                // Runs 100 ms after the click, after notifyDataSetChanged below has been called.
                // It reads the row's top and bottom and the nested list's height at that moment.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        //防止点击后界面显示不全
                        int lvHeight = ((ListView) holder.retrieveView(R.id.lv_my_income_item_list)).getHeight();
                        int itemBottom = holder.itemView.getBottom();
                        int itemTop  = holder.itemView.getTop();
                        // A negative top means the row begins above its parent's top edge.
                        // Scrolling by that value, for example -40, moves up by 40px over 300 ms.
                        // Otherwise a bottom of 900 against a height of 800 scrolls down by 100px.
                        if (itemTop <0){
                            //往上滚
                            ((ListView)holder.retrieveView(R.id.lv_my_income_item_list)).smoothScrollBy(itemTop,300);
                        }else if (itemBottom > lvHeight){
                            //往下滚
                            ((ListView)holder.retrieveView(R.id.lv_my_income_item_list)).smoothScrollBy((itemBottom - lvHeight),300);
                        }

                    }
                }, 100);
                // Rebinds every row, so the flipped flag redraws this row as expanded or
                // collapsed.
                notifyDataSetChanged();
            }
        });
    }


    /**
     * 针对加入ListView 需要改变ListView 高度的处理
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter

        ModXXAnchorIncomeItemListAdapter listAdapter = (ModXXAnchorIncomeItemListAdapter) listView.getAdapter();
        // The list's adapter must be a ModXXAnchorIncomeItemListAdapter for the cast above. If
        // there is no adapter, nothing is resized.
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes an UNSPECIFIED spec with size 0, so each child reports its
            // natural height.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // For example, three rows of 120px with a 2px divider give 360 + 2 * 2 = 364px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }



}
