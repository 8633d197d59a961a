/*
 * Binds ChatMainFragment's views into its fields and sends clicks on three of them to its
 * onViewClicked, then undoes this in unbind. The constructor looks up each view under the given
 * root and fails if a required id is missing or has the wrong type. The three clickable views are
 * also kept here so their listeners can be removed later. unbind may run only once.
 */
package com.syvovio.miwitracker.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvovio.miwitracker.R;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

public class ChatMainFragment_ViewBinding implements Unbinder {
  private ChatMainFragment target;

  /**
   * Kept only so unbind can detach this view's click listener.
   */
  private View addMemView;

  private View addDevView;

  private View addNewView;

  public ChatMainFragment_ViewBinding(final ChatMainFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.springview, "field 'springView'", SpringView.class);
    target.progressActivity = Utils.findRequiredViewAsType(source, R.id.progress_activity, "field 'progressActivity'", ProgressActivity.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTvTitle'", TextView.class);
    target.mLayoutAdd = Utils.findRequiredViewAsType(source, R.id.layout_add_new, "field 'mLayoutAdd'", LinearLayout.class);
    // Found untyped so one lookup serves both the typed field and the listener; the description
    // names both for the error message.
    view = Utils.findRequiredView(source, R.id.chat_add_mem, "field 'mTvAddMem' and method 'onViewClicked'");
    target.mTvAddMem = Utils.castView(view, R.id.chat_add_mem, "field 'mTvAddMem'", TextView.class);
    addMemView = view;
    // The debouncing listener drops clicks in quick succession, so a double tap reaches
    // onViewClicked once; the three views share that handler, which tells them apart by the view
    // it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_add_dev, "field 'mTvAddDev' and method 'onViewClicked'");
    target.mTvAddDev = Utils.castView(view, R.id.chat_add_dev, "field 'mTvAddDev'", TextView.class);
    addDevView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerViewDial = Utils.findRequiredViewAsType(source, R.id.recyclerView_dial, "field 'recyclerViewDial'", RecyclerView.class);
    // No fragment field is bound for this view, only its click listener.
    view = Utils.findRequiredView(source, R.id.btn_add_new, "method 'onViewClicked'");
    addNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChatMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so a second call throws above.
    this.target = null;

    target.recyclerView = null;
    target.springView = null;
    target.progressActivity = null;
    target.mTvTitle = null;
    target.mLayoutAdd = null;
    target.mTvAddMem = null;
    target.mTvAddDev = null;
    target.recyclerViewDial = null;

    // Detaching the listeners stops the views from holding the anonymous listeners, which
    // reference the fragment.
    addMemView.setOnClickListener(null);
    addMemView = null;
    addDevView.setOnClickListener(null);
    addDevView = null;
    addNewView.setOnClickListener(null);
    addNewView = null;
  }
}
