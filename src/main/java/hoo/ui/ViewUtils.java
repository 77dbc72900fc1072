package hoo.ui;

import android.view.View;
import android.widget.FrameLayout;

import z2.h0_2;
import z2.q_2;
import z2.x_2;

/**
 * 视图处理工具类，处理安全区域内边距等
 */
public class ViewUtils {

    /**
     * 为FrameLayout应用底部内边距以适配安全区域
     */
    public static void applyBottomPadding(FrameLayout layout) {
        x_2.P0(layout, new q_2() {
            @Override
            public h0_2 a(View v, h0_2 insets) {
                // 仅处理底部安全区域
                int bottomPadding = insets.f(h0_2.m_2.b()).d;

                // 应用底部内边距
                v.setPadding(
                        v.getPaddingLeft(),
                        v.getPaddingTop(),
                        v.getPaddingRight(),
                        bottomPadding
                );

                // The insets are returned unchanged.
                return insets;
            }
        });
    }
}
