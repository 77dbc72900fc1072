package com.codbking.widget;

import java.util.Date;

/** Stand-in for the codbking date picker's listener (not served): the date chosen with the sure button. */
public interface OnSureLisener {
    void onSure(Date date);
}
