/*
 * Shows live-room member avatars in a RecyclerView, one icon per user bean. Each bind first resets
 * the icon to the default image, then loads the avatar URL and stores the bean in the icon's tag.
 * Icon taps go to the listener with only the clicked view, so the listener reads the user from
 * that tag.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.XXUserBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.xxlivebase.R;

import java.util.List;

/**
 * 直播成员头像列表adapter
 */
public class ModXingXiuLiveMemberAdapter extends RecyclerView.Adapter<ModXingXiuLiveMemberAdapter.ViewHolder> {
    private Context context;
    private List<XXUserBean> items;
    private MemberIconClickListener listener;

    public ModXingXiuLiveMemberAdapter(Context context, List<XXUserBean> items, MemberIconClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, while image loading uses the context given to the
        // constructor.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mod_xx_live_item_rv_avatar, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Resets the icon first so a reused row doesn't show the previous member's avatar while
        // the new one loads.
        holder.reset();
        XXUserBean bean = items.get(position);
        // The bean rides on the tag because memberIconClick receives only the view.
        holder.iv_icon.setTag(bean);
        // An empty avatar is passed as an empty URL, so the loader has to fall back to the default
        // icon.
        String url = "";
        if (!Util.isEmpty(bean.getAvatar())) {
            url = bean.getAvatar();
        }
        ImageLoaderUtil.loadingImg(context,  url, holder.iv_icon,
                R.mipmap.xx_core_icon_user_40, Util.toDip(32), Util.toDip(32));
        holder.iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.memberIconClick(view);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return items == null ? 0 : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_icon;
        public ViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_avatar_avatar);
        }

        public void reset() {
            // Uses the same default icon that the image loader gets as its placeholder.
            iv_icon.setImageResource(R.mipmap.xx_core_icon_user_40);
        }
    }

    public interface MemberIconClickListener {
        void memberIconClick(View view);
    }


}
