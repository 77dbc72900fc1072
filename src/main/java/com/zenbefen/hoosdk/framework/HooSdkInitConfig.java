/*
 * Holds the settings that HooSDK.initialize reads: capsule menu look, background mode, custom
 * OAID, base URL, and the expand module, modules and components to register. Instances come only
 * from Builder.build, which copies each builder field and turns the menu items into the runtime's
 * MenuActionSheetItem type. initialize reads the getters once, treating an empty OAID or base URL
 * as not set and a null expand module as the default one.
 */
package com.zenbefen.hoosdk.framework;

import com.zenbefen.hoosdk.framework.module.HooModule;
import com.zenbefen.hoosdk.model.HooMenuActionSheetItem;

import io.dcloud.feature.sdk.MenuActionSheetItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HooSdkInitConfig {
    private boolean isCapsule = true;
    /**
     * Always replaced by build with a non-null list, which is empty when no items were given.
     */
    private List<MenuActionSheetItem> mSheetItems = new ArrayList<>();
    private String mMenuDefFontColor = "#000000";
    private String mMenuDefFontSize = "22px";
    private String mMenuDefFontWeight = "normal";
    private boolean isEnableBackground = false;
    private String mCustomOAID = "";
    private String mHooBaseUrl = "";
    /**
     * This default is overwritten by build, which copies the builder's value even when it is null.
     */
    private Class<? extends HooExpandModule> mHooExpandModule = HooExpandModule.class;

    private Map<String, Class<? extends HooModule>> mCustomHooModules = new HashMap<>();

    private Map<String, Class<? extends HooComponent>> mCustomHooComponents = new HashMap<>();

    public boolean isEnableBackground() {
        return isEnableBackground;
    }

    /**
     * 胶囊按钮，非必选，默认true
     */
    public boolean isCapsule() {
        return this.isCapsule;
    }

    /**
     * 出现在title bar右边胶囊的默认菜单列表，非必选，默认为空
     */
    public List<MenuActionSheetItem> getSheetItems() {
        return this.mSheetItems;
    }

    /**
     * 胶囊按钮默认字体颜色，非必选，默认黑色
     */
    public String getMenuDefFontColor() {
        return this.mMenuDefFontColor;
    }

    /**
     * 胶囊按钮默认字体大小，非必选，默认 22px
     */
    public String getMenuDefFontSize() {
        return this.mMenuDefFontSize;
    }

    /**
     * 胶囊按钮默认字体加粗，非必选，默认 normal
     */
    public String getMenuDefFontWeight() {
        return this.mMenuDefFontWeight;
    }

    public Map<String, Class<? extends HooModule>> getCustomHooModules() {
        return mCustomHooModules;
    }

    public Map<String, Class<? extends HooComponent>> getCustomHooComponents() {
        return mCustomHooComponents;
    }

    public String getCustomOAID() {
        return mCustomOAID;
    }

    public String getHooBaseUrl() {
        return mHooBaseUrl;
    }

    public Class<? extends HooExpandModule> getHooExpandModule() {
        return mHooExpandModule;
    }

    public static class Builder {
        private boolean isCapsule = true;

        /**
         * Public, so it can be set directly as well as through setMenuActionSheetItems; null is
         * allowed and yields no items.
         */
        public List<HooMenuActionSheetItem> mHooSheetItems;
        public String mMenuDefFontColor = "#000000";
        public String mMenuDefFontSize = "22px";
        public String mMenuDefFontWeight = "normal";
        private boolean isEnableBackground = false;
        private String mCustomOAID = "";
        private String mHooBaseUrl = "";

        private Map<String, Class<? extends HooModule>> mCustomHooModules = new HashMap<>();

        private Map<String, Class<? extends HooComponent>> mCustomHooComponents = new HashMap<>();

        /**
         * Left null unless setHooExpandModule is called; HooSDK.initialize then registers
         * HooExpandModule itself.
         */
        private Class<? extends HooExpandModule> mHooExpandModule;

        public HooSdkInitConfig build() {
            HooSdkInitConfig config = new HooSdkInitConfig();
            config.isCapsule = this.isCapsule;
            config.mMenuDefFontColor = this.mMenuDefFontColor;
            config.mMenuDefFontSize = this.mMenuDefFontSize;
            config.mMenuDefFontWeight = this.mMenuDefFontWeight;

            // Each item becomes a MenuActionSheetItem made from its title and id, in list order. A
            // null or empty list gives an empty list, never null.
            List<MenuActionSheetItem> sheetItems = new ArrayList<>();
            if (this.mHooSheetItems != null && !this.mHooSheetItems.isEmpty()) {
                for (HooMenuActionSheetItem item : this.mHooSheetItems) {
                    sheetItems.add(new MenuActionSheetItem(item.title, item.id));
                }
            }
            config.mSheetItems = sheetItems;
            config.isEnableBackground = this.isEnableBackground;
            config.mCustomOAID = this.mCustomOAID;
            config.mHooBaseUrl = this.mHooBaseUrl;
            // The maps are handed over by reference, so later changes to the map given to the
            // builder show up in the built config. Passing null to setCustomHooModules leaves null
            // here, which initialize skips.
            config.mCustomHooModules = this.mCustomHooModules;
            config.mCustomHooComponents = this.mCustomHooComponents;
            config.mHooExpandModule = this.mHooExpandModule;
            return config;
        }

        /**
         * 胶囊按钮，非必选，默认true
         */
        public Builder setCapsule(boolean capsule) {
            isCapsule = capsule;
            return this;
        }

        /**
         * 出现在title bar右边胶囊的默认菜单列表，非必选，默认为空
         */
        public Builder setMenuActionSheetItems(List<HooMenuActionSheetItem> sheetItems) {
            this.mHooSheetItems = sheetItems;
            return this;
        }

        /**
         * 胶囊按钮默认字体颜色，非必选，默认黑色
         */
        public Builder setMenuDefFontColor(String menuDefFontColor) {
            this.mMenuDefFontColor = menuDefFontColor;
            return this;
        }

        /**
         * 胶囊按钮默认字体大小，非必选，默认 22px
         */
        public Builder setMenuDefFontSize(String menuDefFontSize) {
            this.mMenuDefFontSize = menuDefFontSize;
            return this;
        }

        /**
         * 胶囊按钮默认字体加粗，非必选，默认 normal
         */
        public Builder setMenuDefFontWeight(String menuDefFontWeight) {
            this.mMenuDefFontWeight = menuDefFontWeight;
            return this;
        }

        public Builder setEnableBackground(boolean isEnableBackground) {
            this.isEnableBackground = isEnableBackground;
            return this;
        }

        /**
         * 自定义OAID
         */
        public Builder setCustomOAID(String customOAID) {
            mCustomOAID = customOAID;
            return this;
        }

        /**
         * 自定义扩展模块
         */
        public Builder setCustomHooModules(Map<String, Class<? extends HooModule>> customHooModule) {
            mCustomHooModules = customHooModule;
            return this;
        }

        public Builder setHooBaseUrl(String url) {
            this.mHooBaseUrl = url;
            return this;
        }

        /**
         * Returns nothing, unlike the other setters, so it is called as its own statement rather
         * than chained.
         */
        public void setCustomHooComponents(Map<String, Class<? extends HooComponent>> components) {
            mCustomHooComponents = components;
        }

        public Builder setHooExpandModule(Class<? extends HooExpandModule> module) {
            mHooExpandModule = module;
            return this;
        }
    }

    /**
     * Private so that Builder.build is the only way to create an instance.
     */
    private HooSdkInitConfig() {

    }
}
