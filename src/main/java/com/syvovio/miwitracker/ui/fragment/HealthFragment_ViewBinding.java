/*
 * Binds HealthFragment's layout views to its fields and routes taps on a set of those views to the
 * fragment's single onViewClicked(View) handler. The constructor looks up every required view in
 * the given root at once, assigns it to the matching fragment field and, for clickable ones,
 * attaches a debouncing listener. It also keeps each clickable view in a view7f... field so that
 * unbind() can later detach the listeners. unbind() must be called once, after binding; it clears
 * every fragment field and listener and then refuses a second call.
 */
package com.syvovio.miwitracker.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.syvovio.miwitracker.R;
import com.syvovio.miwitracker.view.SportQ1Item;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

/**
 * Holds the fragment as its only link to it; target turning null is the sole record that unbind()
 * has already run.
 */
public class HealthFragment_ViewBinding implements Unbinder {
  private HealthFragment target;

  /**
   * view7f... fields are never read except in unbind(), where they are used to remove the click
   * listeners set up in the constructor.
   */
  private View view7f090626;

  private View view7f090624;

  private View view7f090623;

  private View view7f090627;

  private View view7f09064a;

  private View view7f0905a2;

  private View view7f0905a1;

  private View view7f09064c;

  private View view7f0905a3;

  private View view7f09061b;

  private View view7f09061a;

  private View view7f09042a;

  /**
   * All lookups run eagerly against source, so one id missing from the layout, or a view of the
   * wrong class, stops the whole binding before the fragment can use any field.
   */
  public HealthFragment_ViewBinding(final HealthFragment target, View source) {
    this.target = target;

    // The quoted description is only used in the exception message when the view is absent or of
    // an unexpected type, so it should name the field it fills.
    target.progressActivity = Utils.findRequiredViewAsType(source, R.id.progress_activity, "field 'progressActivity'", ProgressActivity.class);
    target.FenceSpringView = Utils.findRequiredViewAsType(source, R.id.Fence_SpringView, "field 'FenceSpringView'", SpringView.class);
    target.recyclerViewDev = Utils.findRequiredViewAsType(source, R.id.recyclerView_dev, "field 'recyclerViewDev'", RecyclerView.class);
    target.mStepTodayLayout = Utils.findRequiredViewAsType(source, R.id.rl_step_today, "field 'mStepTodayLayout'", RelativeLayout.class);
    target.mStepLayout = Utils.findRequiredViewAsType(source, R.id.ll_step, "field 'mStepLayout'", LinearLayout.class);
    target.mQ1Layout = Utils.findRequiredViewAsType(source, R.id.layout_q1, "field 'mQ1Layout'", LinearLayout.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress_tv, "field 'mProgressView'", TextView.class);
    target.mProgressValueView = Utils.findRequiredViewAsType(source, R.id.progress_value_tv, "field 'mProgressValueView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    // One local is reused for every clickable view, because each view is both cast into its field
    // and saved for unbind() before the next lookup overwrites it.
    View view;
    // findRequiredView plus castView is used instead of findRequiredViewAsType because the untyped
    // View is also needed for the listener and the unbind field; the message names both roles.
    view = Utils.findRequiredView(source, R.id.sqi_step, "field 'mStepSqi' and method 'onViewClicked'");
    target.mStepSqi = Utils.castView(view, R.id.sqi_step, "field 'mStepSqi'", SportQ1Item.class);
    view7f090626 = view;
    // Every listener forwards to the same target.onViewClicked, so the fragment must tell the
    // sources apart by p0, typically its id; the debouncing base class drops a rapid repeat tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sqi_run, "field 'mRunSqi' and method 'onViewClicked'");
    target.mRunSqi = Utils.castView(view, R.id.sqi_run, "field 'mRunSqi'", SportQ1Item.class);
    view7f090624 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sqi_jump, "field 'mJumpSqi' and method 'onViewClicked'");
    target.mJumpSqi = Utils.castView(view, R.id.sqi_jump, "field 'mJumpSqi'", SportQ1Item.class);
    view7f090623 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sqi_yangwo, "field 'mYangwoSqi' and method 'onViewClicked'");
    target.mYangwoSqi = Utils.castView(view, R.id.sqi_yangwo, "field 'mYangwoSqi'", SportQ1Item.class);
    view7f090627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mJianziSqi, mShendunSqi and mGaotaituiSqi are bound as fields only, with no listener, so
    // tapping them does not reach onViewClicked unless the fragment adds its own handler.
    target.mJianziSqi = Utils.findRequiredViewAsType(source, R.id.sqi_jianzi, "field 'mJianziSqi'", SportQ1Item.class);
    target.mShendunSqi = Utils.findRequiredViewAsType(source, R.id.sqi_shendun, "field 'mShendunSqi'", SportQ1Item.class);
    target.mGaotaituiSqi = Utils.findRequiredViewAsType(source, R.id.sqi_gaotaitui, "field 'mGaotaituiSqi'", SportQ1Item.class);
    target.stepTodayTotal = Utils.findRequiredViewAsType(source, R.id.step_today_total, "field 'stepTodayTotal'", TextView.class);
    target.stepCalorie = Utils.findRequiredViewAsType(source, R.id.step_calorie, "field 'stepCalorie'", SuperTextView.class);
    target.stepTotal = Utils.findRequiredViewAsType(source, R.id.step_total, "field 'stepTotal'", SuperTextView.class);
    target.stepDistance = Utils.findRequiredViewAsType(source, R.id.step_distance, "field 'stepDistance'", SuperTextView.class);
    // stepRank is both a typed field and a click source, stored in view7f09064a.
    view = Utils.findRequiredView(source, R.id.step_rank, "field 'stepRank' and method 'onViewClicked'");
    target.stepRank = Utils.castView(view, R.id.step_rank, "field 'stepRank'", SuperTextView.class);
    view7f09064a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.runCalorie = Utils.findRequiredViewAsType(source, R.id.run_calorie, "field 'runCalorie'", SuperTextView.class);
    target.runTotal = Utils.findRequiredViewAsType(source, R.id.run_total, "field 'runTotal'", SuperTextView.class);
    target.runDistance = Utils.findRequiredViewAsType(source, R.id.run_distance, "field 'runDistance'", SuperTextView.class);
    // runRank goes into view7f0905a1 and runReport into view7f0905a2; unbind() clears them by
    // field, so declaration order does not matter.
    view = Utils.findRequiredView(source, R.id.run_rank, "field 'runRank' and method 'onViewClicked'");
    target.runRank = Utils.castView(view, R.id.run_rank, "field 'runRank'", SuperTextView.class);
    view7f0905a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.run_report, "field 'runReport' and method 'onViewClicked'");
    target.runReport = Utils.castView(view, R.id.run_report, "field 'runReport'", SuperTextView.class);
    view7f0905a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.runLayout = Utils.findRequiredViewAsType(source, R.id.linear_running, "field 'runLayout'", LinearLayout.class);
    // step_text is a click source only, with no fragment field, so this binding's view7f09064c is
    // the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.step_text, "method 'onViewClicked'");
    view7f09064c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.run_text, "method 'onViewClicked'");
    view7f0905a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sport_report_sbt, "method 'onViewClicked'");
    view7f09061b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sport_plan_sbt, "method 'onViewClicked'");
    view7f09061a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_ai_sport is the last click-only view; adding another clickable view needs a new field
    // here, a listener and a matching clear in unbind().
    view = Utils.findRequiredView(source, R.id.ll_ai_sport, "method 'onViewClicked'");
    view7f09042a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Undoes the constructor: after it runs, the fragment's bound fields are null and no bound view
   * calls back into the fragment.
   */
  @Override
  public void unbind() {
    HealthFragment target = this.target;
    // A second unbind() fails here instead of running again, because target was nulled the first
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is nulled before anything else, so an exception while clearing below still leaves
    // the binding marked as cleared.
    this.target = null;

    // Only fields the constructor assigned are cleared; the three click-only views have no
    // fragment field to null.
    target.progressActivity = null;
    target.FenceSpringView = null;
    target.recyclerViewDev = null;
    target.mStepTodayLayout = null;
    target.mStepLayout = null;
    target.mQ1Layout = null;
    target.mProgressView = null;
    target.mProgressValueView = null;
    target.progressBar = null;
    target.mStepSqi = null;
    target.mRunSqi = null;
    target.mJumpSqi = null;
    target.mYangwoSqi = null;
    target.mJianziSqi = null;
    target.mShendunSqi = null;
    target.mGaotaituiSqi = null;
    target.stepTodayTotal = null;
    target.stepCalorie = null;
    target.stepTotal = null;
    target.stepDistance = null;
    target.stepRank = null;
    target.runCalorie = null;
    target.runTotal = null;
    target.runDistance = null;
    target.runRank = null;
    target.runReport = null;
    target.runLayout = null;

    // Each anonymous listener captures target, so removing it keeps a view that outlives this
    // binding from holding the fragment.
    view7f090626.setOnClickListener(null);
    view7f090626 = null;
    view7f090624.setOnClickListener(null);
    view7f090624 = null;
    view7f090623.setOnClickListener(null);
    view7f090623 = null;
    view7f090627.setOnClickListener(null);
    view7f090627 = null;
    view7f09064a.setOnClickListener(null);
    view7f09064a = null;
    view7f0905a1.setOnClickListener(null);
    view7f0905a1 = null;
    view7f0905a2.setOnClickListener(null);
    view7f0905a2 = null;
    view7f09064c.setOnClickListener(null);
    view7f09064c = null;
    view7f0905a3.setOnClickListener(null);
    view7f0905a3 = null;
    view7f09061b.setOnClickListener(null);
    view7f09061b = null;
    view7f09061a.setOnClickListener(null);
    view7f09061a = null;
    view7f09042a.setOnClickListener(null);
    view7f09042a = null;
  }
}
