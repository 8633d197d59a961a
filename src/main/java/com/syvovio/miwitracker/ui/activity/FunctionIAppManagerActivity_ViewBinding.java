/*
 * Fills the activity's four annotated view fields with views found by id, and clears them again on
 * unbind.
 */
package com.syvovio.miwitracker.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvovio.miwitracker.R;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

public class FunctionIAppManagerActivity_ViewBinding implements Unbinder {
  private FunctionIAppManagerActivity target;

  public FunctionIAppManagerActivity_ViewBinding(FunctionIAppManagerActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public FunctionIAppManagerActivity_ViewBinding(FunctionIAppManagerActivity target, View source) {
    this.target = target;

    // Each lookup requires a view with that id and type; otherwise it fails, and the quoted field
    // name appears in the error.
    target.btn_function_app_manger_back = Utils.findRequiredViewAsType(source, R.id.btn_function_app_manger_back, "field 'btn_function_app_manger_back'", ImageView.class);
    target.btn_submit_function_app_manager = Utils.findRequiredViewAsType(source, R.id.btn_submit_function_app_manager, "field 'btn_submit_function_app_manager'", Button.class);
    target.recyclerView_app_manager = Utils.findRequiredViewAsType(source, R.id.recyclerView_app_manager, "field 'recyclerView_app_manager'", RecyclerView.class);
    target.progressActivity = Utils.findRequiredViewAsType(source, R.id.progress_activity, "field 'progressActivity'", ProgressActivity.class);
  }

  @Override
  public void unbind() {
    FunctionIAppManagerActivity target = this.target;
    // A second unbind fails here, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound views.
    target.btn_function_app_manger_back = null;
    target.btn_submit_function_app_manager = null;
    target.recyclerView_app_manager = null;
    target.progressActivity = null;
  }
}
