package com.wynsbin.vciv;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Small working replacement for com.wynsbin.vciv.VerificationCodeInputView (not served by any
 * registry): a row of one-character boxes ({@code vciv_et_number}, default 4). Typing fills a box
 * and moves to the next; delete on an empty box goes back; text set or pasted into a box is spread
 * over the boxes from there. onInput() is told on each change, onComplete(code) when all boxes are
 * filled. XML attributes: stubs/res/values/attrs.xml (styleable VerificationCodeInputView).
 */
public class VerificationCodeInputView extends LinearLayout {

    private final EditText[] boxes;
    private OnInputListener listener;
    private boolean spreading;

    public VerificationCodeInputView(Context context) {
        this(context, null);
    }

    public VerificationCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeInputView);
        int number = Math.max(1, a.getInt(R.styleable.VerificationCodeInputView_vciv_et_number, 4));
        int type = a.getInt(R.styleable.VerificationCodeInputView_vciv_et_inputType, 0);
        int width = a.getDimensionPixelSize(R.styleable.VerificationCodeInputView_vciv_et_width, (int) (40 * density));
        int height = a.getDimensionPixelSize(R.styleable.VerificationCodeInputView_vciv_et_height, (int) (40 * density));
        int spacing = a.getDimensionPixelSize(R.styleable.VerificationCodeInputView_vciv_et_spacing, (int) (10 * density));
        float textSize = a.getDimension(R.styleable.VerificationCodeInputView_vciv_et_text_size, 18 * getResources().getDisplayMetrics().scaledDensity);
        int textColor = a.getColor(R.styleable.VerificationCodeInputView_vciv_et_text_color, 0xFF333333);
        int background = a.getResourceId(R.styleable.VerificationCodeInputView_vciv_et_background, 0);
        a.recycle();

        int[] inputTypes = {
                InputType.TYPE_CLASS_NUMBER,
                InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD,
                InputType.TYPE_CLASS_TEXT,
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD};
        boxes = new EditText[number];
        for (int i = 0; i < number; i++) {
            final int index = i;
            EditText box = new EditText(context);
            box.setGravity(Gravity.CENTER);
            box.setPadding(0, 0, 0, 0);
            box.setInputType(inputTypes[Math.max(0, Math.min(type, 3))]);
            box.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            box.setTextColor(textColor);
            if (background != 0) {
                box.setBackgroundResource(background);
            } else {
                GradientDrawable frame = new GradientDrawable();
                frame.setColor(0xFFFFFFFF);
                frame.setStroke(Math.max(1, (int) density), 0xFF999999);
                frame.setCornerRadius(4 * density);
                box.setBackground(frame);
            }
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!spreading) changed(index, s.toString());
                }
            });
            box.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                            && boxes[index].length() == 0 && index > 0) {
                        boxes[index - 1].setText("");
                        boxes[index - 1].requestFocus();
                        return true;
                    }
                    return false;
                }
            });
            LayoutParams lp = new LayoutParams(width, height);
            if (i > 0) lp.leftMargin = spacing;
            addView(box, lp);
            boxes[i] = box;
        }
    }

    /** Keeps one character a box, spreading longer text over the boxes after it. */
    private void changed(int index, String text) {
        spreading = true;
        int next = index;
        if (text.length() > 1) {
            boxes[index].setText(text.substring(0, 1));
            for (int i = 1; i < text.length() && index + i < boxes.length; i++) {
                boxes[index + i].setText(text.substring(i, i + 1));
            }
            next = Math.min(index + text.length(), boxes.length - 1);
        } else if (text.length() == 1) {
            next = Math.min(index + 1, boxes.length - 1);
        }
        spreading = false;
        boxes[next].requestFocus();
        boxes[next].setSelection(boxes[next].length());
        if (listener != null) listener.onInput();
        StringBuilder code = new StringBuilder();
        for (EditText box : boxes) {
            if (box.length() == 0) return;
            code.append(box.getText());
        }
        if (listener != null) listener.onComplete(code.toString());
    }

    public void setOnInputListener(OnInputListener listener) {
        this.listener = listener;
    }

    public interface OnInputListener {
        void onComplete(String content);

        void onInput();
    }
}
