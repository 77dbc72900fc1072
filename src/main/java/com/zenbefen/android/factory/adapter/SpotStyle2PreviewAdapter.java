/*
 * Binds SpotBean items to compact preview rows and opens the matching detail page on tap. Each row
 * shows a cover image, a title and a formatted start date. The constructor reads the module
 * configuration for sign once. getView reuses the ViewHolder kept in each row's tag and sets a
 * fresh click listener on every bind, so a recycled row follows its current bean. The choice of
 * merged, live or plain detail page follows the same order as in SpotStyle2Adapter.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modspotstyle2.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.Map;

public class SpotStyle2PreviewAdapter extends DataListAdapter {

    private Context mContext;
    protected String sign;
    private Map<String, String> module_data;
    private boolean isTextAndLiveDetail;

    public SpotStyle2PreviewAdapter(Context context, String sign) {
        this.mContext = context;
        this.sign = sign;
        module_data = ConfigureUtils.getModuleData(sign);
        // Defaults to "0". When true, every tap goes to the merged detail page whatever the
        // live_type.
        isTextAndLiveDetail = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isTextAndLiveDetail", "0"));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.spot2_list_item4_spot_preview_item, null);
            viewHolder.live_spot_preview_img = (ImageView) convertView.findViewById(R.id.live_spot_preview_img);
            viewHolder.live_spot_preview_title = (TextView) convertView.findViewById(R.id.live_spot_preview_title);
            viewHolder.live_spot_preview_time = (TextView) convertView.findViewById(R.id.live_spot_preview_time);
            viewHolder.live_spot_preview_tag = (TextView) convertView.findViewById(R.id.live_spot_preview_tag);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final SpotBean bean = (SpotBean) items.get(position);
        // The image is requested at 150 by 110 dip whatever the view's own size. The last argument
        // is 0, where SpotStyle2Adapter passes ImageLoaderUtil.loading_400.
        SpotUtil.loadImage(mContext, bean.getIndexPic(), viewHolder.live_spot_preview_img, Util.toDip(150), Util.toDip(110), 0);
        Util.setText(viewHolder.live_spot_preview_title, bean.getTitle());
        // start_time is in seconds, so it is multiplied by 1000 before being formatted as month,
        // day, hour and minute. A null or non-numeric value throws, and the catch clears the
        // field, which also removes text left over from a recycled row.
        try {
            viewHolder.live_spot_preview_time
                    .setText(DataConvertUtil.timestampToString(Long.parseLong(bean.getStart_time()) * 1000, "MM月dd日  HH:mm"));
        } catch (Exception e) {
            viewHolder.live_spot_preview_time.setText("");
        }
        convertView.setOnClickListener(new OnClickEffectiveListener() {

            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                // The merged page wins over live_type. Only live_type "1" reads the live detail
                // style from module_data at click time, with ModSpotStyle2LiveDetail as the
                // default. All other values open ModSpotStyle2Detail.
                if (isTextAndLiveDetail) {
                    String face_sign = Go2Util.join(sign, "ModSpotStyle2MergerDetail", null);
                    Go2Util.goTo(mContext, face_sign, bean.getOutlink(), "", bundle);
                } else if (TextUtils.equals(bean.getLive_type(), "1")) {
                    String spotLiveDetailStyle = ConfigureUtils.getMultiValue(module_data, "attrs/spotLiveDetailStyle", "ModSpotStyle2LiveDetail");
                    String face_sign = Go2Util.join(sign, spotLiveDetailStyle, null);
                    Go2Util.goTo(mContext, face_sign, bean.getOutlink(), "", bundle);
                } else {
                    String face_sign = Go2Util.join(sign, "ModSpotStyle2Detail", null);
                    Go2Util.goTo(mContext, face_sign, bean.getOutlink(), "", bundle);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView live_spot_preview_img;
        TextView live_spot_preview_title, live_spot_preview_time, live_spot_preview_tag;
    }

}
