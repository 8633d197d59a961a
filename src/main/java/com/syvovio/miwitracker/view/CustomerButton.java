package com.syvovio.miwitracker.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The floating WeChat customer-service button of the home and explanation screens; the screens
 * show or hide it by watch model and handle its click.
 */
public class CustomerButton extends AppCompatButton {

    public CustomerButton(Context context) {
        super(context);
    }

    public CustomerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
