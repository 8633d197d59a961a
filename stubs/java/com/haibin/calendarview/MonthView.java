package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Small working replacement for com.haibin.calendarview.MonthView (not served by any registry):
 * the month grid of a CalendarView (6 weeks of 7 days, Sunday first). It draws cell by cell through
 * the hooks a subclass overrides: onDrawSelected for the selected day (returning false skips the
 * scheme pass), onDrawScheme for a day with a scheme, and always onDrawText. A tap on a day of the
 * shown month selects it.
 */
public abstract class MonthView extends View {

    protected int mItemWidth;
    protected int mItemHeight;
    /** Distance from a cell's top to the text baseline of its day number. */
    protected float mTextBaseLine;
    protected Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSelectTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mCurMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mOtherMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final List<Calendar> days = new ArrayList<>();
    private CalendarView calendarView;
    private int schemeColor;
    private float downX, downY;

    public MonthView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        for (Paint p : new Paint[]{mSelectTextPaint, mCurMonthTextPaint, mOtherMonthTextPaint}) {
            p.setTextAlign(Paint.Align.CENTER);
            p.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        }
        mSelectTextPaint.setColor(0xFFFFFFFF);
        mCurMonthTextPaint.setColor(0xFF333333);
        mOtherMonthTextPaint.setColor(0xFFBBBBBB);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setStyle(Paint.Style.FILL);
        mItemHeight = (int) (46 * density);
    }

    /** Called by CalendarView when it adds this view and whenever the month or selection change. */
    void setup(CalendarView view, int rowHeight, int selectedColor, int schemeColor) {
        this.calendarView = view;
        mItemHeight = rowHeight;
        mSelectedPaint.setColor(selectedColor);
        this.schemeColor = schemeColor;
        requestLayout();
    }

    void setDays(List<Calendar> monthDays) {
        days.clear();
        days.addAll(monthDays);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(mItemHeight * 6, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mItemWidth = getWidth() / 7;
        mItemHeight = getHeight() / 6;
        Paint.FontMetrics fm = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (fm.ascent + fm.descent) / 2;
        Calendar selected = calendarView == null ? null : calendarView.getSelected();
        Map<String, Calendar> schemes = calendarView == null ? null : calendarView.getSchemes();
        for (int i = 0; i < days.size(); i++) {
            Calendar day = days.get(i);
            int x = (i % 7) * mItemWidth, y = (i / 7) * mItemHeight;
            boolean hasScheme = schemes != null && schemes.containsKey(day.toString());
            boolean isSelected = day.equals(selected);
            mSchemePaint.setColor(schemeColor);
            boolean drawScheme = true;
            if (isSelected) drawScheme = onDrawSelected(canvas, day, x, y, hasScheme);
            if (hasScheme && drawScheme) onDrawScheme(canvas, day, x, y);
            onDrawText(canvas, day, x, y, hasScheme, isSelected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            return true;
        }
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        boolean tap = Math.abs(event.getX() - downX) < slop && Math.abs(event.getY() - downY) < slop;
        if (event.getAction() == MotionEvent.ACTION_UP && tap && mItemWidth > 0 && mItemHeight > 0) {
            int i = (int) (event.getY() / mItemHeight) * 7 + Math.min(6, (int) (event.getX() / mItemWidth));
            if (i >= 0 && i < days.size() && days.get(i).isCurrentMonth() && calendarView != null) {
                calendarView.select(days.get(i), true);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /** Draws the selected day; false means the scheme of this day is not drawn after it. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);
}
