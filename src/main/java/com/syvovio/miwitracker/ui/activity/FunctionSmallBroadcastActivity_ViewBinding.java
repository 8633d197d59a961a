/*
 * Connects the fields of the small broadcast screen to its views. The constructor finds each view
 * by id under a root view and assigns it to the activity, and unbind sets the same fields back to
 * null. The fields cover two radio buttons with their radio group, a pager, a layout and several
 * text labels. No listeners are attached here, so click handling is left to the activity. The
 * constructor must run after the activity has its content view, and unbind can run only once per
 * binding.
 */
package com.syvovio.miwitracker.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvovio.miwitracker.R;
import com.syvovio.miwitracker.view.ChildViewPager;

public class FunctionSmallBroadcastActivity_ViewBinding implements Unbinder {
    private FunctionSmallBroadcastActivity target;

    @UiThread
    public FunctionSmallBroadcastActivity_ViewBinding(FunctionSmallBroadcastActivity target) {
        // Passing the decor view makes the whole window the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FunctionSmallBroadcastActivity_ViewBinding(FunctionSmallBroadcastActivity target, View source) {
        this.target = target;

        // Each required lookup fails the constructor with an error naming the field if the id is
        // absent or the view is not of the given class, so any layout change must keep these ids
        // and types.
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.edit_tv = Utils.findRequiredViewAsType(source, R.id.edit_tv, "field 'edit_tv'", TextView.class);
        target.backImage = Utils.findRequiredViewAsType(source, R.id.backImage, "field 'backImage'", ImageView.class);
        target.small_broadcast_watch_radio_btn = Utils.findRequiredViewAsType(source, R.id.small_broadcast_watch_radio_btn, "field 'small_broadcast_watch_radio_btn'", RadioButton.class);
        target.small_broadcast_service_radio_btn = Utils.findRequiredViewAsType(source, R.id.small_broadcast_service_radio_btn, "field 'small_broadcast_service_radio_btn'", RadioButton.class);
        target.small_broadcast_radio_group = Utils.findRequiredViewAsType(source, R.id.small_broadcast_radio_group, "field 'small_broadcast_radio_group'", RadioGroup.class);
        target.viewPager_small_broadcast = Utils.findRequiredViewAsType(source, R.id.viewPager_small_broadcast, "field 'viewPager_small_broadcast'", ChildViewPager.class);
        target.layout_remove = Utils.findRequiredViewAsType(source, R.id.layout_remove, "field 'layout_remove'", RelativeLayout.class);
        target.small_broadcast_watch_radio_btn_tv = Utils.findRequiredViewAsType(source, R.id.small_broadcast_watch_radio_btn_tv, "field 'small_broadcast_watch_radio_btn_tv'", TextView.class);
        target.small_broadcast_service_radio_btn_tv = Utils.findRequiredViewAsType(source, R.id.small_broadcast_service_radio_btn_tv, "field 'small_broadcast_service_radio_btn_tv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying and clearing the target before the nulling steps makes a repeated call throw
        // rather than reset the fields a second time.
        FunctionSmallBroadcastActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_tv = null;
        target.edit_tv = null;
        target.backImage = null;
        target.small_broadcast_watch_radio_btn = null;
        target.small_broadcast_service_radio_btn = null;
        target.small_broadcast_radio_group = null;
        target.viewPager_small_broadcast = null;
        target.layout_remove = null;
        target.small_broadcast_watch_radio_btn_tv = null;
        target.small_broadcast_service_radio_btn_tv = null;
    }
}
