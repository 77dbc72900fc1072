/*
 * Resizes an Activity's content view when the visible window area shrinks. A global layout
 * listener records the content's height on its first call. On each later change of the visible
 * frame's bottom, it sets the content height to either the visible height or that recorded height.
 * The listener holds the instance made by attach.
 */
package hoo.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Window根View管理工具类
 */
public class WindowHelper {
    public int prevVisibleBottom = 0;
    public final int initialOffset = 0;

    public View contentView;
    public FrameLayout.LayoutParams contentParams;
    public int fullHeight = 0;
    public boolean needsInit = true;

    public WindowHelper(Activity activity) {
        // android.R.id.content 的第一个子View
        contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (needsInit) {
                fullHeight = contentView.getHeight();
                needsInit = false;
            }
            adjustLayout();
        });
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    public static void attach(Activity activity) {
        new WindowHelper(activity);
    }

    /* 获取目前对用户可见区域的底部位置 */
    public final int getVisibleBottom() {
        Rect displayFrame = new Rect();
        contentView.getWindowVisibleDisplayFrame(displayFrame);
        return displayFrame.bottom;
    }

    /* 调整视图 */
    public final void adjustLayout() {
        int visibleBottom = getVisibleBottom();
        if (visibleBottom != prevVisibleBottom) {
            int screenHeight = contentView.getRootView().getHeight();
            int heightDifference = screenHeight - visibleBottom;
            // A hidden strip taller than a quarter of the root counts as the keyboard. With root
            // 2000 and visible bottom 1200, 800 > 500, so the height becomes 1200; a 100-pixel
            // strip restores the full height.
            if (heightDifference > (screenHeight / 4)) {
                // 键盘弹出
                contentParams.height = screenHeight - heightDifference + initialOffset;
            } else {
                // 键盘收起
                contentParams.height = fullHeight;
            }
            contentView.requestLayout();
            prevVisibleBottom = visibleBottom;
        }
    }
}
