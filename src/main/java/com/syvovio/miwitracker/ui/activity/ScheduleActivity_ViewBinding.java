/*
 * Binds the LinearLayout that ScheduleActivity fills with the timetable grid into its
 * scheduleTable field and clears that field on unbind, which may run only once.
 */
package com.syvovio.miwitracker.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvovio.miwitracker.R;

/**
 * Binds the container the timetable grid is built in; unbind clears it.
 */
public class ScheduleActivity_ViewBinding implements Unbinder {
  private ScheduleActivity target;

  @UiThread
  public ScheduleActivity_ViewBinding(ScheduleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScheduleActivity_ViewBinding(ScheduleActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks schedule_table or it is not a LinearLayout.
    target.scheduleTable = Utils.findRequiredViewAsType(source, R.id.schedule_table, "field 'scheduleTable'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleActivity target = this.target;
    // A second unbind throws, as target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scheduleTable = null;
  }
}
