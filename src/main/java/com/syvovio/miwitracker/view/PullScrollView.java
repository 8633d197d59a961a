package com.syvovio.miwitracker.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * A ScrollView whose header (the first view in its content, such as the wearer's avatar panel)
 * stretches when the page is pulled down at its top, by half the pull, and springs back on
 * release.
 */
public class PullScrollView extends ScrollView {

    private static final float DAMPING = 0.5f;

    private View header;
    private int headerHeight;
    private float startY = -1;

    public PullScrollView(Context context) {
        super(context);
    }

    public PullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (getScrollY() == 0 && findHeader()) {
                    if (startY < 0) {
                        startY = ev.getY();
                    }
                    float pull = (ev.getY() - startY) * DAMPING;
                    if (pull > 0) {
                        setHeaderHeight(headerHeight + (int) pull);
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startY = -1;
                springBack();
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean findHeader() {
        if (header == null && getChildCount() > 0 && getChildAt(0) instanceof ViewGroup
                && ((ViewGroup) getChildAt(0)).getChildCount() > 0) {
            header = ((ViewGroup) getChildAt(0)).getChildAt(0);
            headerHeight = header.getHeight();
        }
        return header != null && headerHeight > 0;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = header.getLayoutParams();
        params.height = height;
        header.setLayoutParams(params);
    }

    private void springBack() {
        if (header == null || header.getHeight() <= headerHeight) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(header.getHeight(), headerHeight);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderHeight((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
