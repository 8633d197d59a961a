/*
 * Binds SkipMineFragment's views to its layout. The constructor finds each required view by id in
 * source, casts it and stores it in the target's field. For the six clickable rows it also keeps
 * the view and installs a debouncing listener that forwards the click to onViewClicked. unbind
 * clears the target's fields, removes those listeners and drops the target, so it can run only
 * once.
 */
package com.syvovio.miwitracker.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.CircleImageView;
import com.allen.library.SuperTextView;
import com.syvovio.miwitracker.R;

public class SkipMineFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target marks the bindings as already cleared.
     */
    private SkipMineFragment target;

    /**
     * These views are kept only so that unbind can remove their click listeners.
     */
    private View name;
    private View sex_stv;
    private View height_stv;
    private View weight_stv;
    private View dev_battery_stv;
    private View upgrade_stv;

    public SkipMineFragment_ViewBinding(final SkipMineFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an IllegalStateException naming the field and method if the
        // id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.name, "field 'nickName_stv' and method 'onViewClicked'");
        target.nickName_stv = Utils.castView(view, R.id.name, "field 'nickName_stv'", SuperTextView.class);
        name = view;
        // The debouncing listener ignores repeated clicks in quick succession, so one tap opens
        // only one picker or dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sex_stv, "field 'sex_stv' and method 'onViewClicked'");
        target.sex_stv = Utils.castView(view, R.id.sex_stv, "field 'sex_stv'", SuperTextView.class);
        sex_stv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.height_stv, "field 'heightStv' and method 'onViewClicked'");
        target.heightStv = Utils.castView(view, R.id.height_stv, "field 'heightStv'", SuperTextView.class);
        height_stv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.weight_stv, "field 'weightStv' and method 'onViewClicked'");
        target.weightStv = Utils.castView(view, R.id.weight_stv, "field 'weightStv'", SuperTextView.class);
        weight_stv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.dev_battery_stv, "field 'batteryStv' and method 'onViewClicked'");
        target.batteryStv = Utils.castView(view, R.id.dev_battery_stv, "field 'batteryStv'", SuperTextView.class);
        dev_battery_stv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.upgrade_stv, "field 'upgradeStv' and method 'onViewClicked'");
        target.upgradeStv = Utils.castView(view, R.id.upgrade_stv, "field 'upgradeStv'", SuperTextView.class);
        upgrade_stv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });


        // The avatar and the title are only displayed, so they get no listener.
        target.circleImageView = Utils.findRequiredViewAsType(source, R.id.header_img, "field 'circleImageView'", CircleImageView.class);

        target.topName = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'topName'", TextView.class);
    }

    @Override
    public void unbind() {
        SkipMineFragment target = this.target;
        // A second unbind throws here, because the target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.nickName_stv = null;
        target.sex_stv = null;
        target.heightStv = null;
        target.weightStv = null;
        target.batteryStv = null;
        target.upgradeStv = null;

        target.circleImageView = null;
        target.topName = null;

        // Removing the listeners stops the views from keeping the fragment reachable through the
        // anonymous listener classes.
        name.setOnClickListener(null);
        name = null;
        sex_stv.setOnClickListener(null);
        sex_stv = null;
        height_stv.setOnClickListener(null);
        height_stv = null;
        weight_stv.setOnClickListener(null);
        weight_stv = null;
        dev_battery_stv.setOnClickListener(null);
        dev_battery_stv = null;
        upgrade_stv.setOnClickListener(null);
        upgrade_stv = null;

    }
}
