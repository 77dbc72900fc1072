/*
 * Renders live-room chat in a RecyclerView with two layouts: TEXT messages use the normal comment
 * layout, and every other type uses the notification layout. Binding casts the message content to
 * the class that matches its type. It then builds the display text and colours it with spans. A
 * sender whose user id equals the host id gets a different name colour. Taps on TEXT and NOTIFY
 * rows go to an optional listener along with the message.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.library.im.bean.HGWsMessage;
import com.zenbefen.android.library.im.bean.HGWsMessageContent;
import com.zenbefen.android.library.im.bean.HGWsMessageType;
import com.zenbefen.android.library.im.bean.HGWsNotifyMessage;
import com.zenbefen.android.library.im.bean.HGWsTextMessage;
import com.zenbefen.android.library.im.bean.HGWsUnknownMessage;
import com.zenbefen.android.library.im.bean.HGWsUserInfo;
import com.zenbefen.android.util.ResourceUtils;

import java.util.List;

/**
 * 直播聊天| 评论
 */
public class ModXingXiuLiveChatAdapter extends RecyclerView.Adapter<ModXingXiuChatRVViewHolder> {
    /**
     * Kept by reference and read on each bind, so the caller must notify the adapter after
     * changing the list.
     */
    private List<HGWsMessage> messageBeans;
    private OnclickListener mOnclickListener;
    private Context mContext;
    /**
     * Compared with each sender's user id to give the host a different name colour.
     */
    protected String mLiveHostId;

    public static final int ITEM_TYPE_NORMAL = 0;//普通信息
    public static final int ITEM_TYPE_NOTIFICATION = 1;//通知

    public ModXingXiuLiveChatAdapter(Context context, String liveHostId, List<HGWsMessage> messageBeans) {
        this.messageBeans = messageBeans;
        this.mContext = context;
        this.mLiveHostId = liveHostId;
    }

    public interface OnclickListener {
        void onClick(View view, HGWsMessage message);
    }



    /**
     * Only TEXT gets the normal type; NOTIFY, UNKNOW and any other type fall through to the
     * notification type.
     */
    @Override
    public int getItemViewType(int position) {
        HGWsMessageType type = messageBeans.get(position).getContent().getType();
        if (type == HGWsMessageType.TEXT) {
            return ModXingXiuLiveChatAdapter.ITEM_TYPE_NORMAL;
        } else if (type == HGWsMessageType.NOTIFY) {
            return ModXingXiuLiveChatAdapter.ITEM_TYPE_NOTIFICATION;
        }

        return ModXingXiuLiveChatAdapter.ITEM_TYPE_NOTIFICATION;
    }

    public void setOnclickListener(OnclickListener mOnclickListener) {
        this.mOnclickListener = mOnclickListener;
    }

    @NonNull
    @Override
    public ModXingXiuChatRVViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type picks the layout and is also passed to the holder, so each holder knows
        // which of its views exist.
        if (viewType == ModXingXiuLiveChatAdapter.ITEM_TYPE_NORMAL) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.mod_xx_host_live_item_rv_comment_normal, parent, false);
            return new ModXingXiuChatRVViewHolder(view, ModXingXiuLiveChatAdapter.ITEM_TYPE_NORMAL);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.mod_xx_host_live_item_rv_comment_notification, parent, false);
            return new ModXingXiuChatRVViewHolder(view, ModXingXiuLiveChatAdapter.ITEM_TYPE_NOTIFICATION);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final ModXingXiuChatRVViewHolder holder, int position) {
        final HGWsMessage message = messageBeans.get(position);
        HGWsMessageContent messageContent = message.getContent();
        HGWsUserInfo userInfo = messageContent.getUserInfo();
        HGWsMessageType type = messageBeans.get(position).getContent().getType();
        if (type == HGWsMessageType.TEXT) {
            // The cast relies on TEXT content always being an HGWsTextMessage, and the same holds
            // for the NOTIFY and UNKNOW casts below.
            HGWsTextMessage textMessage = (HGWsTextMessage)messageContent;
            String senderName = "";
            String s = textMessage.getContent();
            if (!TextUtils.isEmpty(userInfo.getName())) {
                senderName = userInfo.getName();
            } else {
                senderName = "游客";
            }
            // The formatted prefix carries the sender name, with "游客" used when the name is empty,
            // and the message body is appended after it.
            s = mContext.getString(R.string.xx_live_chat, senderName) + s;
            holder.tv_userName.setText(s);
            // Rebuilt from the plain string that is shown, so the span offsets match the displayed
            // text.
            SpannableStringBuilder ms = new SpannableStringBuilder(holder.tv_userName.getText().toString());

            ForegroundColorSpan fs = null;

            // An empty user id never counts as the host, even if mLiveHostId is empty too.
            if (!Util.isEmpty(userInfo.getUserId()) && TextUtils.equals(mLiveHostId, userInfo.getUserId())) {
                fs = new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_color_f6a623));
            } else {
                fs = new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_color_ffda81));
            }

            ForegroundColorSpan fs1 = null;

            // Chat messages get one body colour and other text messages another.
            if (textMessage.isChat()) {
                fs1 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.white));
            } else {
                fs1 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_color_ffdd00));
            }

            // Treats the first name-length-plus-one characters as the name part: for "Ann" the
            // name span covers 0 to 4 and the body span runs from 4 to the end.
            int length = senderName.length() + 1;

            ms.setSpan(fs,0,length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ms.setSpan(fs1,length,holder.tv_userName.getText().length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.tv_userName.setText(ms);
            // The listener is read when the click happens, so one set after binding still gets the
            // click.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnclickListener != null) {
                        mOnclickListener.onClick(holder.itemView, message);
                    }
                }
            });
        } else if (type == HGWsMessageType.NOTIFY) {
            // A notification is drawn in a single colour, and the view is made visible explicitly.
            HGWsNotifyMessage notifyMessage = (HGWsNotifyMessage)messageContent;
            holder.tv_notification.setText(notifyMessage.getMessage());
            holder.tv_notification.setTextColor(mContext.getResources().getColor(R.color.live_color_ffdd00));
            holder.tv_notification.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnclickListener != null) {
                        mOnclickListener.onClick(holder.itemView, message);
                    }
                }
            });
        } else if (type == HGWsMessageType.UNKNOW) {
            // An unknown message is shown as a fixed prefix string followed by its own message
            // text.
            HGWsUnknownMessage msg = (HGWsUnknownMessage)messageContent;
            holder.tv_notification.setText(ResourceUtils.getString(R.string.xx_live_unknow_tv) + msg.getMessage());
            SpannableStringBuilder ms = new SpannableStringBuilder(holder.tv_notification.getText().toString());

            ForegroundColorSpan fs = new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_color_ffdd00));

            ForegroundColorSpan fs1 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_color_ffdd00));

            // Splits the text at a fixed offset of five characters; the second span runs from
            // there to the end of the shown text.
            ms.setSpan(fs,0,5,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ms.setSpan(fs1,5,holder.tv_notification.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.tv_notification.setText(ms);
            holder.tv_notification.setVisibility(View.VISIBLE);
        }
   }

    @Override
    public int getItemCount() {
        // A null list shows as empty rather than failing.
        return messageBeans != null ? messageBeans.size() : 0;
    }


}
