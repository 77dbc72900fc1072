/*
 * Plays live-room gift banners in two slots, B and A, fed from a FIFO queue of sender, gift and
 * count entries. addGift merges a repeat of the queue head's sender and gift into that entry and
 * then calls start, which takes one entry per call. If a slot already shows that same gift from
 * the local user (Variable.MOD_XX_USER_ID), start refreshes that slot's count badge; otherwise it
 * fills a free slot, B first, or puts the entry back. startAnim loads the images, and anim_num
 * chains the entry, image, count and dismiss stages through mHandler delays. When a dismiss ends,
 * the slot's listener clears the slot and calls start again; the combo helpers read or change the
 * count of a showing slot's entry.
 */
package com.zenbefen.android.factory.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.XXGiftBean;
import com.zenbefen.android.factory.bean.XXUserBean;
import com.zenbefen.android.factory.popupwindow.ModXingXiuGiftWindow;
import com.zenbefen.android.factory.ui.views.imageview.RoundImageView;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.util.ConvertUtils;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class ModXingXiuSendGiftAnimView extends ModXingXiuBaseView{
	protected ModXingXiuGiftWindow mGiftWindow;

	public ModXingXiuSendGiftAnimView(Context context) {
		super(context);
		init();
	}

	public ModXingXiuSendGiftAnimView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ModXingXiuSendGiftAnimView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	View view_anim_a,view_anim_b;
	Queue<GiftQueue> mQueue;
	GiftQueue mGiftQueueA,mGiftQueueB;
	GiftAnim mGiftAnimA,mGiftAnimB;
	GiftView mGiftViewA,mGiftViewB;
	/**
	 * Time in milliseconds a banner stays after its last stage or count update before dismissing;
	 * 5000 is five seconds.
	 */
	private long ANIM_HOLD_DURATION = 5000;
	/**
	 * Overwritten by every addGift call; when true and mGiftWindow is set, each dismiss turns the
	 * window's send text off at its start and back on at its end.
	 */
	boolean isSend;
	@Override
	protected int setContentView() {
		return R.layout.mod_xx_live_view_gift_anim_layout;
	}

	@Override
	protected void initView() {
		view_anim_a = root_view.findViewById(R.id.view_gift_anim_a);
		view_anim_b = root_view.findViewById(R.id.view_gift_anim_b);

		// Entries are polled from the head and added at the tail, so banners play in arrival order
		// apart from requeues.
		mQueue = new LinkedBlockingQueue<GiftQueue>();
		// Each slot gets its own Animation objects, so the two banners can run and be cancelled
		// independently.
		mGiftAnimA = new GiftAnim(mContext);
		mGiftAnimB = new GiftAnim(mContext);

		mGiftViewA = new GiftView(view_anim_a);
		mGiftViewB = new GiftView(view_anim_b);
	}

	/**
	 * Bound to the main looper, so every delayed stage runnable runs on the UI thread.
	 */
	Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * One pending or showing banner; num is changed in place by merges and combo updates while the
	 * entry sits in the queue or a slot.
	 */
	class GiftQueue{
		XXUserBean user;
		XXGiftBean gift;
		int num = 1;

		public GiftQueue(XXUserBean user,XXGiftBean gift, int num) {
			this.user = user;
			this.gift = gift;
			this.num = num;
		}
	}

	class GiftAnim{
		Animation anim_item;
		Animation anim_image;
		Animation anim_num_1;
		Animation anim_dismiss;

		public GiftAnim(Context context) {
			anim_item = AnimationUtils.loadAnimation(context, R.anim.xx_live_gift_item_anim);
			anim_image = AnimationUtils.loadAnimation(context, R.anim.xx_live_gift_item_image_anim);
			anim_num_1 = AnimationUtils.loadAnimation(context, R.anim.xx_live_gift_item_num_anim);
			anim_dismiss = AnimationUtils.loadAnimation(context, R.anim.xx_live_gift_dismiss_anim);
			// Sets the outer view's giftNumAnim, so after initView that single instance exists and
			// is shared by both slots.
			giftNumAnim = new NumAnim();
		}

		public void reset(){
			anim_item.cancel();
			anim_image.cancel();
			anim_num_1.cancel();
			anim_dismiss.cancel();
		}

	}

	class GiftView{
		View view,view_item;
		RoundImageView iv_item_avatar;
		TextView tv_item_name,tv_item_gift;
		ImageView iv_item_image;

		ModXingXiuMagicTextView gift_num;
		public GiftView(View view_) {
			view = view_;
			view_item = view.findViewById(R.id.view_item);
			iv_item_avatar = view.findViewById(R.id.iv_item_avatar);
			tv_item_name = view.findViewById(R.id.tv_item_name);
			tv_item_gift = view.findViewById(R.id.tv_item_gift);
			iv_item_image = view.findViewById(R.id.iv_item_image);
			gift_num = view.findViewById(R.id.gift_num);
		}

		/**
		 * Hides the slot and detaches its view animations, so a reused slot starts blank before
		 * the next banner binds.
		 */
		public void reset(){
			view.setVisibility(View.INVISIBLE);
			iv_item_image.setVisibility(View.INVISIBLE);
			gift_num.setVisibility(View.INVISIBLE);

			view_item.setAnimation(null);
			iv_item_image.setAnimation(null);
			gift_num.setAnimation(null);
		}

	}

	/**
	 * Clearing the slot's entry before start() lets start place the next queued entry into this
	 * same slot.
	 */
	OnGiftAnimListener mGiftAnimListenerA = new OnGiftAnimListener() {
		@Override
		public void onAnimEnd() {
			mGiftQueueA = null;
			start();
		}
	};
	OnGiftAnimListener mGiftAnimListenerB = new OnGiftAnimListener() {
		@Override
		public void onAnimEnd() {
			mGiftQueueB = null;
			start();
		}
	};

	/**
	 * Only the queue head is checked for a merge. Example: with queue [U1/G5 x1], a sent U1/G5
	 * makes it x2, while a non-sent one sets it to giftNum. When they differ, the head goes back
	 * to the tail followed by the new entry, so a queue [A, B] becomes [B, A, new].
	 */
	public void addGift(boolean send,ModXingXiuGiftWindow giftWindow,XXUserBean user,XXGiftBean gift,int giftNum){
		isSend = send;
		mGiftWindow = giftWindow;
		GiftQueue giftQueue = new GiftQueue(user, gift, giftNum);
		if(mQueue != null && mQueue.size()>0) {
			GiftQueue lastQueue = mQueue.poll();
			if(lastQueue.user.getId() == giftQueue.user.getId() && lastQueue.gift.getId() == giftQueue.gift.getId()){
				if(send) {
					lastQueue.num++;
				}else {
					lastQueue.num = giftNum;
				}
				mQueue.add(lastQueue);
			}else{//用户不同或者礼物不同
				mQueue.add(lastQueue);
				mQueue.add(giftQueue);
			}
		}else{
			mQueue.add(giftQueue);
		}

		start();
	}

	/**
	 * Handles at most one queued entry per call and is re-entered from each slot's onAnimEnd. When
	 * both slots are busy and no combo matches, the entry returns to the tail and waits for the
	 * next onAnimEnd.
	 */
	public synchronized void start(){
		if(mQueue.size()>0){
			// A combo match needs the slot to show the local user's own gift; the polled entry is
			// then consumed, and the badge shows the slot entry's num, not the polled entry's
			// count.
			GiftQueue lastQueue = mQueue.poll();

			//当前动画组件在播此礼物且执行连击增加动画
			if(mGiftQueueB != null && mGiftQueueB.user.getId() == ConvertUtils.toInt(Variable.MOD_XX_USER_ID)
					&& lastQueue.user.getId() == mGiftQueueB.user.getId()
					&& mGiftQueueB.gift.getId() == lastQueue.gift.getId()){
				// giftNumAnim is already set by GiftAnim's constructor once initView has run, so
				// the else branch is the one taken.
				if (giftNumAnim == null) {
					giftNumAnim = new NumAnim();
				} else {
					SendGiftChangeNum(mGiftQueueB,mGiftViewB,mGiftAnimB,mGiftAnimListenerB);
				}

			}else if(mGiftQueueA != null && mGiftQueueA.user.getId() == ConvertUtils.toInt(Variable.MOD_XX_USER_ID)
					&& lastQueue.user.getId() == mGiftQueueA.user.getId()
					&& mGiftQueueA.gift.getId() == lastQueue.gift.getId()){//作为另一个备选组件检测是否在播当前礼物且执行连击增加动画
				if (giftNumAnim == null) {
					giftNumAnim = new NumAnim();
				} else {
					SendGiftChangeNum(mGiftQueueA,mGiftViewA,mGiftAnimA,mGiftAnimListenerA);
				}
			}else{
				// Slot B is filled first; slot A takes an entry only while B is busy.
				if(mGiftQueueB == null){
					mGiftQueueB = lastQueue;
					startAnim(lastQueue,mGiftAnimB,mGiftViewB,mGiftAnimListenerB);
				}else if(mGiftQueueA == null){
					mGiftQueueA = lastQueue;
					startAnim(lastQueue,mGiftAnimA,mGiftViewA,mGiftAnimListenerA);
				}else{
					mQueue.add(lastQueue);
				}
			}
		}
	}

	/**
	 * The banner plays once the gift image loads. With an empty image URL it plays at once with
	 * the default gift image.
	 */
	public void startAnim(final GiftQueue queueModel,final GiftAnim animModel,final GiftView viewModel,final OnGiftAnimListener listener){

		// Cancels whatever the slot's previous banner left running before new text is bound.
		viewModel.reset();
		animModel.reset();


		viewModel.tv_item_gift.setText("送出 "+queueModel.gift.getName());
		viewModel.tv_item_name.setText(queueModel.user.getNick_name() );

		// Without an avatar URL the avatar view keeps the image it already had.
		if(!Util.isEmpty(queueModel.user.getAvatar())) {
			ImageLoaderUtil.loadingImg(mContext,queueModel.user.getAvatar(), viewModel.iv_item_avatar,R.mipmap.xx_core_icon_user_40, Util.dip2px(32), Util.dip2px(32));
		}

		if(!Util.isEmpty(queueModel.gift.getMedium_image())) {
			ImageLoaderUtil.loadingImg(mContext,queueModel.gift.getMedium_image(), viewModel.iv_item_image,R.mipmap.xx_icon_gift_default, new LoadingImageListener() {
				@Override
				public <T> void onResourceReady(T resource) {
					// The entry stage starts 300 ms after the gift image is ready.
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							anim_num(queueModel,animModel,viewModel,listener);
						}
					},300);

				}

				@Override
				public void onLoadFailed() {
					// On a failed load the slot is freed first, and onAnimEnd's start() runs
					// before this entry is re-added at the tail, so it waits for a later start
					// call.
					if(listener != null){
						listener.onAnimEnd();
						mQueue.add(queueModel);
					}
				}
			},Util.dip2px(50) , Util.dip2px(50));
		}else{
			viewModel.iv_item_image.setImageResource(R.mipmap.xx_icon_gift_default);
			anim_num(queueModel,animModel,viewModel,listener);
		}
	}

	/**
	 * Each stage is delayed by the previous Animation's duration: view_item enters, then the gift
	 * image, then either a plain hold (num at most 1) or the count badge followed by the hold.
	 * Example: with item 300 ms, image 300 ms and count 200 ms, an x3 banner starts dismissing 300
	 * + 300 + 200 + 5000 = 5800 ms after this call.
	 */
	public void anim_num(final GiftQueue queueModel,final GiftAnim animModel,final GiftView viewModel,final OnGiftAnimListener listener){

		viewModel.view.setVisibility(View.VISIBLE);

		viewModel.view_item.startAnimation(animModel.anim_item);
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				viewModel.iv_item_image.setVisibility(View.VISIBLE);
				viewModel.iv_item_image.startAnimation(animModel.anim_image);
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (queueModel.num <= 1) {
							viewModel.gift_num.setVisibility(View.INVISIBLE);
							mHandler.postDelayed(new Runnable() {
								@Override
								public void run() {

									// Rechecked after the hold: a combo in the meantime raises
									// num, and dismissing is then left to the timer that
									// SendGiftChangeNum posted.
									if(queueModel.num <= 1) {
										viewModel.view.startAnimation(animModel.anim_dismiss);
										if (isSend && mGiftWindow != null) {
											// The slot's dismiss listener is replaced on each
											// dismiss, so only the latest window callbacks apply
											// to this anim_dismiss.
											animModel.anim_dismiss.setAnimationListener(new Animation.AnimationListener() {
												@Override
												public void onAnimationStart(Animation animation) {
													mGiftWindow.setTvSend(false);
												}

												@Override
												public void onAnimationEnd(Animation animation) {
													mGiftWindow.setTvSend(true);
												}

												@Override
												public void onAnimationRepeat(Animation animation) {

												}
											});
										}

										// Hides the slot and frees it through the listener once
										// the dismiss animation's duration has passed.
										mHandler.postDelayed(new Runnable() {
											@Override
											public void run() {
												viewModel.view.setVisibility(View.INVISIBLE);
												if (listener != null) {
													listener.onAnimEnd();
												}
											}
										}, animModel.anim_dismiss.getDuration());
									}
								}
							}, ANIM_HOLD_DURATION);
						} else {
							// Remembers the count that was shown. If the count changes by the end of
							// the hold, because a combo arrived, this timer does not dismiss.
							giftNum = queueModel.num;
							final int shownNum = queueModel.num;
							viewModel.gift_num.setVisibility(View.VISIBLE);
							viewModel.gift_num.setText("x" + queueModel.num);
							viewModel.gift_num.startAnimation(animModel.anim_num_1);
							// The hold timer is only posted after the count animation's duration,
							// so the hold counts from the end of the badge pop-in.
							mHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									mHandler.postDelayed(new Runnable() {
										@Override
										public void run() {
											if (queueModel.num == shownNum) {
												viewModel.view.startAnimation(animModel.anim_dismiss);
												if (isSend && mGiftWindow != null) {
													animModel.anim_dismiss.setAnimationListener(new Animation.AnimationListener() {
														@Override
														public void onAnimationStart(Animation animation) {
															mGiftWindow.setTvSend(false);
														}

														@Override
														public void onAnimationEnd(Animation animation) {
															mGiftWindow.setTvSend(true);
														}

														@Override
														public void onAnimationRepeat(Animation animation) {

														}
													});
												}
												mHandler.postDelayed(new Runnable() {
													@Override
													public void run() {
														viewModel.view.setVisibility(View.INVISIBLE);
														if (listener != null) {
															listener.onAnimEnd();
														}
													}
												}, animModel.anim_dismiss.getDuration());
											}
										}
									}, ANIM_HOLD_DURATION);
								}
							}, animModel.anim_num_1.getDuration());
						}
					}
				}, animModel.anim_image.getDuration());
			}
		}, animModel.anim_item.getDuration());
	}

	/**
	 * Shared by both slots, so a pop started on one slot ends any pop still running on the other.
	 */
	private NumAnim giftNumAnim;
	private int giftNum;
	public static final int GIFT_NUM_CHANGE = 1;
	boolean isChangeNum = false;
	public class NumAnim {
        private Animator lastAnimator = null;

        /**
         * Listeners are removed first so ending the previous pop fires no callbacks; it is then
         * ended and cancelled before a new 200 ms scale from 1.4 down to 1.0 with overshoot
         * starts.
         */
        public void start(View view) {
            if (lastAnimator != null) {
                lastAnimator.removeAllListeners();
                lastAnimator.end();
                lastAnimator.cancel();
            }

            ObjectAnimator a1 = ObjectAnimator.ofFloat(view, "scaleX", new float[]{1.4F, 1.0F});
            ObjectAnimator a2 = ObjectAnimator.ofFloat(view, "scaleY", new float[]{1.4F, 1.0F});
            AnimatorSet set = new AnimatorSet();
            this.lastAnimator = set;
            set.setDuration(200L);
            set.setInterpolator(new OvershootInterpolator());
            set.playTogether(new Animator[]{a1, a2});
            set.start();
        }
    }

	@Override
	protected void initListener() {
	}
    @SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == GIFT_NUM_CHANGE) {
				isChangeNum = true;
			}
		}
	};

	/**
	 * With the badge already visible, this rewrites the count, pops it and stamps the badge tag
	 * with the current time. Each call posts its own hold timer, and only a timer that finds at
	 * least ANIM_HOLD_DURATION since the latest stamp dismisses. Example: updates at t=0 and
	 * t=2000 ms; the first timer fires at 5000 and sees 3000 ms, so it does nothing; the second
	 * fires at 7000 and dismisses.
	 */
	private void SendGiftChangeNum(final GiftQueue queueModel,final GiftView viewModel,final GiftAnim animModel,final OnGiftAnimListener listener){
		if(viewModel.gift_num.getVisibility() == View.VISIBLE){
			viewModel.gift_num.setVisibility(View.VISIBLE);
			viewModel.gift_num.setText("x" + queueModel.num);
			giftNumAnim.start(viewModel.gift_num);
			viewModel.gift_num.setTag(System.currentTimeMillis());
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					upTime = (long) viewModel.gift_num.getTag();
					if (System.currentTimeMillis() - upTime >= ANIM_HOLD_DURATION) {
                        viewModel.view.startAnimation(animModel.anim_dismiss);
						if (isSend && mGiftWindow != null) {
							animModel.anim_dismiss.setAnimationListener(new Animation.AnimationListener() {
								@Override
								public void onAnimationStart(Animation animation) {
									mGiftWindow.setTvSend(false);
								}

								@Override
								public void onAnimationEnd(Animation animation) {
									mGiftWindow.setTvSend(true);
								}

								@Override
								public void onAnimationRepeat(Animation animation) {

								}
							});
						}
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
                                viewModel.view.setVisibility(View.INVISIBLE);
								if (listener != null) {
									listener.onAnimEnd();
								}
							}
						}, animModel.anim_dismiss.getDuration());
					}
				}
			}, ANIM_HOLD_DURATION);
		}else{
			// With no badge yet, the banner began at x1; the badge appears as x2, and its timer
			// dismisses only if num is still 2 when it fires, leaving higher counts to the timers
			// later combos post.
			viewModel.gift_num.setVisibility(View.VISIBLE);
			viewModel.gift_num.setText("x2");
			viewModel.gift_num.startAnimation(animModel.anim_num_1);
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if(queueModel.num == 2){
								viewModel.view.startAnimation(animModel.anim_dismiss);
								if(isSend && mGiftWindow != null) {
									animModel.anim_dismiss.setAnimationListener(new Animation.AnimationListener() {
										@Override
										public void onAnimationStart(Animation animation) {
											mGiftWindow.setTvSend(false);
										}

										@Override
										public void onAnimationEnd(Animation animation) {
											mGiftWindow.setTvSend(true);
										}

										@Override
										public void onAnimationRepeat(Animation animation) {

										}
									});
								}
								mHandler.postDelayed(new Runnable() {
									@Override
									public void run() {
										viewModel.view.setVisibility(View.INVISIBLE);
										if(listener != null) {
											listener.onAnimEnd();
										}
									}
								},animModel.anim_dismiss.getDuration());
							}
						}
					},ANIM_HOLD_DURATION);
				}
			}, animModel.anim_num_1.getDuration());

		}
	}

	@Override
	protected void initFirst() {

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initOther() {

	}
	long upTime = 0;

	/**
	 * 判断送的礼物是否是连击礼物
	 */
	public boolean isCombGift(String sendUserId , int giftId){
		// Read-only check whether either slot shows this sender's gift; sendUserId goes through
		// ConvertUtils.toInt before it is compared.
		return (mGiftQueueB != null && mGiftQueueB.user.getId() == ConvertUtils.toInt(sendUserId)
				&& mGiftQueueB.gift.getId() == giftId)
				|| (mGiftQueueA != null && mGiftQueueA.user.getId() == ConvertUtils.toInt(sendUserId)
				&& mGiftQueueA.gift.getId() == giftId);
	}
	/**
	 * 判断连击数量
	 */
	public  int getCombNum(String sendUserId , int giftId){
		// Unlike isCombGift, this increments the matching slot's count and returns the new value;
		// B is checked before A, and 0 means no slot matched.
		if(mGiftQueueB != null && mGiftQueueB.user.getId() == ConvertUtils.toInt(sendUserId)
				&& mGiftQueueB.gift.getId() == giftId){
			mGiftQueueB.num++;
			return mGiftQueueB.num;
		}else if(mGiftQueueA != null && mGiftQueueA.user.getId() == ConvertUtils.toInt(sendUserId)
				&& mGiftQueueA.gift.getId() == giftId){
			mGiftQueueA.num++;
			return mGiftQueueA.num;
		}else{
			return 0;
		}
	}

	/**
	 * 设置礼物数量
	 */
	public void setCombNum(int userId , int giftId, int combNum){
		// Overwrites the matching slot's count with combNum; B is checked first, and when neither
		// slot matches nothing changes.
		if(mGiftQueueB != null && mGiftQueueB.user.getId() == userId
				&& mGiftQueueB.gift.getId() == giftId){
			mGiftQueueB.num = combNum;
		}else if(mGiftQueueA != null && mGiftQueueA.user.getId() == userId
				&& mGiftQueueA.gift.getId() == giftId){
			mGiftQueueA.num = combNum;
		}
	}

	public interface OnGiftAnimListener {
		void onAnimEnd();
	}
}
