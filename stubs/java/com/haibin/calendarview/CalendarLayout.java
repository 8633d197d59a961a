package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Small working replacement for com.haibin.calendarview.CalendarLayout (not served by any
 * registry): the vertical container of a CalendarView and the content below it. The app makes no
 * calls on it, so it does not fold the month into a week.
 */
public class CalendarLayout extends LinearLayout {

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
