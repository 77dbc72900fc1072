package com.codbking.widget;

import java.util.Date;

/** Stand-in for the codbking date picker's listener (not served): the date as the wheels change. */
public interface OnChangeLisener {
    void onChanged(Date date);
}
