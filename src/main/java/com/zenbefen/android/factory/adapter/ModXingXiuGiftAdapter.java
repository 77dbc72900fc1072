/*
 * Shows the gift list in a ViewPager, eight gifts per page, where each page is a grid whose inner
 * adapter binds one gift's image, name and price per cell. Selection is shared state: current
 * holds a global index into items (-1 for none), and views collects every gift cell as it is
 * inflated, across all pages. A cell tap turns the page and cell position into a global index,
 * clears every cell in views, marks the tapped cell and tells the listener. setCurrentSelected and
 * reset change the selection from outside. A cell bound later picks up the selection in setData by
 * comparing its index with current.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.zenbefen.android.factory.bean.XXGiftBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.ModXingXiuGiftGridView;
import com.zenbefen.android.factory.xxlivebase.R;

import java.util.ArrayList;
import java.util.List;

public class ModXingXiuGiftAdapter extends PagerAdapter{

    /**
     * The gift list is kept by reference, so later changes to it show up in paging and binding.
     * views starts empty and grows as cells are inflated.
     */
    public ModXingXiuGiftAdapter(Context mContext, List<XXGiftBean> items) {
        this.mContext = mContext;
        this.items = items;
        views = new ArrayList<>();
    }

    Context mContext;
    List<XXGiftBean> items;

    /**
     * Returns null both when nothing is selected (current is -1) and when current no longer fits
     * the list.
     */
    public XXGiftBean getCurrentGift() {
        if (current >= 0 && current < items.size()) {
            return items.get(current);
        }

        return null;
    }

    /**
     * A global index into items, not a position within a page; -1 means no gift is selected.
     */
    int current = -1;

    private OnSelectedListener listener;

    public void setOnItemSelectedListener(OnSelectedListener listener) {

        this.listener = listener;

    }

    // 每页 8 个礼物
    @Override
    public int getCount() {
        // Dividing by 8.0 keeps the remainder: 17 gifts give ceil(2.125) = 3 pages, the last
        // holding one gift, where integer division would give 2.
        return (items == null || items.size() == 0) ? 0 : (int) Math.ceil(items.size() / 8.0);
    }


    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // A page is keyed by its root view, because instantiateItem returns that view as the page
        // object.
        return view == (View)object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Every page gets a new holder, grid and grid adapter; a page that is destroyed is rebuilt
        // from scratch.
        ViewHolder holder = new ViewHolder(mContext);
        holder.init(position);
        container.addView(holder.view_parent);
        return holder.view_parent;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View)object);
    }

    /**
     * Holds one page's grid and the page number, and handles taps on that page's cells.
     */
    private class ViewHolder implements AdapterView.OnItemClickListener {
        public ViewHolder(Context context) {
            this.mContext = context;
        }

        ModXingXiuGiftItemAdapter mGiftItemAdapter;
        ModXingXiuGiftGridView gv_gift;

        Context mContext;

        View view_parent;

        int position;

        void init(int position) {
            this.position = position;
            // Inflated without a parent; the pager container adds it in instantiateItem.
            view_parent = LayoutInflater.from(mContext).inflate(R.layout.mod_xx_live_view_grid,null);
            gv_gift = view_parent.findViewById(R.id.gv_gift);

            // The page number lets the grid adapter offset its cell positions into the full list.
            mGiftItemAdapter = new ModXingXiuGiftItemAdapter(mContext, position);
            gv_gift.setAdapter(mGiftItemAdapter);
            gv_gift.setOnItemClickListener(this);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Page 2, cell 3 gives 2 * 8 + 3 = 19. With 17 gifts, a tap on page 2, cell 5 gives
            // 21, past the last index 16, so empty slots do nothing.
            int index = this.position * 8 + position;
            if (index > items.size() - 1) {
                return;
            } else {

                current = index;
                // Clears the selected state and flag on every inflated cell, on all pages, so only
                // the tapped cell stays marked.
                restLastSelected();

                view.setSelected(true);

                if (view.isSelected()) {
                    view.findViewById(R.id.view_gift_flag).setVisibility(View.VISIBLE);
                }

                // The listener gets the global index, not the position within the page.
                if (listener != null)
                    listener.onSelect(current);

            }

        }


    }

    /**
     * Always reports eight cells, so the last page can hold cells with no gift behind them.
     */
    class ModXingXiuGiftItemAdapter extends BaseAdapter {
        Context mContext;
        int index;
        public ModXingXiuGiftItemAdapter(Context context, int index) {
            this.mContext = context;
            this.index = index;
        }

        @Override
        public int getCount() {
            return 8;
        }

        @Override
        public Object getItem(int position) {
            // The item is just the position; gift data is read from items in setData.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A recycled view is reused only if its tag carries a holder. Otherwise a new holder
            // inflates a cell and adds it to views.
            if (convertView == null || convertView.getTag() == null) {
                holder = new ViewHolder(mContext);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.setData(position);

            return holder.view_parent;
        }

        private class ViewHolder {
            Context mContext;

            View view_parent;
            View layout_gift;
            View view_gift_flag;
            ImageView iv_pre;
            TextView tv_name;
            TextView tv_gift_money;
            ImageView niv_gift_money_icon;
            boolean isInit = false;
            int listIndex = -1;

            public ViewHolder(Context context) {
                this.mContext = context;

                view_parent = LayoutInflater.from(mContext).inflate(R.layout.mod_xx_live_item_gift,null);
                layout_gift = view_parent.findViewById(R.id.layout_gift);
                view_gift_flag = view_parent.findViewById(R.id.view_gift_flag);
                iv_pre = view_parent.findViewById(R.id.iv_pre);
                tv_name = view_parent.findViewById(R.id.tv_name);
                tv_gift_money = view_parent.findViewById(R.id.tv_gift_money);

                // Registering the cell lets restLastSelected and setCurrentSelected reach it from
                // any page.
                views.add(view_parent);

                // Forces the preview image to a 45dp square whatever the layout sets.
                ViewGroup.LayoutParams layoutParams = iv_pre.getLayoutParams();

                if (layoutParams == null) {
                    iv_pre.setLayoutParams(new ViewGroup.LayoutParams(Util.dip2px(45), Util.dip2px(45)));
                } else {
                    layoutParams.width = Util.dip2px(45);
                    layoutParams.height = Util.dip2px(45);
                    iv_pre.setLayoutParams(layoutParams);
                }

                // The tag lets getView reuse this holder and lets setCurrentSelected read
                // listIndex.
                view_parent.setTag(this);
            }

            void setData(int position) {
                // The same offset as onItemClick, since getCount() is 8: page 1, cell 0 maps to
                // index 8.
                int index = ModXingXiuGiftItemAdapter.this.index * getCount() + position;
                listIndex = index;

                // A slot past the end of the list is returned without gift data being bound.
                if (items == null || index >= items.size()) {
                    return;
                }

                // Brings back the highlight when a cell is bound after the selection changed.
                view_parent.setSelected(index == current);

                XXGiftBean bean = items.get(index);

                // Clears the previous bitmap so a reused cell doesn't show another gift while
                // loading, or when the gift has no image URL.
                iv_pre.setImageBitmap(null);

                if (!Util.isEmpty(bean.getMedium_image())) {
                    ImageLoaderUtil.loadingImgWithOutAnim(mContext, bean.getMedium_image(), iv_pre,
                            R.mipmap.xx_icon_gift_default, Util.dip2px(50), Util.dip2px(50));
                }

                tv_name.setText(bean.getName());

                // The price suffix is the score's name when one is set; otherwise the fixed coin
                // unit is used, so a value of 10 shows as "10金币".
                if (bean.getScore() != null && ! Util.isEmpty(bean.getScore().getName())) {
                    tv_gift_money.setText(String.valueOf(bean.getValue()) + bean.getScore().getName());
                } else {
                    tv_gift_money.setText(String.valueOf(bean.getValue()) + "金币");
                }
            }
        }
    }

    /**
     * Takes a global index; an index past the end of the list leaves the selection unchanged.
     */
    public void setCurrentSelected(int position) {
        if (position > items.size() - 1) {
            return;
        }
        restLastSelected();
        current = position;

        // The views list is in inflation order, not list order, so the cell is found by the list
        // index it was bound to. A cell not yet inflated picks up the state in setData.
        for (View view : views) {
            Object tag = view.getTag();
            if (tag instanceof ModXingXiuGiftItemAdapter.ViewHolder
                    && ((ModXingXiuGiftItemAdapter.ViewHolder) tag).listIndex == current) {
                view.setSelected(true);
            }
        }
    }

    List<View> views;

    /**
     * Goes over every inflated cell, on all pages, and clears its selected state and flag.
     */
    public void restLastSelected() {
        for (View view : views) {
            view.setSelected(false);
            view.findViewById(R.id.view_gift_flag).setVisibility(View.GONE);
        }
    }

    /**
     * After this, getCurrentGift returns null until a new selection is made.
     */
    public void reset() {
        current = -1;
        restLastSelected();
    }

    public interface OnSelectedListener {
        void onSelect(int position);
    }

}
