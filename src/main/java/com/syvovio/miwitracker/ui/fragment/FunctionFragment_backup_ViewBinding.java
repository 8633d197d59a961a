/*
 * Binds FunctionFragment_backup's progress container, RecyclerView and SpringView from the given
 * root and clears them in unbind, which throws on a second call. No listeners are set, so
 * unbinding only drops references.
 */
package com.syvovio.miwitracker.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvovio.miwitracker.R;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

public class FunctionFragment_backup_ViewBinding implements Unbinder {
  private FunctionFragment_backup target;

  public FunctionFragment_backup_ViewBinding(FunctionFragment_backup target, View source) {
    this.target = target;

    target.progressActivity = Utils.findRequiredViewAsType(source, R.id.progress_activity, "field 'progressActivity'", ProgressActivity.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The layout must contain the id ListViewSpringView, and the view under it must be a
    // SpringView, or this lookup throws.
    target.ListViewSpringView = Utils.findRequiredViewAsType(source, R.id.ListViewSpringView, "field 'ListViewSpringView'", SpringView.class);
  }

  @Override
  public void unbind() {
    FunctionFragment_backup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the null check above rejects any later unbind.
    this.target = null;

    target.progressActivity = null;
    target.recyclerView = null;
    target.ListViewSpringView = null;
  }
}
