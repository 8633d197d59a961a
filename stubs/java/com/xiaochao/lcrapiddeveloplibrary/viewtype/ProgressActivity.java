/*
 * Small working replacement for the com.xiaochao.lcrapiddeveloplibrary MVP toolkit (not served by
 * any registry), written from the app's callers: a container (a View, not an Activity) that shows
 * its content, or an error or empty state in its place.
 */
package com.xiaochao.lcrapiddeveloplibrary.viewtype;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Lays its children out as a RelativeLayout and starts showing them. showError and showEmpty
 * hide the children and show, centred, the image, the title, the text and (error only) a button
 * that calls the listener given; showContent restores the children as they were.
 */
public class ProgressActivity extends RelativeLayout {

    private LinearLayout stateView;
    private ImageView stateImage;
    private TextView stateTitle;
    private TextView stateContent;
    private Button stateButton;
    /** Visibility of each content child before a state view hid it. */
    private final Map<View, Integer> hiddenChildren = new HashMap<>();

    public ProgressActivity(Context context) {
        super(context);
    }

    public ProgressActivity(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressActivity(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showContent() {
        for (Map.Entry<View, Integer> entry : hiddenChildren.entrySet()) {
            entry.getKey().setVisibility(entry.getValue());
        }
        hiddenChildren.clear();
        if (stateView != null) {
            stateView.setVisibility(GONE);
        }
    }

    public void showEmpty(Drawable image, String title, String content) {
        showState(image, title, content, null, null);
    }

    public void showError(Drawable image, String title, String content, String buttonText, OnClickListener onButton) {
        showState(image, title, content, buttonText, onButton);
    }

    private void showState(Drawable image, String title, String content, String buttonText, OnClickListener onButton) {
        if (stateView == null) {
            buildStateView();
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != stateView && !hiddenChildren.containsKey(child)) {
                hiddenChildren.put(child, child.getVisibility());
                child.setVisibility(GONE);
            }
        }
        stateImage.setImageDrawable(image);
        stateImage.setVisibility(image == null ? GONE : VISIBLE);
        setText(stateTitle, title);
        setText(stateContent, content);
        if (onButton != null || !TextUtils.isEmpty(buttonText)) {
            stateButton.setText(buttonText);
            stateButton.setOnClickListener(onButton);
            stateButton.setVisibility(VISIBLE);
        } else {
            stateButton.setVisibility(GONE);
        }
        stateView.setVisibility(VISIBLE);
        stateView.bringToFront();
    }

    private static void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    private void buildStateView() {
        Context context = getContext();
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());

        stateView = new LinearLayout(context);
        stateView.setOrientation(LinearLayout.VERTICAL);
        stateView.setGravity(Gravity.CENTER_HORIZONTAL);
        stateView.setPadding(gap * 2, gap, gap * 2, gap);

        stateImage = new ImageView(context);
        stateView.addView(stateImage, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        stateTitle = new TextView(context);
        stateTitle.setTextColor(Color.BLACK);
        stateTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        stateTitle.setGravity(Gravity.CENTER);
        stateTitle.setPadding(0, gap, 0, 0);
        stateView.addView(stateTitle);

        stateContent = new TextView(context);
        stateContent.setTextColor(Color.DKGRAY);
        stateContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        stateContent.setGravity(Gravity.CENTER);
        stateContent.setPadding(0, gap / 2, 0, 0);
        stateView.addView(stateContent);

        stateButton = new Button(context);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = gap;
        stateView.addView(stateButton, buttonParams);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(stateView, params);
    }
}
