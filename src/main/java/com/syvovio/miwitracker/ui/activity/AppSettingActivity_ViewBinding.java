/*
 * Binds the settings screen's views by id into the activity's fields and clears them again on
 * unbind. The one-argument constructor searches the window's decor view. Each lookup requires a
 * view of the given type, so a layout without that id, or with a different view type there, fails
 * at bind time instead of leaving a null field.
 */
package com.syvovio.miwitracker.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.allen.library.SuperTextView;
import com.syvovio.miwitracker.R;

public class AppSettingActivity_ViewBinding implements Unbinder {
  private AppSettingActivity target;

  public AppSettingActivity_ViewBinding(AppSettingActivity target) {
    // Uses the whole window's view tree as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public AppSettingActivity_ViewBinding(AppSettingActivity target, View source) {
    this.target = target;

    target.btn_manage_back = Utils.findRequiredViewAsType(source, R.id.btn_watch_manage_back, "field 'btn_manage_back'", ImageView.class);
    target.item_my_info = Utils.findRequiredViewAsType(source, R.id.stv_my_info, "field 'item_my_info'", SuperTextView.class);
    target.item_change_pwd = Utils.findRequiredViewAsType(source, R.id.stv_change_pwd, "field 'item_change_pwd'", SuperTextView.class);
    target.item_unregister = Utils.findRequiredViewAsType(source, R.id.stv_unregister, "field 'item_unregister'", SuperTextView.class);
    target.item_personal_push = Utils.findRequiredViewAsType(source, R.id.stv_personal_push, "field 'item_personal_push'", SuperTextView.class);
    target.item_test = Utils.findRequiredViewAsType(source, R.id.stv_test, "field 'item_test'", SuperTextView.class);
    target.item_logout = Utils.findRequiredViewAsType(source, R.id.switching_user_sbt, "field 'item_logout'", SuperButton.class);
  }

  @Override
  public void unbind() {
    AppSettingActivity target = this.target;
    // A second unbind throws, because the target reference is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected even while the activity object lives on.
    target.btn_manage_back = null;
    target.item_my_info = null;
    target.item_change_pwd = null;
    target.item_unregister = null;
    target.item_personal_push = null;
    target.item_test = null;
    target.item_logout = null;
  }
}
