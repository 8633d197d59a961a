/*
 * Wires NotifyCenterActivity's annotated fields and click handler to views in the layout. The
 * constructor finds each required view by id, casts it, and stores it on the activity. Both time
 * rows get debounced click listeners that call onViewClicked. unbind reverses this: it clears the
 * fields, detaches the listeners, and may run only once.
 */
package com.syvovio.miwitracker.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.syvovio.miwitracker.R;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

public class NotifyCenterActivity_ViewBinding implements Unbinder {
  private NotifyCenterActivity target;

  /**
   * Kept so unbind can remove the click listeners from the two time rows after the activity's
   * fields are cleared.
   */
  private View startTimeView;
  private View endTimeView;

  public NotifyCenterActivity_ViewBinding(NotifyCenterActivity target) {
    // Uses the window's decor view as the root for lookups, so every bound id must be somewhere in
    // the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public NotifyCenterActivity_ViewBinding(final NotifyCenterActivity target, View source) {
    this.target = target;

    View view;
    target.springView = Utils.findRequiredViewAsType(source, R.id.springView, "field 'springView'", SpringView.class);
    target.newMessageStv = Utils.findRequiredViewAsType(source, R.id.new_message_stv, "field 'newMessageStv'", SuperTextView.class);
    target.soundStv = Utils.findRequiredViewAsType(source, R.id.sound_stv, "field 'soundStv'", SuperTextView.class);
    target.soundDisturbStv = Utils.findRequiredViewAsType(source, R.id.sound_disturb_stv, "field 'soundDisturbStv'", SuperTextView.class);
    // This view serves both as the startTimeStv field and as the click source. The same object is
    // cast for the field and gets the listener.
    view = Utils.findRequiredView(source, R.id.start_time_stv, "field 'startTimeStv' and method 'onViewClicked'");
    target.startTimeStv = Utils.castView(view, R.id.start_time_stv, "field 'startTimeStv'", SuperTextView.class);
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_time_stv, "field 'endTimeStv' and method 'onViewClicked'");
    target.endTimeStv = Utils.castView(view, R.id.end_time_stv, "field 'endTimeStv'", SuperTextView.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.soundDisturbLl = Utils.findRequiredViewAsType(source, R.id.sound_disturb_ll, "field 'soundDisturbLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NotifyCenterActivity target = this.target;
    // target is set to null below, so a second unbind call fails here instead of clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.springView = null;
    target.newMessageStv = null;
    target.soundStv = null;
    target.soundDisturbStv = null;
    target.startTimeStv = null;
    target.endTimeStv = null;
    target.soundDisturbLl = null;

    // Listeners are detached from the stored views, not through the activity fields, because those
    // fields were already set to null above.
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
  }
}
