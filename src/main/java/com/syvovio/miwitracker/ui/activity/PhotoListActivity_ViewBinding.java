/*
 * Butter Knife binding for the album: the constructor finds the day list and its empty notice
 * under the given root, and unbind nulls them so the activity's fields are empty again.
 */
package com.syvovio.miwitracker.ui.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvovio.miwitracker.R;

/**
 * Binds the album's day list and its empty notice; unbind clears both.
 */
public class PhotoListActivity_ViewBinding implements Unbinder {
  private PhotoListActivity target;

  @UiThread
  public PhotoListActivity_ViewBinding(PhotoListActivity target) {
    // The decor view is the search root, so the album layout must already be set on the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoListActivity_ViewBinding(PhotoListActivity target, View source) {
    this.target = target;

    target.photoElv = Utils.findRequiredViewAsType(source, R.id.photo_elv, "field 'photoElv'", ExpandableListView.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.photo_empty_tv, "field 'emptyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoListActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoElv = null;
    target.emptyTv = null;
  }
}
