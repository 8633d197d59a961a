/*
 * Binds HomeFragment's map, model image, bottom list and network-failure views to its fields, and
 * sends taps on six text or layout views to the fragment's single onViewClicked(View). Those six
 * views are click-only, with no field on the fragment, so this binding keeps them in view7f...
 * fields just long enough for unbind() to detach their listeners. unbind() may run only once.
 */
package com.syvovio.miwitracker.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.syvovio.miwitracker.R;

/**
 * target doubles as the bound/unbound flag checked by unbind().
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View view7f090106;

  private View view7f09047f;

  private View view7f0902fd;

  private View view7f090328;

  private View view7f09045e;

  private View view7f09048f;

  /**
   * Any id missing from source, or a view of the wrong class, aborts binding with an exception
   * that quotes the field or method description.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.recyclerViewBtm = Utils.findRequiredViewAsType(source, R.id.recyclerView_bottom, "field 'recyclerViewBtm'", RecyclerView.class);
    target.modelImage = Utils.findRequiredViewAsType(source, R.id.modelImage, "field 'modelImage'", ImageView.class);
    target.mDevNetFailedLayout = Utils.findRequiredViewAsType(source, R.id.ll_dev_net_failed, "field 'mDevNetFailedLayout'", LinearLayout.class);
    target.mDevNetFailedTextView = Utils.findRequiredViewAsType(source, R.id.tv_dev_net_failed, "field 'mDevNetFailedTextView'", TextView.class);
    target.bMapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'bMapView'", MapView.class);
    View view;
    // addText, modelLinear, geoFenceText, historyText, mapSwitchText and navigateText all share
    // one handler, so onViewClicked must branch on the clicked view to act differently.
    view = Utils.findRequiredView(source, R.id.addText, "method 'onViewClicked'");
    view7f090106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modelLinear, "method 'onViewClicked'");
    view7f09047f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.geoFenceText, "method 'onViewClicked'");
    view7f0902fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.historyText, "method 'onViewClicked'");
    view7f090328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mapSwitchText, "method 'onViewClicked'");
    view7f09045e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.navigateText, "method 'onViewClicked'");
    view7f09048f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the five fragment fields, then removes each listener, since every listener holds the
   * final target captured in the constructor.
   */
  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Calling unbind() again throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewBtm = null;
    target.modelImage = null;
    target.mDevNetFailedLayout = null;
    target.mDevNetFailedTextView = null;
    target.bMapView = null;

    view7f090106.setOnClickListener(null);
    view7f090106 = null;
    view7f09047f.setOnClickListener(null);
    view7f09047f = null;
    view7f0902fd.setOnClickListener(null);
    view7f0902fd = null;
    view7f090328.setOnClickListener(null);
    view7f090328 = null;
    view7f09045e.setOnClickListener(null);
    view7f09045e = null;
    view7f09048f.setOnClickListener(null);
    view7f09048f = null;
  }
}
