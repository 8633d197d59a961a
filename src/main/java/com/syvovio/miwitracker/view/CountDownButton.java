package com.syvovio.miwitracker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.syvovio.miwitracker.ui.activity.LoginCountDown;

/**
 * The "get code" button of the register screens. While the countdown is enabled, a click starts a
 * 60 s LoginCountDown on the button (not clickable, "重新获取(n)") before the click listener runs;
 * when it runs out the button is clickable again and the OnCountDownTimerListener is told.
 */
public class CountDownButton extends AppCompatButton {

    private static final long COUNT_DOWN_MS = 60 * 1000;
    private static final long INTERVAL_MS = 1000;

    public interface OnCountDownTimerListener {
        void onCountDownTimer();
    }

    private boolean enableCountDown;
    private LoginCountDown countDown;
    private OnCountDownTimerListener countDownTimerListener;

    public CountDownButton(Context context) {
        super(context);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEnableCountDown(boolean enable) {
        this.enableCountDown = enable;
    }

    public void setOnCountDownTimerListener(OnCountDownTimerListener listener) {
        this.countDownTimerListener = listener;
    }

    @Override
    public void setOnClickListener(final OnClickListener listener) {
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (enableCountDown && countDown == null) {
                    startCountDown();
                }
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    /**
     * Stops a running countdown and makes the button clickable again; the caller sets the text.
     */
    public void removeCountDown() {
        if (countDown != null) {
            countDown.cancel();
            countDown = null;
        }
        setClickable(true);
    }

    private void startCountDown() {
        countDown = new LoginCountDown(this, COUNT_DOWN_MS, INTERVAL_MS) {
            @Override
            public void onFinish() {
                super.onFinish();
                countDown = null;
                if (countDownTimerListener != null) {
                    countDownTimerListener.onCountDownTimer();
                }
            }
        };
        countDown.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (countDown != null) {
            countDown.cancel();
            countDown = null;
        }
        super.onDetachedFromWindow();
    }
}
