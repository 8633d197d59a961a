/*
 * Wires PersonalInfoActivity's views. It looks up each id in the source view, casts the four field
 * views into the activity's fields, and gives all six clickable views a debouncing listener that
 * forwards to onViewClicked. Each view with a listener is kept here so unbind can remove it.
 * unbind may run only once, and afterwards the activity's view fields are null.
 */
package com.syvovio.miwitracker.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.CircleImageView;
import com.allen.library.SuperTextView;
import com.syvovio.miwitracker.R;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  private PersonalInfoActivity target;

  private View nickNameView;
  private View emailView;
  private View phoneNumberView;
  private View switchingUserView;
  private View headRlView;
  private View unregisterView;

  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity activity) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(activity, activity.getWindow().getDecorView());
  }

  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes the lookup throw with the quoted field or method description, so a layout
    // lacking one of these views fails at bind time rather than on the first click.
    target.headerImg = Utils.findRequiredViewAsType(source, R.id.header_img, "field 'headerImg'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.nickName_stv, "field 'nickNameStv' and method 'onViewClicked'");
    target.nickNameStv = Utils.castView(view, R.id.nickName_stv, "field 'nickNameStv'", SuperTextView.class);
    nickNameView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables, so a quick double tap
    // launches one screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.email_stv, "field 'emailStv' and method 'onViewClicked'");
    target.emailStv = Utils.castView(view, R.id.email_stv, "field 'emailStv'", SuperTextView.class);
    emailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_number_stv, "field 'phoneNumberStv' and method 'onViewClicked'");
    target.phoneNumberStv = Utils.castView(view, R.id.phone_number_stv, "field 'phoneNumberStv'", SuperTextView.class);
    phoneNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views only need a click listener; no activity field is set for them.
    view = Utils.findRequiredView(source, R.id.switching_user_stv, "method 'onViewClicked'");
    switchingUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_rl, "method 'onViewClicked'");
    headRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.unregister, "method 'onViewClicked'");
    unregisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // A second unbind throws; setting target to null first marks the binding as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerImg = null;
    target.nickNameStv = null;
    target.emailStv = null;
    target.phoneNumberStv = null;

    // Listeners are removed so the views no longer keep a reference back to the activity.
    nickNameView.setOnClickListener(null);
    nickNameView = null;
    emailView.setOnClickListener(null);
    emailView = null;
    phoneNumberView.setOnClickListener(null);
    phoneNumberView = null;
    switchingUserView.setOnClickListener(null);
    switchingUserView = null;
    headRlView.setOnClickListener(null);
    headRlView = null;
    unregisterView.setOnClickListener(null);
    unregisterView = null;
  }
}
