/*
 * Live chat panel that keeps messages newest-first in messageLists and shows them in a
 * RecyclerView with a reversed vertical layout, so index 0, the newest, sits at the bottom.
 * updateMessage puts one message at the front, while updateHistoryMessage appends older ones at
 * the end. initData posts an entry notice as the first message and removes it again after five
 * seconds.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.ModXingXiuLiveChatAdapter;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.library.im.bean.HGWsMessage;
import com.zenbefen.android.library.im.bean.HGWsUnknownMessage;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class ModXingXiuLiveChatView extends ModXingXiuBaseView {
    public ModXingXiuLiveChatRecyclerView rv_chat;
    public List<HGWsMessage> messageLists;
    public ModXingXiuLiveChatAdapter mLiveChatAdapter;
    private ModXingXiuLiveChatLinearLayoutManager mLinearLayoutManager;
    protected RelativeLayout view_chat_widgets;
    /**
     * Host id handed to the adapter; only the constructor that takes it also calls init here.
     */
    private String mLiveHostId;

    public ModXingXiuLiveChatView(Context context, String liveHostId) {
        super(context);
        this.mLiveHostId = liveHostId;
        init();
    }

    public ModXingXiuLiveChatView(Context context) {
        super(context);
    }

    public ModXingXiuLiveChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ModXingXiuLiveChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int setContentView() {
        return R.layout.mod_xx_live_chat_view_layout;
    }

    @Override
    protected void initView() {
        view_chat_widgets = root_view.findViewById(R.id.view_chat_widgets);
        rv_chat = root_view.findViewById(R.id.rv_live_chat);
        rv_chat.setItemAnimator(new DefaultItemAnimator());
        mLinearLayoutManager = new ModXingXiuLiveChatLinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        //倒序布局，最新消息显示在底部
        mLinearLayoutManager.setReverseLayout(true);
        rv_chat.setLayoutManager(mLinearLayoutManager);
        // Declares that adapter content changes do not change the RecyclerView's own size.
        rv_chat.setHasFixedSize(true);
        // New messages animate in over 100 ms.
        rv_chat.getItemAnimator().setAddDuration(100);
        messageLists = new ArrayList<>();
        // Each later change to messageLists is followed by a notify call on this adapter so the
        // list and the screen stay in step.
        mLiveChatAdapter = new ModXingXiuLiveChatAdapter(mContext, mLiveHostId, messageLists);
        rv_chat.addItemDecoration(new ModXingXiuChatRVDecoration(Util.dip2px(4)));
        rv_chat.setAdapter(mLiveChatAdapter);
    }

    @Override
    protected void initOther() {

    }

    @Override
    protected void initFirst() {

    }

    @Override
    protected void initData() {
        // Kept final so the delayed task can remove this exact notice instance later.
        final HGWsMessage hgWsMessage = new HGWsMessage();
        HGWsUnknownMessage unknownMessage = new HGWsUnknownMessage();
        unknownMessage.setMessage(ResourceUtils.getString(mContext, R.string.xx_live_enter));
        hgWsMessage.setContent(unknownMessage);
        updateMessage(hgWsMessage);
        // The delay runs on Util's handler, and the list change is then sent to the UI thread
        // through mActivity.
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // After 5 s the entry notice is removed, wherever it sits in the list.
                        if (messageLists.remove(hgWsMessage)) {
                            // A full refresh is used because the notice's position is not tracked.
                            mLiveChatAdapter.notifyDataSetChanged();
                            // Scrolls back to index 0 so the newest message stays in view at the
                            // bottom.
                            mLinearLayoutManager.scrollToPositionWithOffset(0, 0);
                        }
                    }
                });
            }
        }, 5000);
    }

    @Override
    protected void initListener() {

    }

    /**
     * 更新聊天数据
     */
    public void updateMessage(HGWsMessage hgWsMessage) {
        // Index 0 is drawn at the bottom because of the reversed layout, so the new message
        // appears there and the view scrolls to it.
        messageLists.add(0, hgWsMessage);
        mLiveChatAdapter.notifyItemInserted(0);
        mLinearLayoutManager.scrollToPositionWithOffset(0, 0);
    }

    public void updateHistoryMessage(ArrayList<HGWsMessage> hgWsMessages) {
        // An empty batch is ignored. Appended messages land at the end of the list, the top of the
        // screen, so a batch must be ordered newest-first to read correctly.
        if (hgWsMessages.size() > 0) {
            messageLists.addAll(hgWsMessages);
            mLiveChatAdapter.notifyDataSetChanged();
            mLinearLayoutManager.scrollToPositionWithOffset(0, 0);
        }
    }

}
