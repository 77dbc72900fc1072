/*
 * Recorded-video cell with a square cover. Clicking it opens playback, and for the host a delete
 * button posts a delete event carrying the item's position and id.
 */
package com.zenbefen.android.factory.itemview;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.XXContentBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.factory.xxutil.XXUtil;
import com.zenbefen.android.library.EventUtil;

public class XXItemView4 extends XXBaseItemView {

    private ImageView xxRecordVideoDelete;
    private boolean isHost;

    public XXItemView4(Context mContext,String sign,boolean isHost) {
        super(mContext,sign);
        this.context = mContext;
        this.isHost = isHost;

    }

    @Override
    protected void setImageSize() {
        // Half the stored width on each side; for example, a width of 1080 gives a 540 by 540
        // cover.
        imgWidth = Variable.WIDTH / 2;
        imgHeight = Variable.WIDTH / 2;
    }

    @Override
    public void initView() {
        // Must run before super.initView, which returns early when itemView is still null.
        itemView = LayoutInflater.from(context).inflate(R.layout.mod_xx_item_4, null);
        super.initView();

        xxRecordVideoDelete = (ImageView) itemView.findViewById(R.id.xx_record_video_delete);

        // Only the host sees the delete button.
        if(isHost){
            Util.setVisibility(xxRecordVideoDelete,View.VISIBLE);
        }else{
            Util.setVisibility(xxRecordVideoDelete,View.GONE);
        }
    }
    @Override
    public void setListener() {
        // Requires initView first, because the delete button field is assigned there.
        super.setListener();

        xxRecordVideoDelete.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                // The receiver subscribed under sign gets the list position and content id, which
                // is enough to drop the row. This relies on setData having already bound
                // contentBean.
                bundle.putInt("position",position);
                bundle.putString("content_id",contentBean.getId());
                EventUtil.getInstance().post(sign,"delete_record_video" ,bundle);
            }
        });
    }

    @Override
    protected void onItemViewClickListener(Context context,XXContentBean bean) {
        // Opens the record for playback under the live_record type.
        XXUtil.goToWatchPlay(context, sign,"live_record",null, bean, false,null);
    }


}
