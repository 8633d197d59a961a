/*
 * Small working replacement for the com.xiaochao.lcrapiddeveloplibrary MVP toolkit (not served by
 * any registry), written from the app's callers: the refresh indicator of SpringView.
 */
package com.xiaochao.lcrapiddeveloplibrary.container;

import android.content.Context;

import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

/**
 * A line of text telling the refresh state; it works as SpringView header or footer.
 */
public class DefaultHeader extends SpringView.Indicator {

    public DefaultHeader(Context context) {
        super(IndicatorText.create(context));
    }

    @Override
    protected void onState(int state) {
        IndicatorText.show(getView(), state, "Pull to refresh", "Release to refresh", "Refreshing…");
    }
}
