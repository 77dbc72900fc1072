/*
 * Shows video and audio entries two to a row. Each list item is a List<VodBean> of one or two
 * entries, and getView binds them to a left and a right cell. The constructor reads the module
 * settings once and works out one image size from the screen width. initPic applies that size when
 * a row is first inflated. setInfo fills one cell and attaches a click listener that calls
 * goVodDetail, which builds a detail route from the module's uniqueid plus the entry's id and
 * name, then navigates through Go2Util.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle3.R;
import com.zenbefen.android.factory.ui.views.imageview.RoundImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModMixMediaStyle3VodAdapter extends DataListAdapter {
    private Context mContext;
    /**
     * Pixel size of every cell image; set once in the constructor and shared by initPic and the
     * image loader.
     */
    private int width,height;
    private boolean listHiddenLogoIcon,showCellTime;
    private Float vodListImgRadian;
    private String vodListCustomOutlink;
    private boolean listShowBrief;
    private Map<String, String> module_data;
    private String sign;
    public ModMixMediaStyle3VodAdapter(Context context, Map<String, String> module_data) {
        mContext = context;
        this.module_data = module_data;
        // Module unique id; goVodDetail uses it as the base of the detail route.
        sign = ConfigureUtils.getMultiValue(module_data, "uniqueid", "");
        // Two cells share the screen width less 30dp of margin; for example a 1080px screen where
        // dip2px(30) is 90 gives (1080 - 90) / 2 = 495px per cell.
        width = (Variable.WIDTH - Util.dip2px(30)) / 2;
        // Height keeps a 0.668 ratio to the width and is truncated: 495 * 0.668 = 330.66, so 330.
        height = (int) (width * 0.668);
        listHiddenLogoIcon = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/listHiddenLogoIcon", "0"));
        showCellTime = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showCellTime", ""));
        // Corner radius defaults to 5 and is rounded to an int when applied in initPic.
        vodListImgRadian = ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, "attrs/vodListImgRadian", "5"));
        vodListCustomOutlink = ConfigureUtils.getMultiValue(module_data, "attrs/vodListCustomOutlink", "");
        listShowBrief = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/listShowBrief", "0"));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Sizing and icon visibility are set only on newly inflated rows; a recycled row reuses
        // the holder stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mixmedia3_list_item, null);
            holder.mixmedia_list_item4_audio_layout1 = (RelativeLayout) convertView.findViewById(R.id.mixmedia_list_item4_audio_layout1);
            holder.mixmedia_list_item4_audio_image1 = (RoundImageView) convertView.findViewById(R.id.mixmedia_list_item4_audio_image1);
            holder.mixmedia_list_item4_audio_icon1 = (ImageView) convertView.findViewById(R.id.mixmedia_list_item4_audio_icon1);
            holder.mixmedia_list_item4_audio_name1 = (TextView) convertView.findViewById(R.id.mixmedia_list_item4_audio_name1);
            holder.mixmedia_list_item4_audio_biref1 = (TextView) convertView.findViewById(R.id.mixmedia_list_item4_audio_biref1);
            holder.mixmedia_list_item4_audio_layout2 = (RelativeLayout) convertView.findViewById(R.id.mixmedia_list_item4_audio_layout2);
            holder.mixmedia_list_item4_audio_image2 = (RoundImageView) convertView.findViewById(R.id.mixmedia_list_item4_audio_image2);
            holder.mixmedia_list_item4_audio_icon2 = (ImageView) convertView.findViewById(R.id.mixmedia_list_item4_audio_icon2);
            holder.mixmedia_list_item4_audio_name2 = (TextView) convertView.findViewById(R.id.mixmedia_list_item4_audio_name2);
            holder.mixmedia_list_item4_audio_biref2 = (TextView) convertView.findViewById(R.id.mixmedia_list_item4_audio_biref2);
            initPic(holder.mixmedia_list_item4_audio_image1);
            initPic(holder.mixmedia_list_item4_audio_image2);
            // Starts visible; setInfo then sets each icon's visibility per entry.
            holder.mixmedia_list_item4_audio_icon1.setVisibility(View.VISIBLE);
            holder.mixmedia_list_item4_audio_icon2.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Index 0 of this list feeds the left cell and index 1 feeds the right cell.
        List<VodBean> vodList = (List<VodBean>) items.get(position);
        if (vodList == null) {
            return null;
        }

        // Needs at least one element, because get(0) runs before any size check.
        VodBean vodBean1 = vodList.get(0);
        if (vodBean1 != null) {
            Util.setVisibility(holder.mixmedia_list_item4_audio_layout1,View.VISIBLE);
            setInfo(vodBean1, holder.mixmedia_list_item4_audio_image1, holder.mixmedia_list_item4_audio_name1,holder.mixmedia_list_item4_audio_biref1, holder.mixmedia_list_item4_audio_icon1,holder.mixmedia_list_item4_audio_layout1);
        } else {
            Util.setVisibility(holder.mixmedia_list_item4_audio_layout1,View.GONE);
        }

        // Only a list of exactly two fills the right cell. Any other size leaves it INVISIBLE, so
        // the cell keeps its space in the layout, unlike the GONE used for a missing left entry.
        if (vodList.size() == 2) {
            VodBean vodBean2 = vodList.get(1);
            if (vodBean2 != null) {
                Util.setVisibility(holder.mixmedia_list_item4_audio_layout2,View.VISIBLE);
                setInfo(vodBean2, holder.mixmedia_list_item4_audio_image2, holder.mixmedia_list_item4_audio_name2,holder.mixmedia_list_item4_audio_biref2, holder.mixmedia_list_item4_audio_icon2,holder.mixmedia_list_item4_audio_layout2);
            } else {
                Util.setVisibility(holder.mixmedia_list_item4_audio_layout2,View.INVISIBLE);
            }
        } else {
            Util.setVisibility(holder.mixmedia_list_item4_audio_layout2,View.INVISIBLE);
        }

        return convertView;
    }

    private void initPic(RoundImageView imageView) {
        // The new params carry only the computed size, so each image is width by height from the
        // constructor.
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(width, height);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The float radius is rounded, so 4.6 and 5.0 both become 5.
        imageView.setBorderRadius(Math.round(vodListImgRadian));
        imageView.setLayoutParams(linearParams);
    }

    private void setInfo(final VodBean vodBean, ImageView imageView, TextView textView, TextView bjView,ImageView iconView,View layout) {

        // A null icon is passed as an empty string, so the loader always gets a non-null URL.
        ImageLoaderUtil.loadingImgWithOutAnim(mContext,vodBean.getIcon() != null ? vodBean.getIcon() : "", imageView, width, height);

        textView.setText(vodBean.getName());
        // The hide-logo setting overrides the media type, so no play icon shows at all when it is
        // on.
        if (listHiddenLogoIcon){
            iconView.setVisibility(View.GONE);
        }else {
            iconView.setVisibility(View.VISIBLE);
            // Only an is_audio of exactly "1" picks the audio icon. Any other value, including
            // null, picks the video icon.
            if (TextUtils.equals("1",vodBean.getIs_audio())){
                ThemeUtil.setImageResource(iconView,R.drawable.mixmedia3_list_play_audio_icon);
            }else {
                ThemeUtil.setImageResource(iconView,R.drawable.mixmedia3_list_play_video_icon);
            }
        }

        Long longTime = 0L;
        String updatetime = "";
        try {
            // The update time is read in seconds and multiplied by 1000 for milliseconds; for
            // example "86400" becomes 86400000.
            longTime = ConvertUtils.toLong(vodBean.getContent_update_time()) * 1000;
            updatetime = DataConvertUtil.timestampToString(longTime, "MM月dd日");
        }catch (Exception e){

        }
        // In brief mode the brief always shows. Otherwise the cell shows the update label and the
        // date, and only when showCellTime is on. If parsing above failed, the label appears with
        // an empty date.
        if (listShowBrief){
            bjView.setText(vodBean.getBrief());
            bjView.setVisibility(View.VISIBLE);
        }else {
            bjView.setText(mContext.getString(R.string.update_to) + "  " + updatetime);
            bjView.setVisibility(showCellTime ? View.VISIBLE : View.GONE);
        }

        // The listener captures this entry, so rebinding a recycled cell replaces it with the new
        // entry's listener.
        layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goVodDetail(vodBean);
            }
        });
    }

    private void goVodDetail(VodBean vodBean) {
        Bundle bundle = new Bundle();
        // The id and name are passed twice: in the bundle for the target screen, and as route
        // parameters joined into the detail sign.
        bundle.putString("id", vodBean.getId()); // 详情ID
        bundle.putString("name", vodBean.getName()); // 列表名称
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id", vodBean.getId());
        paramsMap.put("name", vodBean.getName());
        String detailSign = Go2Util.join(sign, "ModMixMediaStyle3ColumnDetail1",paramsMap);
        // The entry's link URL and the module's custom outlink setting are passed along with the
        // route; Go2Util.goTo chooses the destination.
        Go2Util.goTo(mContext, detailSign,vodBean.getLinkurl(), vodListCustomOutlink, bundle);
    }

    /**
     * Caches the ten views of one row, five for each cell, so findViewById runs only once per
     * inflated row.
     */
    class ViewHolder {
        RelativeLayout mixmedia_list_item4_audio_layout1;
        ImageView mixmedia_list_item4_audio_icon1;
        RoundImageView mixmedia_list_item4_audio_image1;
        TextView mixmedia_list_item4_audio_name1;
        TextView mixmedia_list_item4_audio_biref1;
        RelativeLayout mixmedia_list_item4_audio_layout2;
        ImageView mixmedia_list_item4_audio_icon2;
        RoundImageView mixmedia_list_item4_audio_image2;
        TextView mixmedia_list_item4_audio_name2;
        TextView mixmedia_list_item4_audio_biref2;
    }
}
