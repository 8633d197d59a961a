/*
 * Connects HljLogoutActivity to its layout: the constructor puts the tv_name view into mNameView
 * and sends clicks on logout_btn to onViewClicked through a debouncing listener, and unbind undoes
 * both. The one-argument constructor searches the activity window's decor view.
 */
package com.syvovio.miwitracker.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvovio.miwitracker.R;

public class HljLogoutActivity_ViewBinding implements Unbinder {
    private HljLogoutActivity target;

    /**
     * The logout button, kept so unbind can detach its click listener.
     */
    private View view7f09044f;

    @UiThread
    public HljLogoutActivity_ViewBinding(HljLogoutActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HljLogoutActivity_ViewBinding(final HljLogoutActivity target, View source) {
        this.target = target;

        View view;
        target.mNameView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.logout_btn, "method 'onViewClicked'");
        view7f09044f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HljLogoutActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNameView = null;

        view7f09044f.setOnClickListener(null);
        view7f09044f = null;
    }
}
