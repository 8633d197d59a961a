/*
 * Small working replacement for the com.xiaochao.lcrapiddeveloplibrary MVP toolkit (not served by
 * any registry): the text view shared by DefaultHeader and DefaultFooter.
 */
package com.xiaochao.lcrapiddeveloplibrary.container;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

final class IndicatorText {

    private IndicatorText() {
    }

    static TextView create(Context context) {
        TextView view = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, context.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return view;
    }

    static void show(View view, int state, String pull, String ready, String working) {
        ((TextView) view).setText(state == SpringView.STATE_WORKING ? working : state == SpringView.STATE_READY ? ready : pull);
    }
}
