/*
 * Fills FunctionFragment's view fields from the given root layout and nulls them again in unbind.
 * No click listeners are set here, so unbinding only drops references and clears the target. A
 * second unbind call throws.
 */
package com.syvovio.miwitracker.ui.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvovio.miwitracker.R;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

public class FunctionFragment_ViewBinding implements Unbinder {
  private FunctionFragment target;

  public FunctionFragment_ViewBinding(FunctionFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or holds another view type, so all
    // eight views must exist in the layout.
    target.progressActivity = Utils.findRequiredViewAsType(source, R.id.progress_activity, "field 'progressActivity'", ProgressActivity.class);
    target.recyclerViewDev = Utils.findRequiredViewAsType(source, R.id.recyclerView_dev, "field 'recyclerViewDev'", RecyclerView.class);
    target.mAddDevTv = Utils.findRequiredViewAsType(source, R.id.add_dev_tv, "field 'mAddDevTv'", TextView.class);
    target.mGridView_first_part = Utils.findRequiredViewAsType(source, R.id.grid_first_part, "field 'mGridView_first_part'", GridView.class);
    // mGridView_third_part is bound to the id grid_first_third; the layout must keep that id for
    // this field.
    target.mGridView_third_part = Utils.findRequiredViewAsType(source, R.id.grid_first_third, "field 'mGridView_third_part'", GridView.class);
    target.mSkippingLayout = Utils.findRequiredViewAsType(source, R.id.layout_skipping, "field 'mSkippingLayout'", LinearLayout.class);
    target.mSkipTitle = Utils.findRequiredViewAsType(source, R.id.skip_title, "field 'mSkipTitle'", TextView.class);
    target.mSkipDevice = Utils.findRequiredViewAsType(source, R.id.skip_device, "field 'mSkipDevice'", TextView.class);
  }

  @Override
  public void unbind() {
    FunctionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the check above catches a repeated unbind.
    this.target = null;

    target.progressActivity = null;
    target.recyclerViewDev = null;
    target.mAddDevTv = null;
    target.mGridView_first_part = null;
    target.mGridView_third_part = null;
    target.mSkippingLayout = null;
    target.mSkipTitle = null;
    target.mSkipDevice = null;
  }
}
