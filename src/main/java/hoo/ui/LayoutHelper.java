/*
 * Static view helpers. filterUrl strips a fixed list of query parameter names from a URL.
 * roundCorners clips a view to a rounded outline. setSize and the two animate methods resize a
 * view by rewriting its layout params. animateSize delegates to animateSizeWithCallback, which
 * animates the width with a ValueAnimator, derives the height from the same progress fraction and
 * calls setSize on every frame.
 */
package hoo.ui;

import android.animation.Animator;
import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import com.zenbefen.android.hoobase.util.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 布局管理工具类，提供URL处理、圆角设置、尺寸动画等
 */
public class LayoutHelper {

    /**
     * URL过滤参数定义
     */
    // 需要从URL中移除的参数
    private static final String[] EXCLUDE_PARAMS = {
            "hgWebShareBrief", "hgWebShareTitle", "showProgress", "hideTopView",
            "hgWebShareContentUrl", "hiddenTitle", "forbiddenLeftSlid", "hgWebShareImgUrl",
            "hiddenFullButton", "showOutlinkMenu", "progressColor", "showStatusBar",
            "showShareButton", "navBarColor"
    };

    /**
     * 移除URL中列出的参数
     */
    public static String filterUrl(String url) {
        LogUtils.log("最初的加载URL：" + url);

        if (url == null || url.isEmpty()) {
            return "";
        }

        // Only the first '?' separates path from query. A URL ending in '?' gives an empty query
        // and comes back without the '?'.
        String[] parts = url.split("\\?", 2);
        if (parts.length == 1) {
            return url; // 没有查询参数
        }

        List<String> validParams = new ArrayList<>();
        for (String param : parts[1].split("&")) {
            // Keys are matched raw and case-sensitively, without URL-decoding. For example,
            // a?showProgress=1&id=5&navBarColor=red becomes a?id=5, and a?hideTopView becomes a.
            String key = param.split("=", 2)[0];
            if (!Arrays.asList(EXCLUDE_PARAMS).contains(key)) {
                validParams.add(param);
            }
        }

        String newQuery = String.join("&", validParams);
        return newQuery.isEmpty() ? parts[0] : parts[0] + "?" + newQuery;
    }

    /**
     * 设置视图圆角
     *
     * @param view   目标视图
     * @param radius 圆角半径（像素）
     */
    public static void roundCorners(View view, int radius) {
        // A null view or a radius of zero or less leaves the view as it was, including any outline
        // provider it already has.
        if (view != null && radius > 0) {
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The current width and height are read each time the outline is requested,
                    // not captured once.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
            view.setClipToOutline(true);
        }
    }

    /**
     * 设置视图尺寸
     */
    public static void setSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view without a parent may have no params. The MATCH_PARENT/WRAP_CONTENT defaults here
        // are overwritten at once.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    /**
     * 执行尺寸动画
     */
    public static void animateSize(View view, int targetWidth, int targetHeight,
                                   long duration, Animator.AnimatorListener listener) {
        animateSizeWithCallback(view, targetWidth, targetHeight, duration, listener, null);
    }

    /**
     * 尺寸动画
     *
     * @param view           目标视图
     * @param targetWidth    目标宽度（像素）
     * @param targetHeight   目标高度（像素）
     * @param duration       动画时长（毫秒）
     * @param listener       动画监听器
     * @param callback       进度回调函数
     */
    public static void animateSizeWithCallback(View view, int targetWidth, int targetHeight,
                                               long duration, Animator.AnimatorListener listener,
                                               ProgressListener callback) {
        // The start width and height are read when the posted runnable runs, not when this method
        // is called.
        view.post(() -> {
            final int startHeight = view.getHeight();
            IntEvaluator evaluator = new IntEvaluator();
            ValueAnimator animator = ValueAnimator.ofInt(view.getWidth(), targetWidth);

            animator.addUpdateListener(animation -> {
                int newWidth = (int) animation.getAnimatedValue();
                // The height uses the same fraction as the width, so both finish together. From
                // 200x100 to 400x300, fraction 0.5 sets 300x200.
                int newHeight = evaluator.evaluate(animation.getAnimatedFraction(), startHeight, targetHeight);

                setSize(view, newWidth, newHeight);

                // 调用进度回调（如果存在）
                if (callback != null) {
                    callback.onProgress(animation.getAnimatedFraction());
                }
            });

            if (listener != null) {
                animator.addListener(listener);
            }
            animator.setDuration(duration);
            animator.start();
        });
    }

    /**
     * 进度回调接口
     */
    public interface ProgressListener {
        void onProgress(float progressFraction);
    }
}
