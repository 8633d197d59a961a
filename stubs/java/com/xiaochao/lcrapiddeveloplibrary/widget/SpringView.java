/*
 * Small working replacement for the com.xiaochao.lcrapiddeveloplibrary MVP toolkit (not served by
 * any registry), written from the app's callers: a pull-to-refresh and pull-to-load container.
 */
package com.xiaochao.lcrapiddeveloplibrary.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds one content view (its first child). Pulling down while the content is at its top calls
 * onRefresh; pulling up while it is at its bottom calls onLoadmore, only when a footer is set.
 * The header (above) or footer (below) follows the content; a pull past the indicator's height
 * starts the action and keeps the indicator shown until onFinishFreshAndLoad().
 */
public class SpringView extends FrameLayout {

    public enum Type { FOLLOW }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    /** What an indicator shows: pulled, far enough to start, action running. */
    public static final int STATE_PULL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_WORKING = 2;

    /** A view shown above (as header) or below (as footer) the content while it is pulled. */
    public abstract static class Indicator {
        private final View view;

        protected Indicator(View view) {
            this.view = view;
        }

        public View getView() {
            return view;
        }

        protected abstract void onState(int state);
    }

    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;
    private static final float DRAG_RATE = 0.5f;

    private Indicator header;
    private Indicator footer;
    private OnFreshListener listener;
    private Type type = Type.FOLLOW;

    private final int touchSlop;
    private final int defaultThreshold;
    private float offset;
    private int action = IDLE;
    private boolean dragging;
    private boolean pullingDown;
    private float downY;
    private float lastY;
    private ValueAnimator animator;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultThreshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    /**
     * The type is stored, but nothing in this stub reads it, so the content always moves along
     * with the indicator; in the library's SpringView the type chooses how the header, the footer
     * and the content move during a pull.
     */
    public void setType(Type type) {
        this.type = type;
    }

    public void setHeader(Indicator indicator) {
        header = replaceIndicator(header, indicator, Gravity.TOP);
    }

    public void setFooter(Indicator indicator) {
        footer = replaceIndicator(footer, indicator, Gravity.BOTTOM);
    }

    private Indicator replaceIndicator(Indicator old, Indicator indicator, int gravity) {
        if (old != null) {
            removeView(old.getView());
        }
        if (indicator != null) {
            View view = indicator.getView();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
            indicator.onState(STATE_PULL);
        }
        applyOffset();
        return indicator;
    }

    /** Ends a running refresh or load: the content slides back and the indicators reset. */
    public void onFinishFreshAndLoad() {
        action = IDLE;
        animateTo(0);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((header == null || child != header.getView()) && (footer == null || child != footer.getView())) {
                return child;
            }
        }
        return null;
    }

    private Indicator active() {
        return offset > 0 ? header : offset < 0 ? footer : null;
    }

    private int threshold(Indicator indicator) {
        int height = indicator == null ? 0 : indicator.getView().getHeight();
        return height > 0 ? height : defaultThreshold;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyOffset();
    }

    private void applyOffset() {
        View content = content();
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (header != null) {
            View view = header.getView();
            view.setTranslationY(offset - view.getHeight());
            view.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        }
        if (footer != null) {
            View view = footer.getView();
            view.setTranslationY(offset + view.getHeight());
            view.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = content();
        if (!isEnabled() || content == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float y = ev.getY();
                float dy = y - lastY;
                lastY = y;
                if (!dragging && action == IDLE && Math.abs(y - downY) > touchSlop) {
                    boolean down = y > downY;
                    if (down ? !content.canScrollVertically(-1) : footer != null && !content.canScrollVertically(1)) {
                        dragging = true;
                        pullingDown = down;
                        if (animator != null) {
                            animator.cancel();
                        }
                        // The content stops handling this gesture; the pull takes it over.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        return true;
                    }
                }
                if (dragging) {
                    offset += dy * DRAG_RATE;
                    offset = pullingDown ? Math.max(0, offset) : Math.min(0, offset);
                    applyOffset();
                    Indicator indicator = active();
                    if (indicator != null) {
                        indicator.onState(Math.abs(offset) >= threshold(indicator) ? STATE_READY : STATE_PULL);
                    }
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void release() {
        Indicator indicator = pullingDown ? header : footer;
        int threshold = threshold(indicator);
        if (listener == null || Math.abs(offset) < threshold) {
            animateTo(0);
            return;
        }
        action = pullingDown ? REFRESHING : LOADING;
        if (indicator != null) {
            indicator.onState(STATE_WORKING);
        }
        animateTo(pullingDown ? threshold : -threshold);
        if (pullingDown) {
            listener.onRefresh();
        } else {
            listener.onLoadmore();
        }
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        if (offset == target) {
            resetIndicatorsWhenIdle();
            return;
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Float) animation.getAnimatedValue();
                applyOffset();
                resetIndicatorsWhenIdle();
            }
        });
        animator.start();
    }

    private void resetIndicatorsWhenIdle() {
        if (offset == 0 && action == IDLE) {
            if (header != null) {
                header.onState(STATE_PULL);
            }
            if (footer != null) {
                footer.onState(STATE_PULL);
            }
        }
    }
}
