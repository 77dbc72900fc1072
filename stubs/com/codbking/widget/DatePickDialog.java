/*
 * Builds its whole view once in onCreate from the fields set before the dialog is first shown.
 * Turning any wheel resets the day wheel's upper bound to the length of the chosen month and then
 * reports the date. The sure button closes the dialog before it reports. Each date is built on a
 * cleared Calendar, so its seconds and milliseconds are zero.
 */
package com.codbking.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.codbking.widget.bean.DateType;

import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for the codbking date picker dialog (com.codbking:DatePicker is not served): the title, one wheel
 * (NumberPicker) per field of the type, set to the start date, years within the year limit of it; the sure button
 * ("确定") hands the chosen date to OnSureLisener and closes, the cancel button ("取消") closes; a turned wheel
 * tells OnChangeLisener.
 */
public class DatePickDialog extends Dialog {
    private int yearLimit = 10;
    private String title;
    private DateType type = DateType.TYPE_YMDHM;
    private Date startDate = new Date();
    private OnSureLisener onSureLisener;
    private OnChangeLisener onChangeLisener;
    private NumberPicker year, month, day, hour, minute;

    public DatePickDialog(Context context) {
        super(context);
    }

    public void setYearLimt(int yearLimit) {
        this.yearLimit = yearLimit;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(DateType type) {
        this.type = type;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setOnChangeLisener(OnChangeLisener onChangeLisener) {
        this.onChangeLisener = onChangeLisener;
    }

    public void setOnSureLisener(OnSureLisener onSureLisener) {
        this.onSureLisener = onSureLisener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Calendar start = Calendar.getInstance();
        start.setTime(startDate);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);
        LinearLayout wheels = new LinearLayout(getContext());
        int y = start.get(Calendar.YEAR);
        year = wheel(wheels, y - yearLimit, y + yearLimit, y);
        month = wheel(wheels, 1, 12, start.get(Calendar.MONTH) + 1);
        day = wheel(wheels, 1, start.getActualMaximum(Calendar.DAY_OF_MONTH), start.get(Calendar.DAY_OF_MONTH));
        hour = wheel(wheels, 0, 23, start.get(Calendar.HOUR_OF_DAY));
        minute = wheel(wheels, 0, 59, start.get(Calendar.MINUTE));
        root.addView(wheels);
        LinearLayout buttons = new LinearLayout(getContext());
        Button cancel = new Button(getContext());
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dismiss());
        Button sure = new Button(getContext());
        sure.setText("确定");
        sure.setOnClickListener(v -> {
            dismiss();
            if (onSureLisener != null) {
                onSureLisener.onSure(chosen());
            }
        });
        buttons.addView(cancel);
        buttons.addView(sure);
        root.addView(buttons);
        setContentView(root);
    }

    private NumberPicker wheel(LinearLayout parent, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setOnValueChangedListener((p, oldValue, newValue) -> changed());
        parent.addView(picker);
        return picker;
    }

    /** the day wheel follows the month's length; the listener hears the new date */
    private void changed() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        if (onChangeLisener != null) {
            onChangeLisener.onChanged(chosen());
        }
    }

    private Date chosen() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year.getValue(), month.getValue() - 1, day.getValue(), hour.getValue(), minute.getValue());
        return calendar.getTime();
    }
}
