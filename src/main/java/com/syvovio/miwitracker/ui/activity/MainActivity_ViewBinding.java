/*
 * Binds MainActivity's view pager, bottom navigation bar and wechat button from its layout, and
 * routes button clicks through a debounced listener to onViewClicked. unbind clears the fields and
 * detaches the listener; any required id missing from the layout makes construction fail.
 */
package com.syvovio.miwitracker.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvovio.miwitracker.R;
import com.syvovio.miwitracker.view.CustomerButton;
import com.syvovio.miwitracker.view.NoSlidingViewPager;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View wechatBtnView;

  /**
   * Roots the lookups at the window's decor view, so the content view must already be set.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoSlidingViewPager.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", BottomNavigationViewEx.class);
    // The wechat button is both a field and a click target, so it is found as a View, cast for the
    // field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.wechat_btn, "field 'mWechatBtn' and method 'onViewClicked'");
    target.mWechatBtn = Utils.castView(view, R.id.wechat_btn, "field 'mWechatBtn'", CustomerButton.class);
    wechatBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.bottomBar = null;
    target.mWechatBtn = null;

    // Removing the listener releases its reference to the activity.
    wechatBtnView.setOnClickListener(null);
    wechatBtnView = null;
  }
}
