package com.syvovio.miwitracker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * One bar of the AI-sport histogram: it rises from the bottom to percent (0 to 1) of the view's
 * height, in a gradient from startColor at the bottom to endColor at the top, with rounded ends.
 */
public class Histogram extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private int radius;
    private int startColor = 0xFF4FC3F7;
    private int endColor = 0xFF0288D1;
    private float percent;

    public Histogram(Context context) {
        super(context);
    }

    public Histogram(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Histogram(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
        invalidate();
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
        invalidate();
    }

    /**
     * Values outside 0 to 1 (or NaN, from an empty scale) are kept to that range.
     */
    public void setPercent(float percent) {
        this.percent = Float.isNaN(percent) ? 0f : Math.max(0f, Math.min(1f, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - getPaddingTop();
        if (percent <= 0f || right <= left || height <= 0f) {
            return;
        }
        float top = bottom - height * percent;
        bar.set(left, top, right, bottom);
        paint.setShader(new LinearGradient(0, bottom, 0, top, startColor, endColor, Shader.TileMode.CLAMP));
        float r = Math.min(radius, Math.min(bar.width(), bar.height()) / 2f);
        canvas.drawRoundRect(bar, r, r, paint);
    }
}
