/*
 * Looks up the five views of AddNorFenActivity by resource id under a root view and stores them in
 * its fields, failing if any is missing or has the wrong type; unbind clears those fields again.
 */
package com.syvovio.miwitracker.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.syvovio.miwitracker.R;

public class AddNorFenActivity_ViewBinding implements Unbinder {
  private AddNorFenActivity target;

  public AddNorFenActivity_ViewBinding(AddNorFenActivity target) {
    // Without a given root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public AddNorFenActivity_ViewBinding(AddNorFenActivity target, View source) {
    this.target = target;

    target.AddFenceFenceAddress = Utils.findRequiredViewAsType(source, R.id.AddFence_FenceAddress, "field 'AddFenceFenceAddress'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mapView'", MapView.class);
    target.AddFenceLest = Utils.findRequiredViewAsType(source, R.id.AddFence_Lest, "field 'AddFenceLest'", TextView.class);
    target.CircleGreyImageView = Utils.findRequiredViewAsType(source, R.id.CircleGrey_ImageView, "field 'CircleGreyImageView'", ImageView.class);
    target.AddFenceSeekBar = Utils.findRequiredViewAsType(source, R.id.AddFence_SeekBar, "field 'AddFenceSeekBar'", SeekBar.class);
  }

  @Override
  public void unbind() {
    AddNorFenActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.AddFenceFenceAddress = null;
    target.mapView = null;
    target.AddFenceLest = null;
    target.CircleGreyImageView = null;
    target.AddFenceSeekBar = null;
  }
}
