/*
 * Lists the user-action event types as plain enum constants.
 */
package com.zenbefen.android.statistics.bean;

/** Event types of user actions (event_type). */
public enum StatsActionType {
    menu_click, login
}
