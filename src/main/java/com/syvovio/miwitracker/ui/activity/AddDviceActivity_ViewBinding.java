/*
 * Binds AddDviceActivity's tab container and pager fields to views looked up by id under a source
 * view, and clears them again on unbind. The lookups throw if an id is missing or the view is not
 * of the expected type.
 */
package com.syvovio.miwitracker.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvovio.miwitracker.R;

public class AddDviceActivity_ViewBinding implements Unbinder {
  private AddDviceActivity target;

  @UiThread
  public AddDviceActivity_ViewBinding(AddDviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDviceActivity_ViewBinding(AddDviceActivity target, View source) {
    this.target = target;

    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", ViewGroup.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDviceActivity target = this.target;
    // A second unbind throws here; once it has run, the activity's tab and viewpager fields are
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
    target.viewpager = null;
  }
}
