/*
 * Serves as the shared base for the card grid adapters. The constructor reads the list style set
 * from module data and resolves title, brief and click display options for the given cssid. It
 * then derives the item width and image height from the grid width. Subclasses use these protected
 * fields in their own getView, which returns null here, and fill itemHeight and itemPar
 * themselves.
 */
package com.zenbefen.android.factory.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.zenbefen.android.factory.constants.CardModuleData;

import java.util.List;
import java.util.Map;

public class CardGridBaseAdapter extends BaseAdapter {
    protected int cssid;
    protected List gridList = null;
    protected Map<String, String> listStyleSet;
    protected boolean showTitle;
    protected int titleFontColor;
    protected int titleLineDistance;
    protected int titleFontSize;
    protected int titleLineNum;
    protected boolean titleAlign;
    protected boolean showBrief;
    protected int briefFontColor;
    protected int briefLineDistance;
    protected int briefFontSize;
    protected int briefLineNum;
    protected boolean showClickImage;
    protected boolean showClick;
    protected float imageHeightAsWidthRatio;
    protected int itemWidth;
    protected int imageHeight;
    protected int itemHeight;
    protected AbsListView.LayoutParams itemPar;

    public CardGridBaseAdapter(Map<String, String> module_data, List gridList,
                               int column, int gridViewWidth, int horizontalSpacing, int cssid) {
        this.cssid = cssid;
        this.gridList = gridList;
        listStyleSet = CardModuleData.getListStyleSet(module_data);
        showTitle = CardModuleData.listShowTitle(listStyleSet, cssid);
        String titleColor = "#000000";
        // Style 22 uses white as the fallback for title and brief colors instead of #000000 and
        // #999999; these are only the defaults passed to CardModuleData.
        if (cssid == 22) {
            titleColor = "#ffffff";
        }
        titleFontColor = CardModuleData.getTitleFontColor(listStyleSet, cssid, titleColor);
        titleLineDistance = CardModuleData.getTitleLineDistance(listStyleSet, cssid, 4);
        titleFontSize = CardModuleData.getTitleFontSize(listStyleSet, cssid, 14);
        titleLineNum = CardModuleData.getTitleLineNum(listStyleSet, cssid, 1);
        titleAlign = CardModuleData.isTextAlign(listStyleSet, cssid);

        showBrief = CardModuleData.isShowBrief(listStyleSet, cssid, 1);
        String briefColor = "#999999";
        if (cssid == 22) {
            briefColor = "#ffffff";
        }
        briefFontColor = CardModuleData.getBriefFontColor(listStyleSet, cssid, briefColor);
        briefLineDistance = CardModuleData.getBriefLineDistance(listStyleSet, cssid, 0);
        briefFontSize = CardModuleData.getBriefFontSize(listStyleSet, cssid, 12);
        briefLineNum = CardModuleData.getBriefLineNum(listStyleSet, cssid, 1);

        showClickImage = CardModuleData.isClickNumDisplayMode(listStyleSet, cssid);

        showClick = CardModuleData.listShowClickNum(listStyleSet, cssid);

        imageHeightAsWidthRatio = CardModuleData.getImageHeightAsWidthRatio(listStyleSet, cssid, "1.382608695652174");
        // The width divides the grid width, less the gaps between columns, evenly. For example,
        // width 1080 with 2 columns and spacing 0 gives 540, and with the default ratio
        // 1.382608695652174 the image height truncates to 390.
        itemWidth = (gridViewWidth - horizontalSpacing * (column - 1)) / column;
        imageHeight = (int) (itemWidth / imageHeightAsWidthRatio);
    }

    @Override
    public int getCount() {
        // A null list reports zero items, so an adapter built without data shows an empty grid.
        if (gridList != null) {
            return gridList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return gridList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

}
