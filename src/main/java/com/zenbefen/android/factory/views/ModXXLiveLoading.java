/*
 * Shows a looping loading animation by scrolling a horizontal RecyclerView inside a
 * caller-supplied root view. show() makes the root visible and starts a one-thread scheduled
 * executor that posts message 1 to a Handler every 40 ms. On its own thread, the handler scrolls
 * the list by 25 px each time, which is about 625 px per second. dismiss() hides the root and
 * shuts the executor down, so show() and dismiss() are meant to be called as a pair.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.ModXXLiveLoadingAdapter;
import com.zenbefen.android.factory.xxlivebase.R;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ModXXLiveLoading {
    protected RecyclerView rv_loading;
    protected Context mContext;
    protected View view_root;
    protected LinearLayoutManager mLoadingLinearLayoutManager;// 动画效果从右到左滚动
    /**
     * Created anew by each show() and set back to null by release(), so null means no timer is
     * running.
     */
    ScheduledThreadPoolExecutor executorService;//定时器

    public ModXXLiveLoading(Context context, View root_view) {
        mContext = context;
        this.view_root = root_view;
        init();
    }

    protected void init() {
        rv_loading = view_root.findViewById(R.id.rv_loading_context);
        mLoadingLinearLayoutManager = new LinearLayoutManager(mContext);
        mLoadingLinearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        ModXXLiveLoadingAdapter mXXLiveLoadingAdapter = new ModXXLiveLoadingAdapter(mContext);
        rv_loading.setLayoutManager(mLoadingLinearLayoutManager);
        rv_loading.setAdapter(mXXLiveLoadingAdapter);
    }

    /**
     * 显示加载动画
     */
    public void show() {
        view_root.setVisibility(View.VISIBLE);
        // The timer thread never touches views directly; it only sends a message, and the handler
        // does the scrolling.
        executorService = new ScheduledThreadPoolExecutor(1);
        executorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        }, 40, 40, TimeUnit.MILLISECONDS);
    }

    /**
     *  释放资源
     */
    protected void release() {
        if (executorService != null) {
            executorService.shutdown();//停止定时任务
            executorService = null;
        }
    }

    /**
     * 销毁动画
     */
    public void dismiss() {
        view_root.setVisibility(View.GONE);
        release();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * smoothScrollBy runs there; construct it on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                //平滑滚动列表，形成持续滚动的动画效果
                rv_loading.smoothScrollBy(25, 0);
            }
            super.handleMessage(msg);
        }

    };
}
