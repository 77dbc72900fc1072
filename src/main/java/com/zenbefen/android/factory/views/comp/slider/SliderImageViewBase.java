/*
 * Builds a looping picture pager with a title strip and indicator dots, and keeps them in step
 * with the page shown. Callers set the size, data, page count and load callback, then call show,
 * which builds the layout and the adapter from that state. A main-thread Handler moves the pages
 * on between setPageStart and setPageStop. realPosition maps padded pager pages back to data
 * indices for the title, the dots, the listener and getCurrentPos.
 */
package com.zenbefen.android.factory.views.comp.slider;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.interfaces.SliderImageLoadListener;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base of the slide image styles (CompSliderStyleNView), found by name through CompUtil: a pager of
 * picture pages with the shown page's title and the indicator dots under it. With more than one page the pictures
 * are given padded for looping (the last one first and the first one last, as the cards give them): page 0 and
 * page count+1 stand for the last and the first page. Started, it moves on every few seconds.
 */
public abstract class SliderImageViewBase extends RelativeLayout {
    private static final long INTERVAL = 4000;
    protected Context mContext;
    protected Map<String, String> module_data;
    protected int sliderWidth;
    protected int sliderHeight;
    protected ViewPager pager;
    protected TextView titleView;
    protected LinearLayout indicatorLayout;
    protected List<SliderDataBean> sliderData = new ArrayList<>();
    /**
     * Number of real pages; with more than one, the adapter adds two padding pages around them.
     */
    protected int count;
    protected int indicatorStyle;
    protected LoadImageCallback loadImageCallback;
    protected OnPageSelectListener pageSelectListener;
    protected SliderImageLoadListener sliderImageLoadListener;
    /**
     * Bound to the main looper, so the autoplay runnable always runs on the UI thread, where the
     * pager may be touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Guards setPageStart, so a second call does not post a second chain of moves.
     */
    private boolean playing;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // The chain posts itself again only while all of these hold; once one fails, no
            // further move is scheduled.
            if (playing && pager != null && pager.getAdapter() != null && pager.getAdapter().getCount() > 1) {
                // A smooth move onto the trailing padding page is followed by the jump in
                // onPageScrollStateChanged, so the pages never run out.
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                handler.postDelayed(this, INTERVAL);
            }
        }
    };

    public SliderImageViewBase(Context context) {
        super(context);
        mContext = context;
    }

    public void setAttr(Context context, Map<String, String> module_data, int width, int height) {
        this.mContext = context;
        this.module_data = module_data;
        this.sliderWidth = width;
        this.sliderHeight = height;
    }

    public void setPageIndicator(int style) {
        this.indicatorStyle = style;
    }

    /** The title and brief of each page (in page order, without the loop padding). */
    public void setSliderData(List<SliderDataBean> data, Object extra) {
        // Copies the caller's list, so later changes to that list are not seen; null leaves no
        // data.
        sliderData.clear();
        if (data != null) {
            sliderData.addAll(data);
        }
    }

    /** The number of pages; the callback fills each picture page when it is made. */
    public void setImages(int count, LoadImageCallback callback) {
        // The count must match the number of pictures the callback can fill, because show reads it
        // to size both the adapter and the dots.
        this.count = count;
        this.loadImageCallback = callback;
    }

    public void setPageSelectListener(OnPageSelectListener listener) {
        this.pageSelectListener = listener;
    }

    public void setSliderImageLoadListener(SliderImageLoadListener listener) {
        this.sliderImageLoadListener = listener;
    }

    public ViewPager getPager() {
        // Created lazily, so a caller can get the pager before show; generateViewId gives it an id
        // of its own.
        if (pager == null) {
            pager = new ViewPager(mContext);
            pager.setId(View.generateViewId());
        }
        return pager;
    }

    private boolean loops() {
        // A single page, or none, is shown without padding, dots or looping.
        return count > 1;
    }

    /** The page of the data shown on a pager page. */
    protected int realPosition(int page) {
        if (!loops()) {
            return page;
        }
        // With count 3 the pager has pages 0 to 4: page 0 maps to (0 - 1 + 3) % 3 = 2, page 1 to
        // 0, page 3 to 2 and page 4 to 0. Adding count keeps page 0 from going negative.
        return (page - 1 + count) % count;
    }

    /** Lays out the pager, the title and the dots, and shows the first page. */
    public void show(Context context) {
        removeAllViews();
        FrameLayout frame = new FrameLayout(context);
        final ViewPager viewPager = getPager();
        // A view can have only one parent, so the reused pager is taken out of its old frame
        // before it is added to the new one.
        if (viewPager.getParent() instanceof ViewGroup) {
            ((ViewGroup) viewPager.getParent()).removeView(viewPager);
        }
        frame.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setBackgroundColor(0x66000000);
        titleView.setSingleLine(true);
        titleView.setPadding(20, 10, 20, 10);
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        frame.addView(titleView, titleParams);
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setGravity(Gravity.CENTER_VERTICAL);
        FrameLayout.LayoutParams dotsParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
        dotsParams.setMargins(0, 0, 20, 14);
        frame.addView(indicatorLayout, dotsParams);
        // A width or height of zero or less falls back to match parent or wrap content.
        addView(frame, new LayoutParams(sliderWidth > 0 ? sliderWidth : ViewGroup.LayoutParams.MATCH_PARENT,
                sliderHeight > 0 ? sliderHeight : ViewGroup.LayoutParams.WRAP_CONTENT));
        // Dots are made only when looping, one per real page, 14 by 14 pixels with a 6 pixel gap;
        // showPage sets how they look.
        for (int i = 0; loops() && i < count; i++) {
            ImageView dot = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(14, 14);
            params.leftMargin = 6;
            indicatorLayout.addView(dot, params);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A count of 3 gives 5 pages, and the padding page at each end copies the real
                // page at the opposite end.
                return loops() ? count + 2 : count;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                SliderImageViewItem item = new SliderImageViewItem(mContext);
                if (loadImageCallback != null) {
                    // The callback gets the raw pager position, not realPosition, so it must pick
                    // its picture from the padded list.
                    loadImageCallback.loadImage(position, item);
                }
                container.addView(item);
                return item;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                // The title, the dots and the listener always get the data index, never the padded
                // page.
                showPage(realPosition(page));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The jump happens only after a scroll settles, so the user never sees the switch.
                if (state != ViewPager.SCROLL_STATE_IDLE || !loops()) {
                    return;
                }
                int page = viewPager.getCurrentItem();
                // A padding page is swapped, without animation, for the real page it copies: with
                // count 3, page 0 becomes page 3 and page 4 becomes page 1.
                if (page == 0) {
                    viewPager.setCurrentItem(count, false);
                } else if (page == count + 1) {
                    viewPager.setCurrentItem(1, false);
                }
            }
        });
        // When looping, starts on page 1, the first real page after the padding.
        viewPager.setCurrentItem(loops() ? 1 : 0, false);
        // Called directly, so the title, the dots and the listener show the first page even when
        // selecting it fires no page change.
        showPage(0);
    }

    protected void showPage(int position) {
        if (titleView != null) {
            titleView.setText(position < sliderData.size() && sliderData.get(position) != null ? sliderData.get(position).getTitle() : "");
        }
        for (int i = 0; indicatorLayout != null && i < indicatorLayout.getChildCount(); i++) {
            // The dot whose index equals the data position is filled and the rest are rings; a
            // position with no dot leaves all of them as rings.
            indicatorLayout.getChildAt(i).setBackground(i == position
                    ? SliderIndicatorDrawable.getDotDrawable(Color.WHITE) : SliderIndicatorDrawable.getCircleDrawable(Color.WHITE));
        }
        if (pageSelectListener != null) {
            pageSelectListener.onPageSelect(position);
        }
    }

    public void setPageStart(Context context) {
        if (playing) {
            return;
        }
        playing = true;
        handler.postDelayed(next, INTERVAL);
    }

    public void setPageStop() {
        playing = false;
        // Removing the queued runnable stops the chain at once, rather than after one more move.
        handler.removeCallbacks(next);
    }

    public void destoryView() {
        // Stops autoplay first, so no queued move reaches the pager after it is torn down.
        setPageStop();
        if (pager != null) {
            pager.setAdapter(null);
        }
        removeAllViews();
    }

    /* the mixed list's */
    protected boolean showTitle = true;
    protected List<String> titles = new ArrayList<>();
    protected List headItems;

    /** Whether the page's title shows over it. */
    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    /** The pages' titles (where no slider data gives them). */
    public void setTitles(List<String> titles) {
        // A null list becomes an empty one, so the loop below needs no null check.
        this.titles = titles == null ? new ArrayList<String>() : titles;
        // Titles fill sliderData only when it is empty, so data from setSliderData wins, and a
        // second call does not add the titles twice.
        if (sliderData.isEmpty()) {
            for (String title : this.titles) {
                SliderDataBean bean = new SliderDataBean();
                bean.setTitle(title);
                sliderData.add(bean);
            }
        }
    }

    /** The items the pages show (what a page's tap opens). */
    public void setHeadItems(List headItems) {
        this.headItems = headItems;
    }

    /** The page shown (0 for the first). */
    public int getCurrentPos() {
        // Returns 0 before the pager exists; otherwise it returns the data index of the current
        // page.
        return pager == null ? 0 : realPosition(pager.getCurrentItem());
    }
}
