/*
 * Small working replacement for the com.xiaochao.lcrapiddeveloplibrary MVP toolkit (not served by
 * any registry), written from the app's callers: the load-more indicator of SpringView.
 */
package com.xiaochao.lcrapiddeveloplibrary.container;

import android.content.Context;

import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

/**
 * A line of text telling the load state; it works as SpringView footer or header.
 */
public class DefaultFooter extends SpringView.Indicator {

    public DefaultFooter(Context context) {
        super(IndicatorText.create(context));
    }

    @Override
    protected void onState(int state) {
        IndicatorText.show(getView(), state, "Pull to load more", "Release to load more", "Loading…");
    }
}
