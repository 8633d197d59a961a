/*
 * Connects HibernateShutdownActivity's nine view fields to the views with matching ids and later
 * releases them. The one-argument constructor searches the activity window's decor view, and each
 * field is filled by Utils.findRequiredViewAsType, which fails if the id is absent or the view has
 * another type. The quoted field name is used in that failure's message. The activity's fields
 * must be filled this way before its initView runs.
 */
package com.syvovio.miwitracker.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.syvovio.miwitracker.R;

public class HibernateShutdownActivity_ViewBinding implements Unbinder {
  private HibernateShutdownActivity target;

  /**
   * Uses the whole window's decor view as the root for the id lookups.
   */
  public HibernateShutdownActivity_ViewBinding(HibernateShutdownActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HibernateShutdownActivity_ViewBinding(HibernateShutdownActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.btn_hibernate_shutdown_back, "field 'mBack'", ImageView.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.fun_shutdown, "field 'mSwitch'", SuperTextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.fun_shutdown_time, "field 'mTime'", SuperTextView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.time_pick_layout, "field 'mLayout'", LinearLayout.class);
    target.mPicker1 = Utils.findRequiredViewAsType(source, R.id.time_picker_1, "field 'mPicker1'", TimePicker.class);
    target.mPicker2 = Utils.findRequiredViewAsType(source, R.id.time_picker_2, "field 'mPicker2'", TimePicker.class);
    target.mConfirmLayout = Utils.findRequiredViewAsType(source, R.id.confirm_layout, "field 'mConfirmLayout'", LinearLayout.class);
    target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.confirm_time_pick, "field 'mConfirmBtn'", Button.class);
    target.mCancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_time_pick, "field 'mCancelBtn'", Button.class);
  }

  @Override
  public void unbind() {
    HibernateShutdownActivity target = this.target;
    // A second unbind call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the activity from holding its views after unbinding.
    target.mBack = null;
    target.mSwitch = null;
    target.mTime = null;
    target.mLayout = null;
    target.mPicker1 = null;
    target.mPicker2 = null;
    target.mConfirmLayout = null;
    target.mConfirmBtn = null;
    target.mCancelBtn = null;
  }
}
