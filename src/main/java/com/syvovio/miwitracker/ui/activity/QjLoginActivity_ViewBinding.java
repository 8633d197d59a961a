/*
 * Puts the login screen's phone and password fields into QjLoginActivity and sends clicks on both
 * the code button and the login button to its one onViewClicked, which tells them apart by the
 * view passed in; unbind may run only once.
 */
package com.syvovio.miwitracker.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvovio.miwitracker.R;

/**
 * Binds the phone field and sends clicks on qj_code_btn to onViewClicked; unbind clears both.
 */
public class QjLoginActivity_ViewBinding implements Unbinder {
  private QjLoginActivity target;

  private View codeBtnView;

  private View loginBtnView;

  @UiThread
  public QjLoginActivity_ViewBinding(QjLoginActivity target) {
    // Without a given root, views are searched in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QjLoginActivity_ViewBinding(final QjLoginActivity target, View source) {
    this.target = target;

    // Throws when an id is missing or names a view of another type.
    target.phoneEdt = Utils.findRequiredViewAsType(source, R.id.qj_phone_edt, "field 'phoneEdt'", EditText.class);
    target.pwdEdt = Utils.findRequiredViewAsType(source, R.id.qj_pwd_edt, "field 'pwdEdt'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.qj_code_btn, "method 'onViewClicked'");
    codeBtnView = view;
    // The debouncing listener drops a click that comes before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qj_login_btn, "method 'onViewClicked'");
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QjLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEdt = null;
    target.pwdEdt = null;
    // Removing the listeners stops the buttons from holding on to the activity through them.
    codeBtnView.setOnClickListener(null);
    codeBtnView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
  }
}
