package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Small working replacement for com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx (not
 * served by any registry), over material's BottomNavigationView: switches the label animation
 * and the shifting mode, and gives the item views and their count.
 */
public class BottomNavigationViewEx extends BottomNavigationView {

    public BottomNavigationViewEx(Context context) {
        super(context);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Text appearances of the selected and other labels before the animation was switched off. */
    private int[] animatedAppearances;

    /**
     * Without the animation the selected label keeps the size of the others (one text
     * appearance for both states); the item text colour set in XML or code still applies.
     */
    public BottomNavigationViewEx enableAnimation(boolean enable) {
        if (!enable) {
            if (animatedAppearances == null)
                animatedAppearances = new int[]{getItemTextAppearanceActive(), getItemTextAppearanceInactive()};
            int inactive = animatedAppearances[1] != 0 ? animatedAppearances[1]
                    : androidx.appcompat.R.style.TextAppearance_AppCompat_Caption;
            setItemTextAppearanceInactive(inactive);
            setItemTextAppearanceActive(inactive);
        } else if (animatedAppearances != null) {
            setItemTextAppearanceActive(animatedAppearances[0]);
            setItemTextAppearanceInactive(animatedAppearances[1]);
            animatedAppearances = null;
        }
        return this;
    }

    /** Without shifting every item shows its label and keeps its place. */
    public BottomNavigationViewEx enableShiftingMode(boolean enable) {
        setLabelVisibilityMode(enable ? LABEL_VISIBILITY_SELECTED : LABEL_VISIBILITY_LABELED);
        setItemHorizontalTranslationEnabled(enable);
        return this;
    }

    public BottomNavigationItemView getBottomNavigationItemView(int position) {
        return (BottomNavigationItemView) ((ViewGroup) getMenuView()).getChildAt(position);
    }

    public int getItemCount() {
        return getMenu().size();
    }
}
