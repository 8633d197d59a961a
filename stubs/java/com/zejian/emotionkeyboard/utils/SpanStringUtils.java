package com.zejian.emotionkeyboard.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Small working replacement for com.zejian.emotionkeyboard.utils.SpanStringUtils (not served by
 * any registry): shows each emotion code {@code [name]} of a text as an image span the size of the
 * TextView's text. The library's emotion art is not available, so every emotion shows one plain
 * placeholder (a yellow disc); the text itself (toString()) is unchanged.
 */
public class SpanStringUtils {

    private static final Pattern EMOTION = Pattern.compile("\\[[^\\[\\]]+\\]");

    public static SpannableString getEmotionContent(int emotionMapType, Context context, TextView tv, String source) {
        SpannableString spannable = new SpannableString(source == null ? "" : source);
        int size = (int) tv.getTextSize();
        Matcher m = EMOTION.matcher(spannable);
        while (m.find()) {
            GradientDrawable placeholder = new GradientDrawable();
            placeholder.setShape(GradientDrawable.OVAL);
            placeholder.setColor(0xFFFFC83D);
            placeholder.setBounds(0, 0, size, size);
            spannable.setSpan(new ImageSpan(placeholder), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
