/*
 * Countdown label for a resend control. While it runs, the TextView cannot be clicked, turns red
 * and shows the whole seconds left. When it finishes, the TextView shows the plain label and can
 * be clicked again.
 */
package com.syvovio.miwitracker.ui.activity;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

public class LoginCountDown extends CountDownTimer {

    TextView mTextView;

    public LoginCountDown(TextView textview, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);

        this.mTextView = textview;
    }

    @Override
    public void onTick(long l) {
        mTextView.setClickable(false);
        // l is milliseconds left, so integer division turns 59500 into 59.
        mTextView.setText("重新获取(" + l / 1000 + ")");
        mTextView.setTextColor(Color.parseColor("#ff0000"));
    }

    @Override
    public void onFinish() {
        mTextView.setText("重新获取");
        mTextView.setClickable(true);
    }
}
