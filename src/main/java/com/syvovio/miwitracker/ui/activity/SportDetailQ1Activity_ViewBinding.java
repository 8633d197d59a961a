/*
 * Puts the sport list and its empty notice into SportDetailQ1Activity's fields from the given
 * root, or the window's decor view, and nulls them on unbind, which may run only once.
 */
package com.syvovio.miwitracker.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvovio.miwitracker.R;

/**
 * Binds the sport list and its empty notice; unbind clears both.
 */
public class SportDetailQ1Activity_ViewBinding implements Unbinder {
  private SportDetailQ1Activity target;

  @UiThread
  public SportDetailQ1Activity_ViewBinding(SportDetailQ1Activity target) {
    // The decor view lets the search cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SportDetailQ1Activity_ViewBinding(SportDetailQ1Activity target, View source) {
    this.target = target;

    // Throws when either id is missing or names a view of another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mNoneView = Utils.findRequiredViewAsType(source, R.id.tv_plan_none, "field 'mNoneView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportDetailQ1Activity target = this.target;
    // A second unbind throws, as target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mNoneView = null;
  }
}
