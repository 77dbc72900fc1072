/*
 * Value holder for a capsule-menu entry built through its one constructor; both fields stay public
 * and writable afterwards.
 */
package com.zenbefen.hoosdk.model;

/**
 * One entry of the mini program's capsule menu: its title and the id its click reports.
 */
public class HooMenuActionSheetItem {

    public String title;
    public String id;

    public HooMenuActionSheetItem(String title, String id) {
        this.title = title;
        this.id = id;
    }
}
