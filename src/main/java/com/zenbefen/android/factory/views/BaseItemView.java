/*
 * An abstract LinearLayout row for mixed lists: subclasses only arrange the title, brief, time and
 * picture views that initView creates and stores in the holder. Callers set the module and list
 * data and call setImageSize before rows are bound. setData then fills the holder for each item,
 * marks the row whose id matches the news being read aloud, and sets the tap handler. textColumn
 * and weight are layout helpers for subclasses.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;

import net.tsz.afinal.db.FinalDb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of a mixed list's row styles (views.mixlist.ItemView + cssid, made by name): the row's title, brief and
 * time with its picture; a tap opens the item (its outlink, else its module's page with its id).
 */
public abstract class BaseItemView extends LinearLayout {
    protected Context mContext;
    protected Map<String, String> module_data;
    protected Map<String, String> list_data;
    protected FinalDb fdb;
    protected ArrayList<ItemBaseBean> list;
    protected String cssid;
    protected String nowNewsId;
    protected int position;
    protected int params;
    /**
     * Picture size in pixels, 0 until setImageSize runs, so pictures bound before that are
     * requested at size 0.
     */
    protected int imgWidth;
    protected int imgHeight;

    public BaseItemView(Context context) {
        super(context);
        mContext = context;
    }

    public void setModuleData(Map<String, String> module_data, Map<String, String> list_data) {
        this.module_data = module_data;
        this.list_data = list_data;
    }

    /** Makes the row's views (the style's layout) and keeps them in the holder. */
    public void initView(ListViewHolder holder, View view, FinalDb fdb) {
        this.fdb = fdb;
        setPadding(Util.toDip(12), Util.toDip(10), Util.toDip(12), Util.toDip(10));
        holder.title = new TextView(mContext);
        holder.title.setTextSize(16);
        holder.title.setMaxLines(2);
        holder.brief = new TextView(mContext);
        holder.brief.setTextSize(13);
        holder.time = new TextView(mContext);
        holder.time.setTextSize(11);
        holder.index_img = new ImageView(mContext);
        holder.index_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // layoutViews runs last, so every holder view already exists when a subclass arranges
        // them.
        layoutViews(holder);
    }

    /** The style's arrangement of the row's views. */
    protected abstract void layoutViews(ListViewHolder holder);

    public void setList(ArrayList<ItemBaseBean> list) {
        this.list = list;
    }

    public void setParams(int params) {
        this.params = params;
    }

    /** The picture's size: the list style's "imageWidthAsScreenRatio" of the screen and "imageHeightAsWidthRatio". */
    public void setImageSize() {
        // With the defaults and WIDTH 1080, the width is 1080 * 0.3 = 324 px and the height is 324
        // / 1.33 = 243.6, truncated to 243 px; the height is the width divided by the second
        // ratio.
        float widthRatio = ConfigureUtils.getMultiFloatNum(list_data, "imageWidthAsScreenRatio", 0.3f);
        float heightRatio = ConfigureUtils.getMultiFloatNum(list_data, "imageHeightAsWidthRatio", 1.33f);
        imgWidth = (int) (Variable.WIDTH * widthRatio);
        imgHeight = (int) (imgWidth / heightRatio);
    }

    public void resetView(ListViewHolder holder, View view) {
    }

    public void setOnMoreClickListener(ListViewHolder holder, ItemBaseBean bean) {
    }

    /** The id of the news being read aloud (its row is marked). */
    public void getNewsId(String id) {
        this.nowNewsId = id;
    }

    public void setData(ListViewHolder holder, final ItemBaseBean bean) {
        Util.setText(holder.title, bean.getTitle());
        // The row is selected only when a non-empty id matches, so an empty nowNewsId never marks
        // an item whose id is also empty.
        holder.title.setSelected(!TextUtils.isEmpty(nowNewsId) && TextUtils.equals(nowNewsId, bean.getId()));
        Util.setText(holder.brief, bean.getBrief());
        // The brief is hidden when empty, so it takes no room in the column.
        Util.setVisibility(holder.brief, TextUtils.isEmpty(bean.getBrief()) ? GONE : VISIBLE);
        // Only NewsBean items set the time and picture; for other item types these views keep
        // whatever they held before.
        if (bean instanceof NewsBean) {
            Util.setText(holder.time, ((NewsBean) bean).getPublish_time());
            String img = ((NewsBean) bean).getImgUrl();
            Util.setVisibility(holder.index_img, TextUtils.isEmpty(img) ? GONE : VISIBLE);
            // An empty url hides the picture and sends no load request.
            if (!TextUtils.isEmpty(img)) {
                ImageLoaderUtil.loadingImg(mContext, img, holder.index_img, imgWidth, imgHeight);
            }
        }
        // Each bind replaces the previous listener, so a reused row always opens its current item.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map gives Go2Util.join the id and title, and the bundle hands the id to the
                // page that opens.
                Map<String, String> map = new HashMap<>();
                map.put("id", bean.getId());
                map.put("title", bean.getTitle());
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", map), bean.getOutlink(), "", bundle);
            }
        });
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setCssid(String cssid) {
        this.cssid = cssid;
    }

    public String getCssid() {
        return cssid;
    }

    /**
     * Call this after initView and only once per holder, because it adds the holder's views and a
     * view that already has a parent cannot be added again.
     */
    protected LinearLayout textColumn(ListViewHolder holder) {
        LinearLayout column = new LinearLayout(mContext);
        column.setOrientation(VERTICAL);
        column.addView(holder.title);
        column.addView(holder.brief);
        column.addView(holder.time);
        return column;
    }

    /**
     * A zero width with weight 1 lets the column take whatever room the picture leaves in a
     * horizontal row.
     */
    protected LinearLayout.LayoutParams weight() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        params.gravity = Gravity.CENTER_VERTICAL;
        return params;
    }
}
