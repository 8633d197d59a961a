/*
 * Connects SportReportQ1Activity's annotated fields and its back-button click to views in the
 * inflated layout, and removes those links on unbind. Each field is looked up with a required
 * lookup, so a missing id or wrong type fails during construction.
 */
package com.syvovio.miwitracker.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvovio.miwitracker.R;

public class SportReportQ1Activity_ViewBinding implements Unbinder {
    private SportReportQ1Activity target;

    /**
     * Holds the back button so unbind can detach its click listener.
     */
    private View view7f0901a1;

    public SportReportQ1Activity_ViewBinding(SportReportQ1Activity target) {
        // Binds against the window's decor view, so the ids are searched in the whole inflated
        // content.
        this(target, target.getWindow().getDecorView());
    }

    public SportReportQ1Activity_ViewBinding(final SportReportQ1Activity target, View source) {
        this.target = target;

        View view;
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleView'", TextView.class);
        target.mWeekView = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'mWeekView'", TextView.class);
        target.mPlanLayout = Utils.findRequiredViewAsType(source, R.id.layout_plan_week, "field 'mPlanLayout'", ConstraintLayout.class);
        target.mTargetLayout = Utils.findRequiredViewAsType(source, R.id.layout_step_week, "field 'mTargetLayout'", ConstraintLayout.class);
        target.mStartView = Utils.findRequiredViewAsType(source, R.id.tv_sport_star, "field 'mStartView'", TextView.class);
        target.mStepLayout = Utils.findRequiredViewAsType(source, R.id.layout_jianjiang, "field 'mStepLayout'", ConstraintLayout.class);
        target.mRunLayout = Utils.findRequiredViewAsType(source, R.id.layout_run, "field 'mRunLayout'", ConstraintLayout.class);
        target.mJumpLayout = Utils.findRequiredViewAsType(source, R.id.layout_jump, "field 'mJumpLayout'", ConstraintLayout.class);
        target.mSitupLayout = Utils.findRequiredViewAsType(source, R.id.layout_situp, "field 'mSitupLayout'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        view7f0901a1 = view;
        // The debouncing listener can ignore extra taps that come in quick succession, so a double
        // tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        SportReportQ1Activity target = this.target;
        // Clearing target makes a second unbind throw instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleView = null;
        target.mWeekView = null;
        target.mPlanLayout = null;
        target.mTargetLayout = null;
        target.mStartView = null;
        target.mStepLayout = null;
        target.mRunLayout = null;
        target.mJumpLayout = null;
        target.mSitupLayout = null;

        // Removing the listener stops the button from calling into the activity after the bindings
        // are cleared.
        view7f0901a1.setOnClickListener(null);
        view7f0901a1 = null;
    }
}
