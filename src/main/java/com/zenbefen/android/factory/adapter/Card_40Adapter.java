/*
 * Binds CardPicBean items to rows inflated from home_40_item, each showing a title and an image
 * sized from Variable.WIDTH. A click on a row is forwarded to the OnItemClickListener given
 * through the setter. appendData adds items and clearData removes all, each followed by a full
 * refresh.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.CardPicBean;
import com.zenbefen.android.factory.modcardbase.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class Card_40Adapter extends RecyclerView.Adapter<RVBaseViewHolder> {

    private List items = new ArrayList();
    private Context context;
    private int index_pic_width;
    private int index_pic_height;
    private OnItemClickListener onItemClickListener;

    public Card_40Adapter(Context context) {
        this.context = context;
        // The image width is 0.3866 of Variable.WIDTH and its height is 0.517 of that width, each
        // cut to int. A width value of 1080 gives 417 by 215.
        index_pic_width = (int) (Variable.WIDTH * 0.3866);
        index_pic_height = (int) (index_pic_width * 0.517);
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
        View mView = LayoutInflater.from(context).inflate(R.layout.home_40_item, parent, false);
        // The row width is forced to the image width, so each row is exactly as wide as its
        // picture.
        mView.getLayoutParams().width = index_pic_width;
        return new RVBaseViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position) {
        final CardPicBean cardPicBean = (CardPicBean) items.get(position);
        holder.retrieveView(R.id.card_index_pic_iv).getLayoutParams().width = index_pic_width;
        holder.retrieveView(R.id.card_index_pic_iv).getLayoutParams().height = index_pic_height;
        holder.setTextView(R.id.card_title_tv, cardPicBean.getTitle());
        holder.setImageView(R.id.card_index_pic_iv, cardPicBean.getUrl(), index_pic_width, index_pic_height);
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
