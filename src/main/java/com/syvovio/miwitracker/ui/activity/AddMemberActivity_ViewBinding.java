/*
 * Binds AddMemberActivity's two row fields to views looked up by id under a source view, and
 * clears them on unbind. The field rvAddCallMember is filled from id rv_add_call, and both lookups
 * throw if an id is missing or the view is not a RelativeLayout.
 */
package com.syvovio.miwitracker.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvovio.miwitracker.R;

public class AddMemberActivity_ViewBinding implements Unbinder {
  private AddMemberActivity target;

  @UiThread
  public AddMemberActivity_ViewBinding(AddMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMemberActivity_ViewBinding(AddMemberActivity target, View source) {
    this.target = target;

    target.rvAddFamily = Utils.findRequiredViewAsType(source, R.id.rv_add_family, "field 'rvAddFamily'", RelativeLayout.class);
    target.rvAddCallMember = Utils.findRequiredViewAsType(source, R.id.rv_add_call, "field 'rvAddCallMember'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMemberActivity target = this.target;
    // Throws on a second call because target is set to null on the first; afterwards both row
    // fields in the activity are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAddFamily = null;
    target.rvAddCallMember = null;
  }
}
