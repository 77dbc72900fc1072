/*
 * Shows a titled list of help entries inside a frame, and a tap on an entry opens a target page.
 * The four-argument constructor stores module data, title and list before initView inflates the
 * layout. initView sets the bottom margin from module vertical space, fills the title and hands
 * the list to a CardHelpAdapter. Tapping an item reads that entry's id from the current list and
 * passes it in a bundle to Go2Util.goTo, together with the out link read from module data.
 * updateData later swaps in a new title and list and refills the same adapter.
 */
package com.zenbefen.android.factory.views.card;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.CardHelpAdapter;
import com.zenbefen.android.factory.bean.CardHelpListDetailBean;
import com.zenbefen.android.factory.constants.CardModuleData;
import com.zenbefen.android.factory.modcardbase.R;
import com.zenbefen.android.factory.ui.views.SimulateListView;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;

import java.util.ArrayList;
import java.util.Map;

public class CardHelpView extends FrameLayout {
    private static final String TAG = "CardHelpView";
    private Context mContent;
    private View card_chl_top_line, card_chl_bottom_line;
    private TextView card_chl_tv_title;
    private SimulateListView card_help_recycle;
    private String title;
    private Map<String, String> map;
    /**
     * This is a raw list. The click handler casts each element to CardHelpListDetailBean, so
     * entries must be of that type.
     */
    private ArrayList list;
    private CardHelpAdapter adapter;

    public CardHelpView(Context context, Map<String, String> module_data,String title,ArrayList list) {
        super(context);
        this.mContent = context;
        this.map = module_data;
        this.title=title;
        this.list=list;
        initView(context);
    }

    public CardHelpView(Context context) {
        super(context);
        mContent = context;
        initView(context);
    }
    public CardHelpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardHelpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.card_help_layout, null);
        FrameLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The out link is read once here and captured by the click listener, so later updateData
        // calls do not change where items navigate.
        String outLink=CardModuleData.getCardHelpOutLink(map);
        // The vertical space defaults to 15 when module data gives none, and the value passes
        // through Util.toDip before it becomes the bottom margin.
        layoutParams.bottomMargin = Util.toDip(CardModuleData.getCardVerticalSpace(map, 15));
        addView(view, layoutParams);
        card_chl_top_line = view.findViewById(R.id.card_chl_top_line);
        card_chl_tv_title = view.findViewById(R.id.card_chl_tv_title);
        card_help_recycle = view.findViewById(R.id.card_help_recycle);
        card_chl_bottom_line = view.findViewById(R.id.card_chl_bottom_line);
        card_chl_tv_title.setText(title);
        adapter = new CardHelpAdapter(mContent, map);
        adapter.appendData(list);
        card_help_recycle.setAdapter(adapter);
        card_help_recycle.setOnItemClickListener(new SimulateListView.OnItemClickListener() {
            @Override
            public void onItemClick(SimulateListView parent, View view, int position, long id) {
                Bundle bundle=new Bundle();
                // list is read at click time, and updateData reassigns it, so taps use the newest
                // data and the position must index into that list.
                bundle.putString("id",((CardHelpListDetailBean)list.get(position)).getId());
                Go2Util.goTo(mContent,"",outLink,"",bundle);
            }
        });
    }

    public void updateData(String title,ArrayList listDetailBeans) {
        list=listDetailBeans;
        this.title=title;
        Util.setText(card_chl_tv_title, title);
        // The adapter is created only in initView; when it is null, only the stored title and list
        // change. Otherwise clearData then appendData replaces the rows instead of adding to them.
        if (adapter != null) {
            adapter.clearData();
            adapter.appendData(listDetailBeans);
        }

    }
}
