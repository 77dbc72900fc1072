/*
 * Creates style-specific component views by class name at runtime. Each factory reads a style id
 * from module_data at an "attrs/<Component>/compUIStyleUniqueid" key, with a Style1 default. It
 * appends that id to Variable.COMP_PACKAGE_NAME, sometimes with a suffix, and has ReflectUtil
 * build the instance. When that yields null, a toast naming the missing style appears only if
 * Variable.IS_DEBUG is set. Some factories then fall back to a default style and others return
 * null, while some configure a created instance before returning it.
 */
package com.zenbefen.android.factory.views.comp;

import android.content.Context;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.slider.HorizontallySliderViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.web.CompWebBase;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ReflectUtil;

import java.util.Map;

public class CompUtil {

    /**
     * 获取分别标题导航view
     *
     * @param mContext
     * @param module_data
     * @return
     */
    public static CompColumnBarBaseOfTabLayout getColumnBarOfTabLayout(Context mContext, Map<String, String> module_data) {
        // With no module data the tab bar comes from the fixed class
        // CompColumnBarBaseViewOfTabLayout.
        if (module_data == null) {
            return (CompColumnBarBaseOfTabLayout) ReflectUtil.invokeByStaticMethod(Variable.COMP_PACKAGE_NAME + "CompColumnBarBaseViewOfTabLayout", "getInstance",
                    new Class[]{Context.class}, new Object[]{mContext});
        } else {
            // The class name is the style id plus "OfTabLayout": "CompColumnBarStyle2" looks up
            // COMP_PACKAGE_NAME + "CompColumnBarStyle2OfTabLayout" and calls its static
            // getInstance(Context).
            String uniqueid = ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/compUIStyleUniqueid", "CompColumnBarStyle1");
            CompColumnBarBaseOfTabLayout compColumnBarBaseOfTabLayout = (CompColumnBarBaseOfTabLayout) ReflectUtil.invokeByStaticMethod(Variable.COMP_PACKAGE_NAME + uniqueid + "OfTabLayout", "getInstance",
                    new Class[]{Context.class}, new Object[]{mContext});
            if (compColumnBarBaseOfTabLayout == null) {
                String styleTint = "";
                // styleTint keeps only the style suffix for the toast text, e.g.
                // "CompColumnBarStyle3" gives "3"; an id without that prefix leaves it empty.
                if (uniqueid.contains("CompColumnBarStyle")) {
                    styleTint = uniqueid.replace("CompColumnBarStyle", "");
                }
                // The Style1 fallback runs only when Variable.IS_DEBUG is set; otherwise a failed
                // lookup returns null to the caller.
                if (Variable.IS_DEBUG) {
                    CustomToast.showToast(mContext, Util.getString(R.string.add_column_style) + styleTint + Util.getString(R.string.assemble), 0, 0);
                    return (CompColumnBarBaseOfTabLayout) ReflectUtil.invokeByStaticMethod(Variable.COMP_PACKAGE_NAME + "CompColumnBarStyle1OfTabLayout", "getInstance",
                            new Class[]{Context.class}, new Object[]{mContext});
                }
            }
            return compColumnBarBaseOfTabLayout;
        }
    }

    /**
     * 获取分别标题导航view
     *
     * @param mContext
     * @param module_data
     * @return
     */
    public static CompColumnBarBase getColumnBar(Context mContext, Map<String, String> module_data) {
        // Unlike the tab-layout variant, these lookups go through ReflectUtil.invokeByConstructor,
        // which is given both constructor arguments and a getInstance(Context) call.
        if (module_data == null) {
            return (CompColumnBarBase) ReflectUtil.invokeByStaticMethod(Variable.COMP_PACKAGE_NAME + "CompColumnBarBaseView", "getInstance",
                    new Class[]{Context.class}, new Object[]{mContext});
        } else {
            String uniqueid = ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/compUIStyleUniqueid", "CompColumnBarStyle1");
            CompColumnBarBase compColumnBarBase = (CompColumnBarBase) ReflectUtil.invokeByConstructor(Variable.COMP_PACKAGE_NAME + uniqueid,
                    new Class[]{Context.class}, new Object[]{mContext}, "getInstance", new Class[]{Context.class}, new Object[]{mContext});
            if (compColumnBarBase == null) {
                String styleTint = "";
                if (uniqueid.contains("CompColumnBarStyle")) {
                    styleTint = uniqueid.replace("CompColumnBarStyle", "");
                }
                // Only the toast depends on Variable.IS_DEBUG. The Style1 fallback below runs
                // whatever the flag, and whatever reflectDefaultColumnBar yields, null included,
                // is returned without a further check.
                if (Variable.IS_DEBUG) {
                    CustomToast.showToast(mContext, Util.getString(R.string.add_column_style) + styleTint + Util.getString(R.string.assemble), 0, 0);
                }
                return reflectDefaultColumnBar(mContext);
            }
            return compColumnBarBase;
        }
    }

    /**
     * Builds the fixed CompColumnBarStyle1 class the same way getColumnBar builds a configured
     * style.
     */
    private static CompColumnBarBase reflectDefaultColumnBar(Context c) {
        return (CompColumnBarBase) ReflectUtil.invokeByConstructor(Variable.COMP_PACKAGE_NAME + "CompColumnBarStyle1",
                new Class[]{Context.class}, new Object[]{c}, "getInstance", new Class[]{Context.class}, new Object[]{c});
    }

    /**
     * 获取一行多列布局
     *
     * @param mContext
     * @param module_data
     * @return
     */
    public static CompModuleBase getCompModule(Context mContext, Map<String, String> module_data) {
        String uniqueid = ConfigureUtils.getMultiValue(module_data, "attrs/CompModule/compUIStyleUniqueid", "CompModuleStyle1");
        CompModuleBase module = (CompModuleBase) ReflectUtil.invokeByConstructor(Variable.COMP_PACKAGE_NAME + uniqueid,
                new Class[]{Context.class}, new Object[]{mContext}, "getInstance", new Class[]{Context.class}, new Object[]{mContext});
        // No fallback here: a failed lookup returns null after the optional toast, and only a
        // created module receives module_data.
        if (module == null) {
            String styleTint = "";
            if (uniqueid.contains("CompModuleStyle")) {
                styleTint = uniqueid.replace("CompModuleStyle", "");
            }
            if (Variable.IS_DEBUG) {
                CustomToast.showToast(mContext, Util.getString(R.string.add_nine_gongge_style) + styleTint + Util.getString(R.string.assemble), 0, 0);
            }
        } else {
            module.setModule_data(module_data);
        }
        return module;
    }

    /**
     * google广告
     *
     * @param mContext
     * @param ad_unit_id
     * @return
     */
    public static CompGoogleAdBase getCompGoogleAd(Context mContext, String ad_unit_id, String googleAdType) {
        // The class name is googleAdType itself rather than a value read from module data, and
        // ad_unit_id reaches the view only through initView once the view exists.
        CompGoogleAdBase googleAdBase = (CompGoogleAdBase) ReflectUtil.invokeByConstructor(Variable.COMP_PACKAGE_NAME + googleAdType,
                new Class[]{Context.class}, new Object[]{mContext}, "getInstance", new Class[]{Context.class}, new Object[]{mContext});
        if (googleAdBase == null) {
            String styleTint = "";
            if (googleAdType.contains("CompGoogleAd")) {
                styleTint = googleAdType.replace("CompGoogleAd", "");
            }
            if (Variable.IS_DEBUG) {
                CustomToast.showToast(mContext, Util.getString(R.string.add_google_ad_style) + styleTint + Util.getString(R.string.assemble), 0, 0);
            }
        } else {
            googleAdBase.initView(ad_unit_id);
        }
        return googleAdBase;
    }

    /**
     * 获取轮转图
     *
     * @param mContext
     * @param module_data
     * @return
     */
    public static SliderImageViewBase getSliderImage(Context mContext, Map<String, String> module_data) {
        String uniqueid = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/compUIStyleUniqueid", "CompSliderStyle1");
        // The slider class name adds "View" to the style id, so "CompSliderStyle1" looks up
        // COMP_PACKAGE_NAME + "CompSliderStyle1View". No configuration follows, and null is
        // returned as is.
        SliderImageViewBase sliderImageView = (SliderImageViewBase) ReflectUtil.invokeByConstructor(Variable.COMP_PACKAGE_NAME + uniqueid + "View",
                new Class[]{Context.class}, new Object[]{mContext}, "getInstance", new Class[]{Context.class}, new Object[]{mContext});
        if (sliderImageView == null) {
            String styleTint = "";
            if (uniqueid.contains("CompSliderStyle")) {
                styleTint = uniqueid.replace("CompSliderStyle", "");
            }
            if (Variable.IS_DEBUG) {
                CustomToast.showToast(mContext, Util.getString(R.string.add_lunzhuan_style) + styleTint + Util.getString(R.string.assemble), 0, 0);
            }
        }
        return sliderImageView;
    }

    /**
     * 订阅号(气泡)
     *
     * @param mContext
     * @param module_data
     * @return
     */
    public static CompSubscirbeBase getCompSubscribe(Context mContext, Map<String, String> module_data) {
        String uniqueid = ConfigureUtils.getMultiValue(module_data, "attrs/CompSubscribe/compUIStyleUniqueid", "CompSubscribeStyle1");
        CompSubscirbeBase subscirbe = (CompSubscirbeBase) ReflectUtil.invokeByConstructor(Variable.COMP_PACKAGE_NAME + uniqueid,
                new Class[]{Context.class}, new Object[]{mContext}, "getInstance", new Class[]{Context.class}, new Object[]{mContext});
        if (subscirbe == null) {
            String styleTint = "";
            // This removes "CompSubscribeStyle1", the whole default id, so "CompSubscribeStyle2"
            // leaves styleTint empty while "CompSubscribeStyle12" gives "2".
            if (uniqueid.contains("CompSubscribeStyle1")) {
                styleTint = uniqueid.replace("CompSubscribeStyle1", "");
            }
            if (Variable.IS_DEBUG) {
                CustomToast.showToast(mContext, Util.getString(R.string.add_subscribe_style) + styleTint + Util.getString(R.string.assemble), 0, 0);
            }
        }
        return subscirbe;
    }

    /**
     * 获取水平方向滑动view
     *
     * @param mContext
     * @param module_data
     */
    public static HorizontallySliderViewBase getHorizontallySliderView(Context mContext, Map<String, String> module_data) {
        String uniqueid = ConfigureUtils.getMultiValue(module_data, "attrs/CompHorizontalSliderView/compUIStyleUniqueid", "CompHorizontalSliderViewStyle1");
        HorizontallySliderViewBase horizontallySliderView = (HorizontallySliderViewBase) ReflectUtil.invokeByConstructor(Variable.COMP_PACKAGE_NAME + uniqueid,
                new Class[]{Context.class}, new Object[]{mContext}, "getInstance", new Class[]{Context.class}, new Object[]{mContext});
        if (horizontallySliderView == null) {
            String styleTint = "";
            // Same full-id removal as the subscribe factory: only ids containing
            // "CompHorizontalSliderViewStyle1" give a non-empty styleTint.
            if (uniqueid.contains("CompHorizontalSliderViewStyle1")) {
                styleTint = uniqueid.replace("CompHorizontalSliderViewStyle1", "");
            }
            if (Variable.IS_DEBUG) {
                CustomToast.showToast(mContext, "请添加横向滑动" + styleTint + Util.getString(R.string.assemble), 0, 0);
            }
        } else {
            // A created slider receives the whole module_data map through setAttr before it is
            // returned.
            horizontallySliderView.setAttr(module_data);
        }
        return horizontallySliderView;
    }

    /**
     * 获取x5 Webview
     *
     * @param mContext
     * @return
     */
    public static CompWebBase getX5WebView(Context mContext) {
        // The web view class is always "CompWeb", with no style lookup. When it cannot be built,
        // callers get null, and a toast appears only if Variable.IS_DEBUG is set.
        CompWebBase x5WebViewBase = (CompWebBase) ReflectUtil.invokeByConstructor(Variable.COMP_PACKAGE_NAME + "CompWeb",
                new Class[]{Context.class}, new Object[]{mContext}, "getInstance", new Class[]{Context.class}, new Object[]{mContext});
        if (x5WebViewBase == null) {
            if (Variable.IS_DEBUG) {
                CustomToast.showToast(mContext, "未配置Web模块", 0, 0);
            }
        }
        return x5WebViewBase;
    }

}
