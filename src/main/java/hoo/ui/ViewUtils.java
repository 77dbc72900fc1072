/*
 * Small view helpers: one keeps a FrameLayout's bottom padding equal to the system-bar inset and
 * reapplies it each time insets are dispatched; the other switches a view between GONE and
 * VISIBLE.
 */
package hoo.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * 视图处理工具类，处理安全区域内边距等
 */
public class ViewUtils {

    /**
     * 为FrameLayout应用底部内边距以适配安全区域
     */
    public static void applyBottomPadding(FrameLayout layout) {
        ViewCompat.setOnApplyWindowInsetsListener(layout, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                // 仅处理底部安全区域
                int bottomPadding = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;

                // 应用底部内边距
                v.setPadding(
                        v.getPaddingLeft(),
                        v.getPaddingTop(),
                        v.getPaddingRight(),
                        bottomPadding
                );

                // Left, top and right padding are kept and any earlier bottom padding is replaced.
                // The insets are returned unconsumed, so children still receive them.
                return insets;
            }
        });
    }

    /**
     * gone 为 true 时隐藏（GONE），否则显示
     */
    public static void setGone(View view, boolean gone) {
        view.setVisibility(gone ? View.GONE : View.VISIBLE);
    }
}
