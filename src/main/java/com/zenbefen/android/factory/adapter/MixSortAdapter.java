/*
 * Shows a city list grouped under first-letter headers and lets the user pick a city. Each section
 * is the character code of an item's sort letter. getView shows the letter header only on the row
 * that getPositionForSection reports as first for that code, so items must arrive sorted by
 * letter. A tap stores the chosen name, broadcasts it and closes the screen.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zenbefen.android.facroty.mixliststyle8.R;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.MixCitySortModel;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.SharedPreferenceService;

/**
 * 城市列表adapter
 */
public class MixSortAdapter extends DataListAdapter implements SectionIndexer {

    private Context mContext;
    private String sign;

    public MixSortAdapter(Context context, String sign) {
        mContext = context;
        this.sign = sign;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MixCitySortModel mContent = (MixCitySortModel) items.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mix8_select_city_item_layout, null);
            holder.tvTitle = (TextView) convertView
                    .findViewById(R.id.mix8_scil_tv_city);
            holder.tvLetter = (TextView) convertView
                    .findViewById(R.id.mix8_scil_tv_letter);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // For example, with sort letters A, A, B, rows 0 and 2 are first in their sections and
        // show A and B, while row 1 hides its header.
        int section = getSectionForPosition(position);

        if (position == getPositionForSection(section)) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(mContent.getSortLetters());
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }

        holder.tvTitle.setText(mContent.getName());

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               String citiName = mContent.getName();
               // One trailing 市 (city) or 省 (province) character is dropped, so 北京市 becomes 北京;
               // all other names are kept as they are.
               if(!TextUtils.isEmpty(citiName) && (citiName.endsWith("市")||citiName.endsWith("省"))){
                   citiName = citiName.substring(0,citiName.length()-1);//去掉末尾的“市”或“省”字
               }

                // The name is set on the shared Variable, saved under LOCATION_CHANGE_CITY, and
                // posted to three event channels: this sign plus two fixed signs. Then the host
                // context is cast to BaseSimpleActivity and finished, so it must be one.
                Variable.MIX8_CITY_NAME = citiName;
                SharedPreferenceService.getInstance(mContext).put("LOCATION_CHANGE_CITY", citiName);
                EventUtil.getInstance().post(sign, "fresh_cityName", Variable.MIX8_CITY_NAME);
                EventUtil.getInstance().post("fresh_column_name_sign", "fresh_column_name", Variable.MIX8_CITY_NAME);
                EventUtil.getInstance().post("fresh_live_column_name_sign", "fresh_column_name", Variable.MIX8_CITY_NAME);
                ((BaseSimpleActivity) mContext).finish();
            }
        });
        return convertView;
    }

    final static class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the char code of the first sort letter, so 'B' gives 66; an empty sort
        // string throws.
        return ((MixCitySortModel) items.get(position)).getSortLetters().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // Scans all items in order and returns the first row whose uppercased first letter has
        // this code, or -1 if no row matches.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = ((MixCitySortModel) items.get(i)).getSortLetters().toUpperCase();
            char firstChar = sortStr.charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        // No section labels are provided.
        return null;
    }
}
