package io.dcloud.feature.sdk;

/**
 * Stand-in for DCloud's MenuActionSheetItem (the uni-app mini-program SDK is not served): one
 * entry of the capsule menu, its title and id.
 */
public class MenuActionSheetItem {

    public final String title;
    public final String id;

    public MenuActionSheetItem(String title, String id) {
        this.title = title;
        this.id = id;
    }
}
