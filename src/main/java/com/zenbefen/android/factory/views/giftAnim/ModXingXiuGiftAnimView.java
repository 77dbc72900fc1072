/*
 * Lays out two GiftFrameLayout rows, A and B, and decides where each incoming gift goes. addGift
 * merges a gift into a showing row that has the same user and gift id; otherwise starGiftAnimation
 * claims a free row after a 100 ms delay or stores the gift in giftSendModelList. When a row's
 * fade-out ends, its listener calls doGiftWaitingList, which loads a waiting entry into that same
 * row, so the queue drains one entry each time a row finishes.
 */
package com.zenbefen.android.factory.views.giftAnim;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import com.zenbefen.android.factory.bean.XXGiftBean;
import com.zenbefen.android.factory.bean.XXUserBean;
import com.zenbefen.android.factory.views.ModXingXiuBaseView;
import com.zenbefen.android.factory.views.giftAnim.GiftFrameLayout.GiftQueue;
import com.zenbefen.android.factory.xxlivebase.R;

import java.util.ArrayList;
import java.util.List;

/**
 * ①.礼物队列，通知
 * ②.礼物组合数累加与保存
 * ③.礼物组合数的动画
 * ④.礼物入场的动画
 * ⑤.滞留后移除
 */
public class ModXingXiuGiftAnimView extends ModXingXiuBaseView {
    private GiftFrameLayout mGiftFrameA;
    private GiftFrameLayout mGiftFrameB;

    List<GiftQueue> giftSendModelList = new ArrayList<>();
    /**
     * Created without a Looper, so the delayed starts run on the thread that built this view.
     */
    Handler mHandler = new Handler();
    /**
     * Cleared inside the delayed runnable, just before the row's animation is started.
     */
    private boolean mPendingA;
    private boolean mPendingB;

    public ModXingXiuGiftAnimView(Context context) {
        super(context);
        init();
    }

    public ModXingXiuGiftAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ModXingXiuGiftAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int setContentView() {
        return R.layout.mod_xx_live_view_gift_anim_layout_new;
    }

    @Override
    protected void initView() {
        mGiftFrameA = (GiftFrameLayout) root_view.findViewById(R.id.gift_frame_a);
        mGiftFrameB = (GiftFrameLayout) root_view.findViewById(R.id.gift_frame_b);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initFirst() {

    }

    @Override
    protected void initOther() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * 判断是否可以插入连击
     *
     * @return A或B正在展示同一用户的同一礼物时返回 true
     */
    public boolean isCombo(int userid, int giftId) {
        // Matches on the bound model only; doFinishAnim nulls the model when the fade starts, so a
        // leaving row no longer counts.
        if (mGiftFrameA.getModel() != null && mGiftFrameA.getModel().getUser().getId() == userid && mGiftFrameA.getModel().getGift().getId() == giftId) {
            return true;
        }

        return mGiftFrameB.getModel() != null && mGiftFrameB.getModel().getUser().getId() == userid && mGiftFrameB.getModel().getGift().getId() == giftId;
    }

    /**
     * Returns the next combo number for a matching row, checking A before B: a row bound to the
     * same user and gift with num 4 gives 5, and no match gives 0.
     */
    public int getComboNum(int userid, int giftId) {
        if (mGiftFrameA.getModel() != null && mGiftFrameA.getModel().getUser().getId() == userid && mGiftFrameA.getModel().getGift().getId() == giftId) {
            return mGiftFrameA.getModel().getNum() + 1;
        }

        return mGiftFrameB.getModel() != null && mGiftFrameB.getModel().getUser().getId() == userid && mGiftFrameB.getModel().getGift().getId() == giftId ? mGiftFrameB.getModel().getNum() + 1 : 0;
    }

    /**
     * 添加礼物 ,以及启动礼物动画。
     * 编排规则：A或B若正在播放同一礼物则累加数量；A/B若有空闲位置，则分配进礼物播放；A/B都在播放礼物，则把礼物收到队列中
     */
    public void addGift(XXUserBean user, XXGiftBean gift, int giftCount, boolean isComb) {

        // A gift from the same user with the same gift on a showing row only updates that row's
        // count, passing isComb on so the count is read as a total or as an increment.
        if (mGiftFrameA.isShowing() && mGiftFrameA.getModel() != null && mGiftFrameA.getModel().getUser().getId() == user.getId() && mGiftFrameA.getModel().getGift().getId() == gift.getId()) {
            mGiftFrameA.updateNum(giftCount, isComb);
        } else if (mGiftFrameB.isShowing() && mGiftFrameB.getModel() != null && mGiftFrameB.getModel().getUser().getId() == user.getId() && mGiftFrameB.getModel().getGift().getId() == gift.getId()) {
            mGiftFrameB.updateNum(giftCount, isComb);
        } else {
            GiftQueue model = new GiftQueue(user, gift, giftCount);
            starGiftAnimation(model);
        }
    }

    /**
     * 启动动画
     */
    private void starGiftAnimation(final GiftQueue model) {
        if (!mGiftFrameA.isShowing() && !mPendingA) {
            // Delayed by 100 ms before the start. isShowing only turns true when the animation
            // starts, so mPendingA holds slot A during this gap.
            mPendingA = true;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPendingA = false;
                    sendGiftAnimation(mGiftFrameA, model);
                }
            }, 100);
        } else if (!mGiftFrameB.isShowing() && !mPendingB) {
            mPendingB = true;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPendingB = false;
                    sendGiftAnimation(mGiftFrameB, model);
                }
            }, 100);
        } else {
            // 将礼物送进等待数组中

            synchronized (giftSendModelList) {
                // Waiting gifts from the same user with the same gift are summed into one entry: a
                // waiting 2 plus a new 3 becomes 5, and nothing is appended.
                boolean isAdd = false;
                for (int i = 0; i < giftSendModelList.size(); i++) {
                    if (giftSendModelList.get(i).getUser().getId() == model.getUser().getId() && giftSendModelList.get(i).getGift().getId() == model.getGift().getId()) {
                        int giftNum = giftSendModelList.get(i).getNum() + model.getNum();
                        giftSendModelList.get(i).setNum(giftNum);
                        isAdd = true;
                    }
                }
                if (!isAdd) {
                    giftSendModelList.add(model);
                }
            }
        }
    }

    /**
     * The listener keeps a reference to the row so the next queued gift plays in the same place.
     */
    private void sendGiftAnimation(final GiftFrameLayout view, GiftQueue model) {
        view.setModel(model);
        view.startAnimation(model.getNum(), new GiftFrameLayout.AnimEndListener() {
            @Override
            public void onWholeEnd() {
                doGiftWaitingList(view);
            }
        });
    }

    private void doGiftWaitingList(final GiftFrameLayout view) {

        synchronized (giftSendModelList) {
            if (giftSendModelList.size() > 0) {
                // Takes the last list entry, so the most recently queued gift plays first, and
                // removes it after its animation is started; the new listener repeats this until
                // the list is empty.
                view.setModel(giftSendModelList.get(giftSendModelList.size() - 1));
                view.startAnimation(giftSendModelList.get(giftSendModelList.size() - 1).getNum(), new GiftFrameLayout.AnimEndListener() {
                    @Override
                    public void onWholeEnd() {
                        doGiftWaitingList(view);
                    }
                });
                giftSendModelList.remove(giftSendModelList.size() - 1);
            }
        }
    }


}
