package com.syvovio.miwitracker.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * Checks and filters for typed input.
 */
public class InputFilterUtils {

    private static final Pattern EMAIL =
            Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    /** Whitespace and the ASCII and full-width punctuation a contact name must not hold. */
    private static final Pattern SPACE_OR_SPECIAL =
            Pattern.compile("[\\s`~!@#$%^&*()+=|{}':;\",\\[\\].<>/?\\\\_\\-！￥…（）—【】‘；：”“’。，、？《》·]");

    public static boolean isEmailFormat(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    /**
     * Adds a filter that drops any typed or pasted text holding a space or a special character;
     * filters already set on the field (a maximum length, say) stay in force.
     */
    public static void setEditTextInhibitInputSpaChat(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (SPACE_OR_SPECIAL.matcher(source.subSequence(start, end)).find()) {
                    return "";
                }
                return null;
            }
        };
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = filter;
        editText.setFilters(filters);
    }
}
