/*
 * Puts the jump-rope screen's ViewPager and RadioGroup into its fields from the given root, or the
 * window's decor view, and nulls them on unbind, which may run only once.
 */
package com.syvovio.miwitracker.ui.activity;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvovio.miwitracker.R;

/**
 * Binds the page pager and the radio group that switches it; unbind clears both.
 */
public class SkippingMainActivity_ViewBinding implements Unbinder {
  private SkippingMainActivity target;

  @UiThread
  public SkippingMainActivity_ViewBinding(SkippingMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SkippingMainActivity_ViewBinding(SkippingMainActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or names a view of another type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.skip_view_pager, "field 'viewPager'", ViewPager.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.skip_radio_group, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkippingMainActivity target = this.target;
    // target is null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.radioGroup = null;
  }
}
