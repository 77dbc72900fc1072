package io.dcloud.feature.sdk;

import java.util.List;

/**
 * Stand-in for DCloud's DCSDKInitConfig (the uni-app mini-program SDK is not served): the engine's
 * start options, kept as given.
 */
public class DCSDKInitConfig {

    public String customOAID;
    public boolean enableBackground;
    public boolean capsule = true;
    public String menuDefFontColor;
    public String menuDefFontSize;
    public String menuDefFontWeight;
    public List<MenuActionSheetItem> menuActionSheetItems;

    public static class Builder {

        private final DCSDKInitConfig mConfig = new DCSDKInitConfig();

        public Builder setCustomOAID(String customOAID) {
            mConfig.customOAID = customOAID;
            return this;
        }

        public Builder setEnableBackground(boolean enableBackground) {
            mConfig.enableBackground = enableBackground;
            return this;
        }

        public Builder setCapsule(boolean capsule) {
            mConfig.capsule = capsule;
            return this;
        }

        public Builder setMenuDefFontColor(String color) {
            mConfig.menuDefFontColor = color;
            return this;
        }

        public Builder setMenuDefFontSize(String size) {
            mConfig.menuDefFontSize = size;
            return this;
        }

        public Builder setMenuDefFontWeight(String weight) {
            mConfig.menuDefFontWeight = weight;
            return this;
        }

        public Builder setMenuActionSheetItems(List<MenuActionSheetItem> items) {
            mConfig.menuActionSheetItems = items;
            return this;
        }

        public DCSDKInitConfig build() {
            return mConfig;
        }
    }
}
