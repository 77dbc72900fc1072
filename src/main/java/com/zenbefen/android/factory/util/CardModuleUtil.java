/*
 * Maps a card's module id to corner-label data: a membership check over a fixed set of module ids,
 * a text label from string resources, and an icon from drawables. The label and icon methods hide
 * the target view when the id has no mapping, and a null moduleId throws in both because equals is
 * called on it.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.lib_base.base.BaseApplication;
import com.zenbefen.android.factory.modcardbase.R;
import com.zenbefen.android.factory.util.ui.ThemeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CardModuleUtil {
    /*
	*
	* 是否是实时栏目
	*/
    public static boolean isFooter(String about_module){
        // Membership is an exact, case-sensitive match against five ids; null or any other id
        // returns false.
        String moudle[] = new String[]{"live", "vod", "news","special", "tuji"};
        List<String> list = new ArrayList<>(Arrays.asList(moudle));
        return list.contains(about_module);
    }
    /*
	*
	* 实时栏目设置角标
	* */
    public static void getModuleLabModuleText(String moduleId, TextView textview) {
        // Each id maps to one string resource; newfeature gets a label here but no icon in the
        // method below.
        String text = "";
        if (moduleId.equals("live")) {
            text = BaseApplication.getInstance().getString(R.string.card_live);
        } else if (moduleId.equals("vod")) {
            text = BaseApplication.getInstance().getString(R.string.card_video);
        } else if (moduleId.equals("special")) {
            text = BaseApplication.getInstance().getString(R.string.card_special);
        } else if (moduleId.equals("tuji")) {
            text = BaseApplication.getInstance().getString(R.string.card_tuji);
        } else if (moduleId.equals("newfeature")) {
            text = BaseApplication.getInstance().getString(R.string.card_newfuncation);
        }

        if (!TextUtils.isEmpty(text)) {
            textview.setText(text);
            textview.setVisibility(View.VISIBLE);
        } else {
            textview.setVisibility(View.GONE);
        }
    }

    /*
    *
    * 实时栏目设置角标
    * */
    public static void getModuleLabModuleResource(Context mContext, String moduleId, ImageView imageview) {
        // live and vod share the video icon; a resource id of 0 means no mapping and hides the
        // view.
        int resouse = 0;
        if (moduleId.equals("live") || moduleId.equals("vod")) {
            resouse = R.drawable.card_newvideo_icon;
        } else if (moduleId.equals("tuji")) {
            resouse = R.drawable.card_newpic_icon;
        } else if (moduleId.equals("special")) {
            resouse = R.drawable.card_specialpic_icon;
        }
        if (resouse == 0){
            imageview.setVisibility(View.GONE);
        }else {
            ThemeUtil.setImageResource(mContext, imageview, resouse);
            imageview.setVisibility(View.VISIBLE);
        }
    }

}
