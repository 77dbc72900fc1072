/*
 * Binds CardPicBean items to rows from home_cardnew_43_item_view that show a square image, a title
 * and the subscriber name. A click on a row is passed to the OnItemClickListener from the setter.
 * The list grows only through appendData and is emptied by clearData, each followed by a full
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

public class Card_43Adapter extends RecyclerView.Adapter<RVBaseViewHolder> {

    private List items = new ArrayList();
    private Context context;
    private int index_pic_width;
    private int index_pic_height;
    private OnItemClickListener onItemClickListener;

    public Card_43Adapter(Context context) {
        this.context = context;
        // Width and height are both half of Variable.WIDTH in integer division, so the image is
        // square. A value of 1080 gives 540 by 540, and 1081 also gives 540.
        index_pic_width = Variable.WIDTH / 2;
        index_pic_height = Variable.WIDTH / 2;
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
        View mView = LayoutInflater.from(context).inflate(R.layout.home_cardnew_43_item_view, parent, false);
        // Each row is made as wide as its image, which is half of Variable.WIDTH.
        mView.getLayoutParams().width = index_pic_width;
        return new RVBaseViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position) {
        final CardPicBean cardPicBean = (CardPicBean) items.get(position);
        // The image gets the square size on every bind, and the same size goes to setImageView.
        holder.retrieveView(R.id.home_cardnew_43_item_pic).getLayoutParams().width = index_pic_width;
        holder.retrieveView(R.id.home_cardnew_43_item_pic).getLayoutParams().height = index_pic_height;
        holder.setTextView(R.id.home_cardnew_43_item_title, cardPicBean.getTitle());
        holder.setImageView(R.id.home_cardnew_43_item_pic, cardPicBean.getUrl(), index_pic_width, index_pic_height);
        holder.setTextView(R.id.home_cardnew_43_item_name, cardPicBean.getSubscribe_name());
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
