/*
 * Butter Knife view binding: the two-argument constructor looks up each view by id under the given
 * root and stores it in the activity's package-visible field, and unbind writes null back into the
 * same fields. The activity reads these fields only between binding and unbind.
 */
package com.syvovio.miwitracker.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.CircleImageView;
import com.syvovio.miwitracker.R;

/**
 * Binds the eight MemberDetailActivity fields from the inflated activity_member_detail layout and
 * clears them on unbind. No click is bound here: the activity sets its own listeners.
 */
public class MemberDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; null afterwards marks the bindings as
   * cleared.
   */
  private MemberDetailActivity target;

  @UiThread
  public MemberDetailActivity_ViewBinding(MemberDetailActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set or
    // the lookups below find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberDetailActivity_ViewBinding(MemberDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the given class;
    // the quoted field name goes into that error message.
    target.rvAvatar = Utils.findRequiredViewAsType(source, R.id.rv_avatar, "field 'rvAvatar'", RelativeLayout.class);
    target.rvNumber = Utils.findRequiredViewAsType(source, R.id.rv_edit_number, "field 'rvNumber'", RelativeLayout.class);
    target.rvRelation = Utils.findRequiredViewAsType(source, R.id.rv_choose_relation, "field 'rvRelation'", RelativeLayout.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_member_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvRelationName = Utils.findRequiredViewAsType(source, R.id.tv_relation, "field 'tvRelationName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_number_more, "field 'ivMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the instance counts as unbound even while the view fields are
    // still being reset.
    this.target = null;

    target.rvAvatar = null;
    target.rvNumber = null;
    target.rvRelation = null;
    target.btnConfirm = null;
    target.ivAvatar = null;
    target.tvRelationName = null;
    target.tvNumber = null;
    target.ivMore = null;
  }
}
