/*
 * Every getter is a one-line lookup through a few private helpers that differ only in key shape
 * and conversion. Module attributes are read from module_data under the "attrs/" prefix.
 * List-style values are read from the map that getListStyleSet returns, under "<cssid>/<key>".
 * Callers therefore fetch the list-style map once per module and pass it, with a card style id, to
 * each list getter. Numbers, colors, floats and flags each have their own helper, so a getter's
 * return type shows which conversion and fallback rule applies.
 */
package com.zenbefen.android.factory.constants;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.util.ConvertUtils;

import java.util.Map;

/**
 * The card module's config values: the module's "attrs" (card spacing and lines, the title and bottom styles, the
 * slider, the more/change/float links) and its list styles ("list_style": one object per card style id, e.g.
 * "list_style/2/titleFontSize"), read through getListStyleSet. Each value falls back to the default the caller gives.
 */
public class CardModuleData {
    /**
     * Prefix that turns a short name such as "cardMoreLink" into the path "attrs/cardMoreLink".
     */
    private static final String ATTRS = "attrs/";

    private static String attr(Map<String, String> module_data, String key, String defValue) {
        return ConfigureUtils.getMultiValue(module_data, ATTRS + key, defValue);
    }

    /**
     * Numbers go through getMultiNum with the int default passed directly, unlike styleNum's two
     * steps.
     */
    private static int attrNum(Map<String, String> module_data, String key, int defValue) {
        return ConfigureUtils.getMultiNum(module_data, ATTRS + key, defValue);
    }

    private static int attrColor(Map<String, String> module_data, String key, String defColor) {
        return ConfigureUtils.getMultiColor(module_data, ATTRS + key, defColor);
    }

    private static boolean attrFlag(Map<String, String> module_data, String key, String defValue) {
        // The default is a string and passes through the same conversion as a configured value.
        return ConvertUtils.toBoolean(attr(module_data, key, defValue));
    }

    // a value of one card style ("<cssid>/<key>") of the list styles
    private static String style(Map<String, String> listStyleSet, int cssid, String key, String defValue) {
        // E.g. cssid 2 and key "titleFontSize" look up "2/titleFontSize".
        return ConfigureUtils.getMultiValue(listStyleSet, cssid + "/" + key, defValue);
    }

    private static int styleNum(Map<String, String> listStyleSet, int cssid, String key, int defValue) {
        // The lookup gets null as its default, and the int default is handed to the conversion
        // instead.
        return ConvertUtils.toInt(style(listStyleSet, cssid, key, null), defValue);
    }

    private static float styleFloat(Map<String, String> listStyleSet, int cssid, String key, String defValue) {
        // defValue serves twice: as the lookup fallback and, itself converted with 0 as its
        // fallback, as the fallback for a value that does not convert.
        return ConvertUtils.toFloat(style(listStyleSet, cssid, key, defValue), ConvertUtils.toFloat(defValue, 0));
    }

    private static int styleColor(Map<String, String> listStyleSet, int cssid, String key, String defColor) {
        // Colors skip the string step: the default color string goes straight to getMultiColor.
        return ConfigureUtils.getMultiColor(listStyleSet, cssid + "/" + key, defColor);
    }

    private static boolean styleFlag(Map<String, String> listStyleSet, int cssid, String key, String defValue) {
        // The default string is looked up and converted in the same way as any configured flag
        // value.
        return ConvertUtils.toBoolean(style(listStyleSet, cssid, key, defValue));
    }

    /** The module's list styles, as a map ("<cssid>/<key>"); the app's list styles where the module has none. */
    public static Map<String, String> getListStyleSet(Map<String, String> module_data) {
        // The module's list_style is read as a raw string and parsed; a module without one gets
        // the app-wide ConfigureUtils.list_style_map itself, the same object for every such
        // module.
        String json = ConfigureUtils.getMultiValue(module_data, "list_style", null);
        return json == null ? ConfigureUtils.list_style_map : ConfigureUtils.toMap(json);
    }

    /* the module's card settings */

    public static int getTitleStyle(Map<String, String> module_data) {
        // Style codes default to 0 here and for the bottom change style.
        return attrNum(module_data, "cardTitleStyle", 0);
    }

    public static int getBottomChangeStyle(Map<String, String> module_data) {
        return attrNum(module_data, "cardChangeStyle", 0);
    }

    public static String getBottomMoreText(Map<String, String> module_data) {
        // Default label used when the module sets none; the string is Chinese for "view more".
        return attr(module_data, "cardBottomMoreText", "查看更多");
    }

    public static String getMoreLink(Map<String, String> module_data) {
        // An empty string, not null, is returned when the link is absent; the other link getters
        // behave the same way.
        return attr(module_data, "cardMoreLink", "");
    }

    public static String getFloatLink(Map<String, String> module_data) {
        return attr(module_data, "suspensionButtonOutLink", "");
    }

    public static String searchLink(Map<String, String> module_data) {
        // Search target for the action bar; empty when the module sets none.
        return attr(module_data, "cardActionBarSearchLink", "");
    }

    public static boolean isActionBarChannelSeven(Map<String, String> module_data) {
        return attrFlag(module_data, "cardActionBarTypeChannel7", "0");
    }

    public static boolean isShowTopBack(Map<String, String> module_data) {
        return attrFlag(module_data, "showBackTop", "0");
    }

    public static String getSubscribeSubscribeLine(Map<String, String> module_data) {
        // A nested attribute path, so this one reads "attrs/CompSubscribe/subscribeLine".
        return attr(module_data, "CompSubscribe/subscribeLine", "");
    }

    public static String unitId(Map<String, String> module_data) {
        return attr(module_data, "googleAdUnitId", "");
    }

    public static String getCardHelpOutLink(Map<String, String> module_data) {
        return attr(module_data, "cardHelpOutLink", "");
    }

    public static String getModulePagerStyle(Map<String, String> module_data) {
        // Returned as the raw string "2,4"; any splitting is left to the caller.
        return attr(module_data, "modulePagerStyle", "2,4");
    }

    public static float getModuleIconPercent(Map<String, String> module_data) {
        // "1.0" is the lookup default, and 1.0f is the fallback when the value does not convert.
        return ConvertUtils.toFloat(attr(module_data, "moduleIconPercent", "1.0"), 1.0f);
    }

    /** The module id whose grid item opens the user's module customization. */
    public static String getModularCustomizationLink() {
        // Reads the app-wide config_map rather than the module, so it takes no argument and spells
        // out the "attrs/" prefix itself.
        return ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/modularCustomizationLink", "modularCustomization");
    }

    public static int getCardTopLineColor(Map<String, String> module_data) {
        // Both border defaults are fully transparent ARGB, so no line shows unless configured;
        // item dividers default to an opaque color instead.
        return attrColor(module_data, "cardTopLineColor", "#00000000");
    }

    public static int getCardBottomLineColor(Map<String, String> module_data) {
        return attrColor(module_data, "cardBottomLineColor", "#00000000");
    }

    public static int getCardItemLineColor(Map<String, String> module_data) {
        return attrColor(module_data, "cardItemLineColor", "#e5e5e5");
    }

    public static int getCardHorizontalSpace(Map<String, String> module_data, int defValue) {
        // The spacing and distance getters take their default from the caller instead of fixing
        // one here.
        return attrNum(module_data, "cardHorizontalSpace", defValue);
    }

    public static int getCardVerticalSpace(Map<String, String> module_data, int defValue) {
        return attrNum(module_data, "cardVerticalSpace", defValue);
    }

    public static int getCardContentTopDistance(Map<String, String> module_data, int defValue) {
        return attrNum(module_data, "cardContentTopDistance", defValue);
    }

    public static int getCardContentSideDistance(Map<String, String> module_data, int defValue) {
        return attrNum(module_data, "cardContentSideDistance", defValue);
    }

    public static int getCardItemHeaderTitleFont(Map<String, String> module_data, int defValue) {
        return attrNum(module_data, "cardHeaderTitleFont", defValue);
    }

    public static int getCardItemHeaderTitleColor(Map<String, String> module_data, String defColor) {
        // Color attribute with a caller default, returned as a color int through getMultiColor.
        return attrColor(module_data, "cardHeaderTitleColor", defColor);
    }

    public static float getSliderAspectRatio(Map<String, String> module_data, String defValue) {
        // Same double use of defValue as styleFloat, applied to the slider's
        // "CompSlider/aspectRatio" attribute.
        return ConvertUtils.toFloat(attr(module_data, "CompSlider/aspectRatio", defValue), ConvertUtils.toFloat(defValue, 0));
    }

    public static String getSliderCompUIStyleUniqueId(Map<String, String> module_data) {
        // The default names style 1, the CompSliderStyle1View of this module.
        return attr(module_data, "CompSlider/compUIStyleUniqueid", "CompSliderStyle1");
    }

    public static int getSliderTitleFontSize(Map<String, String> module_data, int defValue) {
        // Slider title size from "attrs/CompSlider/titleFontSize", falling back to the caller's
        // value.
        return attrNum(module_data, "CompSlider/titleFontSize", defValue);
    }

    /* the list styles, per card style id */

    public static boolean listShowTitle(Map<String, String> listStyleSet, int cssid) {
        // Title, source and date use "1" as their default, while the counters below use "0".
        return styleFlag(listStyleSet, cssid, "showTitle", "1");
    }

    public static boolean isShowBrief(Map<String, String> listStyleSet, int cssid, int defValue) {
        // Takes an int default and turns it into its decimal string, e.g. 1 becomes "1", before
        // the flag conversion.
        return styleFlag(listStyleSet, cssid, "showBrief", String.valueOf(defValue));
    }

    public static boolean listShowSource(Map<String, String> listStyleSet, int cssid) {
        return styleFlag(listStyleSet, cssid, "showSource", "1");
    }

    public static boolean listShowDate(Map<String, String> listStyleSet, int cssid) {
        return styleFlag(listStyleSet, cssid, "showDate", "1");
    }

    public static boolean listShowClickNum(Map<String, String> listStyleSet, int cssid) {
        // Counter flags default to "0", unlike title, source and date.
        return styleFlag(listStyleSet, cssid, "showClickNum", "0");
    }

    public static boolean isClickNumDisplayMode(Map<String, String> listStyleSet, int cssid) {
        return styleFlag(listStyleSet, cssid, "clickNumDisplayMode", "0");
    }

    public static boolean listShowCommentsNum(Map<String, String> listStyleSet, int cssid) {
        return styleFlag(listStyleSet, cssid, "showCommentsNum", "0");
    }

    public static boolean listShowPraiseNum(Map<String, String> listStyleSet, int cssid) {
        return styleFlag(listStyleSet, cssid, "showPraiseNum", "0");
    }

    /**
     * Unlike its neighbours, this flag takes its default from the caller as a string.
     */
    public static boolean listShowLogoImage(Map<String, String> listStyleSet, int cssid, String defValue) {
        return styleFlag(listStyleSet, cssid, "showLogoImage", defValue);
    }

    public static int getLogoImageAlign(Map<String, String> listStyleSet, int cssid, int defValue) {
        // An int code read through styleNum; its meaning is left to the caller.
        return styleNum(listStyleSet, cssid, "logoImageAlign", defValue);
    }

    public static boolean listShowMarqueePic(Map<String, String> listStyleSet, int cssid) {
        return styleFlag(listStyleSet, cssid, "showMarqueePic", "0");
    }

    public static boolean isMarqueeSquare(Map<String, String> listStyleSet, int cssid) {
        return styleFlag(listStyleSet, cssid, "marqueeSquare", "0");
    }

    public static boolean isTextAlign(Map<String, String> listStyleSet, int cssid) {
        return styleFlag(listStyleSet, cssid, "textAlignCenter", "0");
    }

    public static boolean isShowContentLine(Map<String, String> listStyleSet, int cssid) {
        return styleFlag(listStyleSet, cssid, "showContentLine", "1");
    }

    public static int getContentLineColor(Map<String, String> listStyleSet, int cssid) {
        return styleColor(listStyleSet, cssid, "contentLineColor", "#e5e5e5");
    }

    public static int getContentBgColor(Map<String, String> listStyleSet, int cssid) {
        // The content background defaults to the hex string "#ffffff", opaque white.
        return styleColor(listStyleSet, cssid, "contentBgColor", "#ffffff");
    }

    public static int getSpacingColor(Map<String, String> listStyleSet, int cssid, String defColor) {
        // Caller-supplied color default, unlike the content line and background colors fixed
        // above.
        return styleColor(listStyleSet, cssid, "spacingColor", defColor);
    }

    public static int getTitleFontSize(Map<String, String> listStyleSet, int cssid, int defValue) {
        // Numeric list-style getters use styleNum, so the caller's int is the only default
        // supplied.
        return styleNum(listStyleSet, cssid, "titleFontSize", defValue);
    }

    public static int getTitleFontColor(Map<String, String> listStyleSet, int cssid, String defColor) {
        return styleColor(listStyleSet, cssid, "titleFontColor", defColor);
    }

    public static int getTitleLineNum(Map<String, String> listStyleSet, int cssid, int defValue) {
        // Line count for titles; briefs have the same pair of count and distance getters below.
        return styleNum(listStyleSet, cssid, "titleLineNum", defValue);
    }

    public static int getTitleLineDistance(Map<String, String> listStyleSet, int cssid, int defValue) {
        return styleNum(listStyleSet, cssid, "titleLineDistance", defValue);
    }

    public static int getTitleTopHeight(Map<String, String> listStyleSet, int cssid) {
        // Fixed default of 0, here and for indexPicRadian, instead of a caller default.
        return styleNum(listStyleSet, cssid, "titleTopHeight", 0);
    }

    public static int getTitleFootHeight(Map<String, String> listStyleSet, int cssid, int defValue) {
        return styleNum(listStyleSet, cssid, "titleFootHeight", defValue);
    }

    public static int getBriefFontSize(Map<String, String> listStyleSet, int cssid, int defValue) {
        return styleNum(listStyleSet, cssid, "briefFontSize", defValue);
    }

    public static int getBriefFontColor(Map<String, String> listStyleSet, int cssid, String defColor) {
        return styleColor(listStyleSet, cssid, "briefFontColor", defColor);
    }

    public static int getBriefLineNum(Map<String, String> listStyleSet, int cssid, int defValue) {
        return styleNum(listStyleSet, cssid, "briefLineNum", defValue);
    }

    public static int getBriefLineDistance(Map<String, String> listStyleSet, int cssid, int defValue) {
        return styleNum(listStyleSet, cssid, "briefLineDistance", defValue);
    }

    public static float getImageWidthAsScreenRatio(Map<String, String> listStyleSet, int cssid, String defValue) {
        // Both ratio getters go through styleFloat, so defValue is a string such as "0.5" and is
        // also the conversion fallback.
        return styleFloat(listStyleSet, cssid, "imageWidthAsScreenRatio", defValue);
    }

    public static float getImageHeightAsWidthRatio(Map<String, String> listStyleSet, int cssid, String defValue) {
        return styleFloat(listStyleSet, cssid, "imageHeightAsWidthRatio", defValue);
    }

    public static int getIndexPicRadian(Map<String, String> listStyleSet, int cssid) {
        return styleNum(listStyleSet, cssid, "indexPicRadian", 0);
    }

    public static int getPlayIconWidth(Map<String, String> listStyleSet, int cssid, String defValue) {
        // Unlike styleNum, the default string goes to the lookup and 0 is passed as the conversion
        // fallback instead of defValue.
        return ConvertUtils.toInt(style(listStyleSet, cssid, "playIconWidth", defValue), 0);
    }

    public static int getGridColumn(Map<String, String> listStyleSet, int cssid, int defValue) {
        // The grid column count and the two spacings below read per-style integers with caller
        // defaults.
        return styleNum(listStyleSet, cssid, "gridColumn", defValue);
    }

    public static int getHorizontalSpacing(Map<String, String> listStyleSet, int cssid, int defValue) {
        return styleNum(listStyleSet, cssid, "horizontalSpacing", defValue);
    }

    public static int getVerticalSpacing(Map<String, String> listStyleSet, int cssid, int defValue) {
        return styleNum(listStyleSet, cssid, "verticalSpacing", defValue);
    }
}
