/*
 * setModuleDate hands the row the module's config map. initView gives it its position, the
 * CardListTypeTwoAdapter, its CardItemViewHolder, the row view and a FinalDb. setData binds one
 * CardItemBean through the holder, and getSlideImageView returns the row's slider view.
 */
package com.zenbefen.android.factory.interfaces;

import android.view.View;

import com.zenbefen.android.factory.adapter.CardListTypeTwoAdapter;
import com.zenbefen.android.factory.bean.CardItemBean;
import com.zenbefen.android.factory.views.card.CardItemViewHolder;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;

import net.tsz.afinal.db.FinalDb;

import java.util.Map;

/**
 * A row view of the card list: set up once with its module config and views, then bound to each item.
 */
public interface IHomeBaseList {
    void setModuleDate(Map<String, String> module_data);

    void initView(int position, CardListTypeTwoAdapter adapter, CardItemViewHolder holder, View convertView, FinalDb fdb);

    void setData(CardItemViewHolder holder, CardItemBean itemBean);

    SliderImageViewBase getSlideImageView();
}
