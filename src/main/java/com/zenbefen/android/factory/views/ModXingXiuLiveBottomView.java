/*
 * Bottom button bar for a live screen. Which buttons show depends on the mode it was built with:
 * pushing, watching a live stream, or playback when neither flag is set. Taps go to an
 * OnButtonBarListener as integer codes: 0 chat, 1 share, 2 gift, 3 host tab, 4 screen hidden, 5
 * screen shown, 6 close, 7 effect tab. Chat and gift taps first pass through XXUtil.loginAction
 * and are reported only from its success callback. In live or push mode the hide button slides to
 * the right before the bar empties, and the restore button slides back; in playback mode the
 * restore button just flips isvisible.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.zenbefen.android.factory.interfaces.ResultCallback;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.factory.xxutil.XXUtil;

public class ModXingXiuLiveBottomView extends ModXingXiuBaseView {

    public ImageView iv_chat, iv_share, iv_gift, iv_live_host_tab, iv_live_effect_tab, iv_invisible_scale, iv_visible_scale, iv_live_close;
    public boolean isPush, isLiving, isRecording;//当前控制button页面是小白点推流还是点播直播
    public boolean isCommentAllow = true;
    public OnButtonBarListener mOnButtonBarListener;
    /**
     * Hidden/shown toggle used only by the playback branch of onClick.
     */
    private boolean isvisible = true;
    /**
     * -1 until clearScreenScale first measures the slide distance, then cached; showScreenScale
     * treats any value of 0 or less as never measured.
     */
    private int scale_translate_offset = -1;

    public ModXingXiuLiveBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ModXingXiuLiveBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ModXingXiuLiveBottomView(Context context, boolean isPush, boolean isLiving) {
        // The mode flags are set before init(); the two attribute constructors leave all of them
        // false and do not call init here.
        super(context);
        this.isPush = isPush;
        this.isLiving = isLiving;
        // Playback is the case where neither flag is set: isPush false and isLiving false give
        // isRecording true.
        this.isRecording = !isPush && !isLiving;
        // Whether the chat button shows is read once here and kept for every later call to
        // initUIState.
        isCommentAllow = XXUtil.isCommentOpen(context, null);
        init();
    }

    @Override
    protected int setContentView() {
        return R.layout.mod_xx_live_view_bottom_layout;
    }

    @Override
    protected void initView() {
        iv_chat = root_view.findViewById(R.id.iv_live_chat);
        iv_share = root_view.findViewById(R.id.iv_live_share);
        iv_gift = root_view.findViewById(R.id.iv_live_watch_gift);

        iv_live_host_tab = root_view.findViewById(R.id.iv_live_host_tab);
        iv_live_effect_tab = root_view.findViewById(R.id.iv_live_effect_tab);
        iv_invisible_scale = root_view.findViewById(R.id.iv_invisible_scale);
        iv_visible_scale = root_view.findViewById(R.id.iv_visible_scale);
        iv_live_close = root_view.findViewById(R.id.iv_live_close);
        initUIState();
    }

    /**
     * 点播直播和推流切换不同置灰的控件
     */
    private void initUIState() {
        /**************无论推流还是直播/回放都可见的ui***********/
        Util.setVisibility(iv_share, View.VISIBLE);
        // The chat button is hidden entirely when comments are not allowed.
        Util.setVisibility(iv_chat, isCommentAllow ? View.VISIBLE : View.GONE);
        /***********非点播直播不可见的ui***********/
        Util.setVisibility(iv_live_host_tab, isPush ? View.VISIBLE : View.GONE);
        //推流显示特效包标签；观看时显示打赏标签
        Util.setVisibility(iv_live_effect_tab, isPush ? View.VISIBLE : View.GONE);
        // Gift is shown only when not pushing, that is for live viewing and playback.
        Util.setVisibility(iv_gift, isPush ? View.GONE : View.VISIBLE);
        // The restore button starts visible only in playback; in live or push mode it appears only
        // after clearScreenScale finishes.
        Util.setVisibility(iv_visible_scale, isRecording ? View.VISIBLE : View.GONE);
        /***********点播直播不可见的ui***********/
        Util.setVisibility(iv_invisible_scale, isLiving || isPush ? View.VISIBLE : View.GONE);
        Util.setVisibility(iv_live_close, isLiving || isPush ? View.VISIBLE : View.GONE);
    }

    /**
     * 隐藏所有控件
     */
    private void invisibleAllUI() {
        // Every button except iv_visible_scale is hidden, so the restore button remains as the way
        // back.
        Util.setVisibility(iv_chat, View.GONE);
        Util.setVisibility(iv_share, View.GONE);
        Util.setVisibility(iv_gift, View.GONE);
        Util.setVisibility(iv_live_effect_tab, View.GONE);
        Util.setVisibility(iv_live_host_tab, View.GONE);
        Util.setVisibility(iv_invisible_scale, View.GONE);
        Util.setVisibility(iv_live_close, View.GONE);
    }

    @Override
    protected void initOther() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initFirst() {

    }

    @Override
    protected void initListener() {
        // This view handles all eight buttons, and onClick tells them apart by id.
        iv_chat.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_gift.setOnClickListener(this);
        iv_live_host_tab.setOnClickListener(this);
        iv_live_effect_tab.setOnClickListener(this);
        iv_invisible_scale.setOnClickListener(this);
        iv_visible_scale.setOnClickListener(this);
        iv_live_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Without a listener every tap is ignored, including the login step for chat and gift.
        if (mOnButtonBarListener == null) {
            return;
        }
        int i = v.getId();
        if (i == R.id.iv_live_chat) {
            // Code 0 is sent only after login succeeds; onError does nothing, so a failed login
            // produces no callback.
            XXUtil.loginAction(mContext, mContext.getClass().getName(), new ResultCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    mOnButtonBarListener.OnButtonBar(0);
                }

                @Override
                public void onError(String s) {

                }
            });

        } else if (i == R.id.iv_live_share) {
            mOnButtonBarListener.OnButtonBar(1);

        } else if (i == R.id.iv_live_watch_gift) {
            //只有点播直播允许打赏功能
            XXUtil.loginAction(mContext, mContext.getClass().getName(), new ResultCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    mOnButtonBarListener.OnButtonBar(2);
                }

                @Override
                public void onError(String s) {

                }
            });


        } else if (i == R.id.iv_live_host_tab) {
            mOnButtonBarListener.OnButtonBar(3);

        } else if (i == R.id.iv_live_effect_tab) {
            mOnButtonBarListener.OnButtonBar(7);

        } else if (i == R.id.iv_invisible_scale) {
            // In live or push mode, hiding the screen always goes through the slide animation.
            clearScreenScale();
        } else if (i == R.id.iv_visible_scale) {

            // In live or push mode this button restores by sliding back; in playback it toggles
            // between hiding and restoring.
            if (isLiving || isPush) {
                showScreenScale();
            } else {
                // Example: the first tap with isvisible true sends 4 and hides the bar, then sets
                // isvisible false; the next tap sends 5 and rebuilds the bar through initUIState.
                if (isvisible) {
                    mOnButtonBarListener.OnButtonBar(4);
                    invisibleAllUI();
                } else {
                    mOnButtonBarListener.OnButtonBar(5);
                    initUIState();
                }
                isvisible = !isvisible;
            }

        } else if (i == R.id.iv_live_close) {
            mOnButtonBarListener.OnButtonBar(6);
        }
    }

    /**
     * 清空屏幕，计算滑动距离
     */
    private void clearScreenScale() {
        // The distance is measured only once, from the button's current position; later calls
        // reuse the cached value.
        if (scale_translate_offset <= 0) {
            View view = (View) iv_invisible_scale.getParent();
            // The distance moves the button so its right edge sits 12 dp inside Variable.WIDTH.
            // Example: 1080 minus 36 px for 12 dp, minus parent x 0, button x 900 and width 100,
            // gives 44.
            scale_translate_offset = (int) (Variable.WIDTH - Util.dip2px(12) - view.getX() - iv_invisible_scale.getX() - iv_invisible_scale.getWidth());
        }
        TranslateAnimation animation = new TranslateAnimation(0, scale_translate_offset, 0, 0);
        animation.setDuration(200);
        // Fill-after keeps the button drawn at the slid position until clearScaleAnimation removes
        // the transform.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After the slide, the listener is told with code 4, the restore button is shown,
                // and the rest are hidden. Clearing the animations then drops the slid drawing.
                mOnButtonBarListener.OnButtonBar(4);
                Util.setVisibility(iv_visible_scale, View.VISIBLE);
                invisibleAllUI();
                clearScaleAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        iv_invisible_scale.startAnimation(animation);
    }

    /**
     * 显示屏幕，计算滑动距离
     */
    private void showScreenScale() {
        // If no slide has been measured yet, code 5 is reported without animating, and initUIState
        // is not called in this branch.
        if (scale_translate_offset <= 0) {
            mOnButtonBarListener.OnButtonBar(5);
            return;
        }
        // Moves the restore button left by the same cached distance the hide slide used.
        TranslateAnimation animation = new TranslateAnimation(0, -scale_translate_offset, 0, 0);
        animation.setDuration(200);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When the slide ends, code 5 is sent and the visibilities are rebuilt from the
                // mode flags.
                mOnButtonBarListener.OnButtonBar(5);
                initUIState();
                clearScaleAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        iv_visible_scale.startAnimation(animation);
    }

    private void clearScaleAnimation() {
        // clearAnimation removes the fill-after transforms, so both buttons draw at their layout
        // positions again.
        iv_visible_scale.clearAnimation();
        iv_invisible_scale.clearAnimation();
    }

    public void setOnButtonBarListener(OnButtonBarListener l) {
        mOnButtonBarListener = l;
    }

    /**
     * Receives the integer action codes sent by onClick and the slide animations.
     */
    public interface OnButtonBarListener {
        void OnButtonBar(int id);
    }
}
