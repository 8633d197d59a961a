package com.syvovio.miwitracker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;

/**
 * The weekly line chart of the sport report, with the unit of its values (steps, "km") written in
 * the top left corner.
 */
public class MyLineChart extends LineChart {

    private final Paint unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String unit;

    public MyLineChart(Context context) {
        super(context);
        initUnitPaint();
    }

    public MyLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUnitPaint();
    }

    public MyLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initUnitPaint();
    }

    private void initUnitPaint() {
        unitPaint.setColor(Color.GRAY);
        unitPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setUnit(String unit) {
        this.unit = unit;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(unit)) {
            canvas.drawText(unit, getPaddingLeft(), getPaddingTop() - unitPaint.ascent(), unitPaint);
        }
    }
}
