/*
 * Shows one gift-announcement row: the sender's avatar, name, gift name and image fly in, then an
 * "x N" counter counts up to the gift total, the row holds for HOLD_DURATION_ANIM ms, and then it
 * fades out. setModel binds a GiftQueue, startAnimation runs the entry sequence, and updateNum
 * raises the target total while the row is up, chaining further counter animations until the
 * displayed starNum catches up with thisGiftCount. When counting stops, a one-thread scheduled
 * executor fires animClearTask after the hold, which posts message 2 so doFinishAnim runs on
 * mHandler's looper thread. The finish clears the model and counters, then calls the
 * AnimEndListener.
 */
package com.zenbefen.android.factory.views.giftAnim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.XXGiftBean;
import com.zenbefen.android.factory.bean.XXUserBean;
import com.zenbefen.android.factory.ui.views.imageview.RoundImageView;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.ModXingXiuMagicTextView;
import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.util.LogUtil;

import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class GiftFrameLayout extends FrameLayout {
    /**
     * Milliseconds the row stays on screen after the counter stops and before the fade-out starts.
     */
    public static final int HOLD_DURATION_ANIM = 3500;
    private RoundImageView mIvItemAvatar;
    private TextView mTvItemName;
    private TextView mTvItemGift;
    private LinearLayout mViewItemInfo;
    private ImageView mIvItemImage;
    private ModXingXiuMagicTextView mGiftNum;
    private RelativeLayout mViewItem;
    private Context mContext;
    private LayoutInflater mInflater;
    private GiftQueue thisModel;
    /**
     * Number currently shown in the counter; starts at 1, each start or repeat callback of a
     * counter animation adds one, and doFinishAnim resets it to 1.
     */
    int  starNum = 1;
    /**
     * Target total the counter has to reach; set from the model in setModel and updateNum, and
     * cleared to 0 in doFinishAnim.
     */
    int thisGiftCount = 0;
    private boolean isShowing = false;
    /**
     * Becomes true only when the entry counter animation ends, so updateNum doesn't start a second
     * counter animation while the first one is still running.
     */
    private boolean isNumAnimFinish = false;
    /**
     * False while a getUpdateNumAnim animation is running; together with isNumAnimFinish it keeps
     * updateNum from starting overlapping counter animations.
     */
    private boolean isCombNumEnd = true;
    private AnimEndListener mEndListener;

    /**
     * Holds the pending fade-out timer; updateNum shuts it down to drop that timer, and the end
     * callbacks build a new one when it is null or shut down.
     */
    ScheduledExecutorService newScheduledThreadPool ;
    private AnimatorSet thisAnimSet;
    /**
     * Runs on the executor thread, so it only posts message 2 and leaves the animation work to
     * mHandler.
     */
    TimerTask animClearTask = new TimerTask() {
        @Override
        public void run() {
            try {
                mHandler.sendEmptyMessage(2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Created without a Looper argument, so it is bound to the looper of the thread that
     * constructs the view, and doFinishAnim runs there rather than on the executor thread.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 2) {
                doFinishAnim();
            }
            return false;
        }
    });

    public GiftFrameLayout(Context context) {
        this(context, null);
    }

    public GiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        newScheduledThreadPool = Executors.newScheduledThreadPool(1);
        initView();
    }

    private void initView() {
        // Inflated with attachToRoot false and then added explicitly; the whole row stays
        // INVISIBLE until the fly-in animation starts.
        View view = mInflater.inflate(R.layout.mod_xx_live_item_gift_anim_layout, this, false);
        mIvItemAvatar = (RoundImageView) view.findViewById(R.id.iv_item_avatar);
        mTvItemName = (TextView) view.findViewById(R.id.tv_item_name);
        mTvItemGift = (TextView) view.findViewById(R.id.tv_item_gift);
        mViewItemInfo = (LinearLayout) view.findViewById(R.id.view_item_info);
        mIvItemImage = (ImageView) view.findViewById(R.id.iv_item_image);
        mGiftNum = (ModXingXiuMagicTextView) view.findViewById(R.id.gift_num);
        mViewItem = view.findViewById(R.id.view_item);
        addView(view);
        setVisibility(INVISIBLE);
    }

    /**
     * Hides the gift image and counter so they reappear only when their own animation steps reach
     * them.
     */
    public void hideView() {
        mIvItemImage.setVisibility(View.INVISIBLE);
        mGiftNum.setVisibility(View.INVISIBLE);
    }

    /**
     * Negative counts leave thisGiftCount unchanged; the gift image is hidden while its 50dp
     * picture loads and is shown again when its fly-in step starts.
     */
    public void setModel(GiftQueue model) {
        this.thisModel = model;
        if (model.getNum() >= 0){
            thisGiftCount = model.getNum();
        }
        ImageLoaderUtil.loadingImg(mContext, model.getUser().getAvatar(), mIvItemAvatar, R.mipmap.xx_core_icon_user_40, Util.dip2px(32), Util.dip2px(32));
        mTvItemGift.setText("送出 " + model.getGift().getName());
        mTvItemName.setText(model.getUser().getNick_name());
        mIvItemImage.setVisibility(View.INVISIBLE);
        ImageLoaderUtil.loadingImg(mContext, model.getGift().getMedium_image(), mIvItemImage, R.mipmap.xx_icon_gift_default, null, false, Util.dip2px(50), Util.dip2px(50));
    }

    /**
     * With isComb the argument is the new absolute total, otherwise it is added: with
     * thisGiftCount 3, updateNum(2, false) gives 5 and updateNum(2, true) gives 2.
     */
    public void updateNum(int giftNum, boolean isComb) {
        if(thisModel !=  null){
            if (!isComb) {
                thisModel.setNum(giftNum + thisGiftCount);
            } else {
                thisModel.setNum(giftNum);
            }
        }
        thisGiftCount = thisModel.getNum();

        // Counting starts here only when the row is idle after counting; a running chain picks up
        // the new total in its own end callback. Shutting the executor down drops the pending
        // fade-out timer, and the chain schedules a fresh one once it catches up. Example: starNum
        // 3 and total 5 start an animation for 2 more.
        if( thisAnimSet != null &&  isNumAnimFinish && isCombNumEnd &&  thisGiftCount > starNum  ){
            getUpdateNumAnim(thisGiftCount -starNum,false).start();
            if(newScheduledThreadPool != null && ! newScheduledThreadPool.isShutdown() ){
                newScheduledThreadPool.shutdownNow();;
            }
        }
    }

    public GiftQueue getModel() {
        return thisModel;
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Plays three steps through GiftAnimationUtil: the info strip goes from -getWidth() to 0, then
     * the gift image does the same, then the counter animation built for giftNum runs. The set is
     * stored in thisAnimSet, whose being non-null is one of updateNum's conditions.
     */
    public AnimatorSet startAnimation(int giftNum, AnimEndListener endListener ) {

        hideView();
        mEndListener = endListener;
        //1.飞入动画进入
        ObjectAnimator animatorViewInfo = GiftAnimationUtil.createFlyFromLtoR(mViewItemInfo, -getWidth(), 0, 400, new OvershootInterpolator());
        animatorViewInfo.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Visibility and alpha are restored here because doFinishAnim leaves the row
                // INVISIBLE; isShowing only becomes true at this point, not when startAnimation is
                // called.
                setVisibility(VISIBLE);
                setAlpha(1);
                mIvItemImage.setVisibility(View.INVISIBLE);
                isNumAnimFinish = false;
                isShowing = true;
                mGiftNum.setText("");
            }
        });

        //2.礼物展示出来
        ObjectAnimator animatorA = GiftAnimationUtil.createFlyFromLtoR(mIvItemImage, -getWidth(), 0, 300, new DecelerateInterpolator());
        animatorA.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mIvItemImage.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The counter becomes visible only after the gift image has arrived.
                mGiftNum.setVisibility(View.VISIBLE);
            }
        });

        //3.礼物的动画展现
        final ObjectAnimator inAnimGiftNum =  GiftAnimationUtil.scaleGiftNum(mGiftNum, giftNum-1);

        inAnimGiftNum.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                // Each repeat shows the next value: with starNum 1 the first repeat shows x 2.
                mGiftNum.setText("x " + (++starNum));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Counts that arrived during the entry are played now; otherwise the fade-out
                // timer is armed, with a new executor if updateNum shut the old one down.
                isNumAnimFinish = true;
                if(thisGiftCount > starNum){
                    getUpdateNumAnim(thisGiftCount - starNum,false).start();
                }else {
                    LogUtil.e("GiftFrameLayout","schedule started : "+ newScheduledThreadPool.isShutdown() );
                    if(newScheduledThreadPool == null || newScheduledThreadPool.isShutdown()){
                        newScheduledThreadPool = Executors.newScheduledThreadPool(1);
                    }
                    // 停留一段时间后执行结束动画
                    newScheduledThreadPool.schedule( animClearTask, HOLD_DURATION_ANIM , TimeUnit.MILLISECONDS );
                }
            }
        });

        thisAnimSet = GiftAnimationUtil.startAnimation(animatorViewInfo, animatorA, inAnimGiftNum);
        return thisAnimSet;
    }

    private AnimatorSet doFinishAnim() {
        // The first fader gets this row with 0, -100f, 300 and 100. Its start clears the model and
        // isShowing at once, so addGift no longer merges new gifts into a row that is leaving.
        ObjectAnimator animator1 = GiftAnimationUtil.createFadeAnimator(this,0, -100f, 300, 100);
        animator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(INVISIBLE);
            }
            @Override
            public void onAnimationStart(Animator animation) {
                isNumAnimFinish = false;
                starNum = 1;
                thisGiftCount = 0;
                isShowing = false;
                thisModel = null;
            }
        });
        ObjectAnimator animator2 = GiftAnimationUtil.createFadeAnimator(this,100f, 0,10, 0);
        final AnimatorSet set = GiftAnimationUtil.startFinishAnimation(animator1, animator2);
        // The state is cleared again when the set ends, just before onWholeEnd lets the owner load
        // the next queued gift into this row.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                starNum = 1;
                thisGiftCount = 0;
                isShowing = false;
                thisModel = null;
                if(mEndListener != null){
                    mEndListener.onWholeEnd();
                }
            }
        });
        return set;
    }

    /**
     * Shows one more value on start and one on each repeat. At the end it chains itself while the
     * total is still ahead (a total raised to 8 while showing 6 starts another for 2), and
     * otherwise arms the fade-out timer. isFadeOut is only carried along to the chained call.
     */
    public ObjectAnimator getUpdateNumAnim(int giftNum,final  boolean isFadeOut) {
        final  ObjectAnimator animator = GiftAnimationUtil.scaleGiftNum(mGiftNum, giftNum-1);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                isCombNumEnd = false;
                mGiftNum.setText("x " + (++starNum));
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                isCombNumEnd = false;
                mGiftNum.setText("x " + (++starNum));
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                isCombNumEnd = true;

                if(thisGiftCount > starNum){
                    getUpdateNumAnim(thisGiftCount - starNum,isFadeOut).start();
                }else {
                    if(newScheduledThreadPool == null || newScheduledThreadPool.isShutdown()){
                        newScheduledThreadPool = Executors.newScheduledThreadPool(1);
                    }
                    // 停留一段时间后执行结束动画
                    newScheduledThreadPool.schedule( animClearTask, HOLD_DURATION_ANIM, TimeUnit.MILLISECONDS );
                }
            }
        });

        return animator ;
    }

    /**
     * A pending or shown gift entry with sender, gift and count; num is changed in place by
     * updateNum and by queue merging.
     */
    public static class GiftQueue {
        XXUserBean user;
        XXGiftBean gift;
        int num;

        public GiftQueue(XXUserBean user, XXGiftBean gift, int num) {
            this.user = user;
            this.gift = gift;
            this.num = num;
        }

        public XXUserBean getUser() {
            return user;
        }

        public void setUser(XXUserBean user) {
            this.user = user;
        }

        public XXGiftBean getGift() {
            return gift;
        }

        public void setGift(XXGiftBean gift) {
            this.gift = gift;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }

    /**
     * Called once the fade-out set ends and the row is free again.
     */
    public interface AnimEndListener {
        void onWholeEnd();
    }

}
