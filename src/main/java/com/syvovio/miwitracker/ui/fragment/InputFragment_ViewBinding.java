/*
 * Puts the IMEI field into InputFragment and routes debounced clicks on input_next_btn to
 * onViewClicked, searching only the root view the fragment passes in; unbind nulls the field and
 * removes the listener, and may run only once.
 */
package com.syvovio.miwitracker.ui.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvovio.miwitracker.R;

/**
 * Binds the IMEI field and wires input_next_btn clicks to onViewClicked; unbind clears both.
 */
public class InputFragment_ViewBinding implements Unbinder {
  private InputFragment target;

  private View nextBtnView;

  public InputFragment_ViewBinding(final InputFragment target, View source) {
    this.target = target;

    // Throws when input_imei_edt is missing or not an EditText.
    target.imeiEdt = Utils.findRequiredViewAsType(source, R.id.input_imei_edt, "field 'imeiEdt'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.input_next_btn, "method 'onViewClicked'");
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InputFragment target = this.target;
    // A second unbind throws, as target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imeiEdt = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
