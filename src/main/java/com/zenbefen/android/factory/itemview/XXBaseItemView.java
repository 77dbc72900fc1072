/*
 * Base list cell for a content item. A subclass supplies the inflated itemView and the cover size,
 * and this class wires the shared title, cover, time and audience widgets. Call order matters: the
 * subclass sets itemView and then calls initView. setData fills the widgets from an XXContentBean,
 * and setListener routes a debounced click to onItemViewClickListener with the bound bean. setData
 * writes through fields that only initView assigns, so it must come after initView.
 */
package com.zenbefen.android.factory.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.BaseBean;
import com.zenbefen.android.factory.bean.XXContentBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.factory.xxutil.XXUtil;

public abstract class XXBaseItemView extends LinearLayout {
    protected Context context;
    protected String sign;
    protected View itemView;
    protected int position;
    /**
     * Filled by setImageSize. Used both for the cover's layout params and as the target size
     * passed to the image loader.
     */
    protected int imgWidth, imgHeight;//图片宽高
    protected RelativeLayout xxAvatarLayout;
    protected ImageView xxIndexpicImg;
    protected TextView xxTitleTv;
    protected LinearLayout xxTimeLayout;
    protected TextView xxTimeTv;
    protected ImageView xxAttentionImg;
    protected TextView xxAttentionTv;
    protected ImageView rlFollowGender;
    /**
     * Last bean bound by setData. It stays null until setData receives an XXContentBean, so a
     * click before that passes null to the subclass.
     */
    protected XXContentBean contentBean;

    public XXBaseItemView(Context mContext,String sign) {
        super(mContext);
        this.context = mContext;
        this.sign = sign;
    }
    //==============================================抽象函数内容 start
    protected abstract void setImageSize();
    protected abstract void onItemViewClickListener(Context context,XXContentBean bean);
    //==============================================抽象函数内容 end

    public void initView() {

        // If the subclass has not assigned itemView, nothing is added and every widget field stays
        // null.
        if (null == itemView) {
            return;
        }
        addView(itemView);
        xxAvatarLayout = (RelativeLayout) itemView.findViewById(R.id.xx_avatar_layout);
        xxIndexpicImg = (ImageView) itemView.findViewById(R.id.xx_indexpic_img);
        xxTitleTv = (TextView) itemView.findViewById(R.id.xx_title_tv);
        xxTimeLayout = (LinearLayout) itemView.findViewById(R.id.xx_time_layout);
        xxTimeTv = (TextView) itemView.findViewById(R.id.xx_time_tv);
        xxAttentionImg = (ImageView) itemView.findViewById(R.id.xx_attention_img);
        xxAttentionTv = (TextView) itemView.findViewById(R.id.xx_attention_tv);

        // The subclass sets imgWidth and imgHeight here, and this must happen before the layout
        // params below read them.
        setImageSize();

        // Skips cells whose layout has no cover image or whose image has no layout params yet.
        if (xxIndexpicImg != null && xxIndexpicImg.getLayoutParams() != null) {//图片区宽高
            xxIndexpicImg.getLayoutParams().width = imgWidth;
            xxIndexpicImg.getLayoutParams().height = imgHeight;
        }

    }

    public void setData(int position, BaseBean data) {
        // Beans of any other type are ignored, so the widgets and position keep their previous
        // values.
        if (data instanceof XXContentBean) {
            this.position = position;
            this.contentBean = (XXContentBean) data;
            xxTitleTv.setText(contentBean.getTitle());
            xxAttentionTv.setText(context.getResources().getString(R.string.audience_num, contentBean.getAudience_num()));

            setImage(xxIndexpicImg, contentBean.getCover());
            // When formatting returns null, the time text is left as it was.
            String timeStamp = XXUtil.getTimeFormat(context, contentBean.getCreate_time());
            if (timeStamp != null ) {
                xxTimeTv.setText(timeStamp);
            }
        }
    }

    /**
     * OnClickEffectiveListener keeps its click time in a static field, so this cell shares its 500
     * ms window with every other debounced click.
     */
    public void setListener() {
        itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                onItemViewClickListener(context,contentBean);
            }
        });
    }


    private void setImage(final ImageView image, final String url) {
        // A null or empty URL skips loading and the image keeps what it already showed. Otherwise
        // the image loads at imgWidth by imgHeight with a placeholder icon.
        if (!TextUtils.isEmpty(url)) {
            ImageLoaderUtil.loadingImg(context, url, image, R.mipmap.xx_host_icon_anchor_375, imgWidth, imgHeight);
        }
    }
}
