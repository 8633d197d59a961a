/*
 * Finds the activity's bound views under its decor view or a given root, stores them in the
 * activity's fields, and sends clicks on the back and today views to onViewClicked through
 * debouncing listeners. unbind clears those fields and listeners and can run once; a second call
 * throws because target is already null.
 */
package com.syvovio.miwitracker.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvovio.miwitracker.R;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

public class SportReportActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private SportReportActivity target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View calendarBackView;

  private View calendarTodayView;

  public SportReportActivity_ViewBinding(SportReportActivity target) {
    // Searches the activity's whole window for the views.
    this(target, target.getWindow().getDecorView());
  }

  public SportReportActivity_ViewBinding(final SportReportActivity target, View source) {
    this.target = target;

    // Each required lookup throws with a message naming the field if the id is absent or the view
    // has another type.
    target.mCalendarLayout = Utils.findRequiredViewAsType(source, R.id.calendar_layout, "field 'mCalendarLayout'", CalendarLayout.class);
    target.mCalendarDateView = Utils.findRequiredViewAsType(source, R.id.calendarDateView, "field 'mCalendarDateView'", CalendarView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.calendar_title, "field 'mTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.calendar_back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.calendar_back, "field 'mBack'", ImageView.class);
    calendarBackView = view;
    // The debouncing listener drops rapid repeated clicks, so back or today acts once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.calendar_today, "field 'mTodayView' and method 'onViewClicked'");
    target.mTodayView = Utils.castView(view, R.id.calendar_today, "field 'mTodayView'", TextView.class);
    calendarTodayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SportReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call fails at the check above.
    this.target = null;

    target.mCalendarLayout = null;
    target.mCalendarDateView = null;
    target.recyclerView = null;
    target.mTitle = null;
    target.mBack = null;
    target.mTodayView = null;

    calendarBackView.setOnClickListener(null);
    calendarBackView = null;
    calendarTodayView.setOnClickListener(null);
    calendarTodayView = null;
  }
}
