/*
 * Holds the views of a chat row and looks up only those that belong to its view type. Type 0 finds
 * the parent layout and the user name, and type 1 finds the notification text. Any other type
 * finds nothing, and fields that are not found stay null.
 */
package com.zenbefen.android.factory.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.xxlivebase.R;

public class ModXingXiuChatRVViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout ll_parent;//用户发言
    public TextView tv_userName;
    public TextView tv_notification;//聊天消息

    public ModXingXiuChatRVViewHolder(View itemView, int viewType) {
        super(itemView);
        switch (viewType) {
            case 0:
                ll_parent = (LinearLayout) itemView.findViewById(R.id.ll_item);
                tv_userName = (TextView) itemView.findViewById(R.id.tv_userName);
                break;
            case 1:
                tv_notification = (TextView) itemView.findViewById(R.id.tv_notification);
                break;
        }
    }

}
