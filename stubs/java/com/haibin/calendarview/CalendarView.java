package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Small working replacement for com.haibin.calendarview.CalendarView (not served by any
 * registry): a week-day bar over the grid of one month, drawn by the MonthView subclass named in
 * the {@code month_view} attribute. It opens on today's month with today selected. A tap on a day
 * selects it; a horizontal swipe shows the next or previous month and selects its first day (or
 * today). Each selection is reported to OnCalendarSelectListener, each change of the shown year
 * to OnYearChangeListener. Days given to setSchemeDate are marked (hasScheme()).
 * XML attributes: stubs/res/values/attrs.xml (styleable CalendarView).
 */
public class CalendarView extends FrameLayout {

    private static final String DEFAULT_SCHEME = "\u2022";

    private final MonthView monthView;
    private final java.util.Calendar today = java.util.Calendar.getInstance();
    private int shownYear, shownMonth;
    private Calendar selected;
    private final Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener selectListener;
    private OnYearChangeListener yearListener;
    private final GestureDetector swipe;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
        String monthViewClass = a.getString(R.styleable.CalendarView_month_view);
        int selectedColor = a.getColor(R.styleable.CalendarView_selected_theme_color, 0xFF3D8BF2);
        int schemeColor = a.getColor(R.styleable.CalendarView_scheme_theme_color, 0xFFFF8A00);
        int rowHeight = a.getDimensionPixelSize(R.styleable.CalendarView_calendar_height, (int) (46 * density));
        a.recycle();

        MonthView view = null;
        if (monthViewClass != null) {
            try {
                view = (MonthView) Class.forName(monthViewClass).getConstructor(Context.class).newInstance(context);
            } catch (Exception e) {
                throw new IllegalArgumentException("month_view " + monthViewClass, e);
            }
        }
        monthView = view != null ? view : new DefaultMonthView(context);
        monthView.setup(this, rowHeight, selectedColor, schemeColor);

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        LinearLayout weekBar = new LinearLayout(context);
        String[] names = new DateFormatSymbols().getShortWeekdays();
        for (int d = java.util.Calendar.SUNDAY; d <= java.util.Calendar.SATURDAY; d++) {
            TextView tv = new TextView(context);
            tv.setText(names[d]);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(12);
            tv.setTextColor(0xFF888888);
            tv.setPadding(0, (int) (6 * density), 0, (int) (6 * density));
            weekBar.addView(tv, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        column.addView(weekBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        column.addView(monthView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        swipe = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (Math.abs(vx) <= Math.abs(vy)) return false;
                showMonth(shownYear, shownMonth + (vx < 0 ? 1 : -1));
                return true;
            }
        });

        shownYear = getCurYear();
        shownMonth = getCurMonth();
        selected = day(getCurYear(), getCurMonth(), getCurDay());
        monthView.setDays(monthDays());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        swipe.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    public int getCurYear() {
        return today.get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return today.get(java.util.Calendar.MONTH) + 1;
    }

    public int getCurDay() {
        return today.get(java.util.Calendar.DAY_OF_MONTH);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearListener = listener;
    }

    /** Marks the days whose yyyyMMdd key is in the map; a day without a scheme text gets a dot. */
    public void setSchemeDate(Map<String, Calendar> map) {
        schemes.clear();
        if (map != null) {
            for (Map.Entry<String, Calendar> e : map.entrySet()) {
                Calendar c = e.getValue();
                if (c != null && !c.hasScheme()) c.setScheme(DEFAULT_SCHEME);
                schemes.put(e.getKey(), c);
            }
        }
        monthView.invalidate();
    }

    /** Shows today's month and selects today. */
    public void scrollToCurrent(boolean smoothScroll) {
        int oldYear = shownYear;
        shownYear = getCurYear();
        shownMonth = getCurMonth();
        monthView.setDays(monthDays());
        if (oldYear != shownYear && yearListener != null) yearListener.onYearChange(shownYear);
        select(day(getCurYear(), getCurMonth(), getCurDay()), false);
    }

    private void showMonth(int year, int month) {
        if (month < 1) {
            year--;
            month = 12;
        } else if (month > 12) {
            year++;
            month = 1;
        }
        int oldYear = shownYear;
        shownYear = year;
        shownMonth = month;
        monthView.setDays(monthDays());
        if (oldYear != year && yearListener != null) yearListener.onYearChange(year);
        boolean isTodayMonth = year == getCurYear() && month == getCurMonth();
        select(day(year, month, isTodayMonth ? getCurDay() : 1), false);
    }

    /** Selects a day of the shown month and tells the listener. */
    void select(Calendar day, boolean isClick) {
        Calendar c = day(day.getYear(), day.getMonth(), day.getDay());
        Calendar marked = schemes.get(c.toString());
        if (marked != null) c.setScheme(marked.getScheme());
        selected = c;
        monthView.invalidate();
        if (selectListener != null) selectListener.onCalendarSelect(c, isClick);
    }

    Calendar getSelected() {
        return selected;
    }

    Map<String, Calendar> getSchemes() {
        return schemes;
    }

    private Calendar day(int year, int month, int dayOfMonth) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(dayOfMonth);
        c.setCurrentMonth(year == shownYear && month == shownMonth);
        return c;
    }

    /** The 42 days of the shown month's grid, from the Sunday on or before its first day. */
    private List<Calendar> monthDays() {
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.clear();
        cal.set(shownYear, shownMonth - 1, 1);
        cal.add(java.util.Calendar.DAY_OF_MONTH, java.util.Calendar.SUNDAY - cal.get(java.util.Calendar.DAY_OF_WEEK));
        List<Calendar> days = new ArrayList<>(42);
        for (int i = 0; i < 42; i++) {
            days.add(day(cal.get(java.util.Calendar.YEAR), cal.get(java.util.Calendar.MONTH) + 1,
                    cal.get(java.util.Calendar.DAY_OF_MONTH)));
            cal.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    /** Month view used when no month_view is given: a filled circle, a dot and the number. */
    private static class DefaultMonthView extends MonthView {
        DefaultMonthView(Context context) {
            super(context);
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) * 0.4f, mSelectedPaint);
            return true;
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight * 0.85f, mItemHeight * 0.06f, mSchemePaint);
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, y + mTextBaseLine,
                    isSelected ? mSelectTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }
}
