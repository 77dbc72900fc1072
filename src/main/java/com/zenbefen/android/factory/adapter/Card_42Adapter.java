/*
 * Binds CardPicBean items to rows inflated from home_cardnew_42_item_view, each showing an image,
 * title, subscriber name and formatted creation time. A click on a row goes to the
 * OnItemClickListener from the setter. The image has a fixed height and a 16:9 width, and each row
 * is made as wide as its image. appendData and clearData change the list and refresh it in full.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.CardPicBean;
import com.zenbefen.android.factory.modcardbase.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.ArrayList;
import java.util.List;

public class Card_42Adapter extends RecyclerView.Adapter<RVBaseViewHolder> {

    private List items = new ArrayList();
    private Context context;
    private int index_pic_width;
    private int index_pic_height;
    private OnItemClickListener onItemClickListener;

    public Card_42Adapter(Context context) {
        this.context = context;
        // Height comes from Util.toDip(119), and width is that height times 16 divided by 9 in
        // integer math. A height of 238 gives 3808 / 9 = 423.
        index_pic_height = Util.toDip(119);
        index_pic_width = index_pic_height * 16 / 9;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void appendData(ArrayList mList) {
        // A null batch throws here, since it goes straight to addAll.
        items.addAll(mList);
        notifyDataSetChanged();
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(context).inflate(R.layout.home_cardnew_42_item_view, parent, false);
        mView.getLayoutParams().width = index_pic_width;
        return new RVBaseViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position) {
        final CardPicBean cardPicBean = (CardPicBean) items.get(position);
        holder.retrieveView(R.id.home_cardnew_42_item_pic).getLayoutParams().width = index_pic_width;
        holder.retrieveView(R.id.home_cardnew_42_item_pic).getLayoutParams().height = index_pic_height;
        holder.setTextView(R.id.home_cardnew_42_item_title, cardPicBean.getTitle());
        holder.setImageView(R.id.home_cardnew_42_item_pic, cardPicBean.getUrl(), index_pic_width, index_pic_height);

        CircleImageView mImageView = (CircleImageView) holder.retrieveView(R.id.home_cardnew_42_item_avatar);
        // A null subscriber logo is passed as an empty string, with card42_default_avatar as the
        // drawable argument and 16 dp converted by dip2px for both sides.
        ImageLoaderUtil.loadingImg(context, cardPicBean.getSubscribe_logo() == null?"":cardPicBean.getSubscribe_logo(), mImageView, R.drawable.card42_default_avatar, Util.dip2px(16), Util.dip2px(16));

        // The avatar view is then set not visible through the holder, so it does not show in the
        // row whatever logo was loaded.
        holder.setVisibiity(R.id.home_cardnew_42_item_avatar,false);

        holder.setTextView(R.id.home_cardnew_42_item_name, cardPicBean.getSubscribe_name());
        holder.setTextView(R.id.home_cardnew_42_item_time, DataConvertUtil.standard_MixList(cardPicBean.getCreate_time(),"yyyy-MM-dd HH:mm:ss"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a click does nothing; the bean is captured per bind, so a
                // recycled row reports the item it now shows.
                if(onItemClickListener!=null){
                    onItemClickListener.setOnItemClickListener(cardPicBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public interface OnItemClickListener{
        void setOnItemClickListener(CardPicBean cardPicBean);
    }
}
