/*
 * Binds the health screen. The constructor finds each view by id under a root view and stores it
 * in the activity's fields. For four views it also installs click listeners that all forward to
 * the single onViewClicked handler. Besides the activity, the binding keeps its own references to
 * those four clickable views, so unbind can detach their listeners after it nulls the activity's
 * fields. The views must already be inflated when the constructor runs, and unbind may be called
 * once; a second call throws.
 */
package com.syvovio.miwitracker.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.CircleImageView;
import com.allen.library.SuperButton;
import com.syvovio.miwitracker.R;
import com.github.mikephil.charting.charts.LineChart;

public class HealthActivity_ViewBinding implements Unbinder {
    private HealthActivity target;

    /**
     * These four hold the views that got click listeners, and unbind uses them to clear those
     * listeners. For the calendar image this is the only reference, since the activity has no
     * field for it.
     */
    private View testSuperButtonView;
    private View backImageView;
    private View nextImageView;
    private View calendarImageView;

    @UiThread
    public HealthActivity_ViewBinding(HealthActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because the anonymous listeners capture it and call its onViewClicked.
     */
    @UiThread
    public HealthActivity_ViewBinding(final HealthActivity target, View source) {
        this.target = target;

        target.typeCircleImage = Utils.findRequiredViewAsType(source, R.id.typeCircleImage, "field 'typeCircleImage'", CircleImageView.class);
        target.healthValue = Utils.findRequiredViewAsType(source, R.id.healthValue, "field 'healthValue'", TextView.class);
        target.healthTime = Utils.findRequiredViewAsType(source, R.id.healthTime, "field 'healthTime'", TextView.class);
        View view;
        // For views that need both a field and a click handler, the view is found once as a plain
        // View, cast to its field type and reused for the listener. The description names both the
        // field and the method, so an error for a missing id reports both.
        view = Utils.findRequiredView(source, R.id.testSuperButton, "field 'testSuperButton' and method 'onViewClicked'");
        target.testSuperButton = Utils.castView(view, R.id.testSuperButton, "field 'testSuperButton'", SuperButton.class);
        testSuperButtonView = view;
        // The debouncing listener filters out clicks that come in quick succession, so a double
        // tap does not run onViewClicked twice. Every view passes itself to the same handler,
        // which must tell the views apart by the one it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.pointLoading = Utils.findRequiredViewAsType(source, R.id.pointLoading, "field 'pointLoading'", ImageView.class);
        target.date_textView = Utils.findRequiredViewAsType(source, R.id.Date_TextView, "field 'date_textView'", TextView.class);
        target.week_TextView = Utils.findRequiredViewAsType(source, R.id.Week_TextView, "field 'week_TextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.Back_Image, "field 'Back_Image' and method 'onViewClicked'");
        target.Back_Image = Utils.castView(view, R.id.Back_Image, "field 'Back_Image'", ImageView.class);
        backImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.Next_Image, "field 'Next_Image' and method 'onViewClicked'");
        target.Next_Image = Utils.castView(view, R.id.Next_Image, "field 'Next_Image'", ImageView.class);
        nextImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLineChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mLineChart'", LineChart.class);
        target.referenceText = Utils.findRequiredViewAsType(source, R.id.referenceText, "field 'referenceText'", TextView.class);
        target.maxValueText = Utils.findRequiredViewAsType(source, R.id.maxValueText, "field 'maxValueText'", TextView.class);
        target.maxText = Utils.findRequiredViewAsType(source, R.id.maxText, "field 'maxText'", TextView.class);
        target.averageLinearLayout = Utils.findRequiredViewAsType(source, R.id.averageLinearLayout, "field 'averageLinearLayout'", LinearLayout.class);
        target.averageValueText = Utils.findRequiredViewAsType(source, R.id.averageValueText, "field 'averageValueText'", TextView.class);
        target.averageText = Utils.findRequiredViewAsType(source, R.id.averageText, "field 'averageText'", TextView.class);
        target.minValueText = Utils.findRequiredViewAsType(source, R.id.minValueText, "field 'minValueText'", TextView.class);
        target.minText = Utils.findRequiredViewAsType(source, R.id.minText, "field 'minText'", TextView.class);
        // The calendar image is bound only for its click, not to a field, so the cast step is
        // skipped.
        view = Utils.findRequiredView(source, R.id.calendarImage, "method 'onViewClicked'");
        calendarImageView = view;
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
        HealthActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.typeCircleImage = null;
        target.healthValue = null;
        target.healthTime = null;
        target.testSuperButton = null;
        target.pointLoading = null;
        target.date_textView = null;
        target.week_TextView = null;
        target.Back_Image = null;
        target.Next_Image = null;
        target.mLineChart = null;
        target.referenceText = null;
        target.maxValueText = null;
        target.maxText = null;
        target.averageLinearLayout = null;
        target.averageValueText = null;
        target.averageText = null;
        target.minValueText = null;
        target.minText = null;

        // Removing the listeners stops a later click on these views from reaching onViewClicked
        // after unbind. This needs the saved view references, because the activity's fields are
        // already null.
        testSuperButtonView.setOnClickListener(null);
        testSuperButtonView = null;
        backImageView.setOnClickListener(null);
        backImageView = null;
        nextImageView.setOnClickListener(null);
        nextImageView = null;
        calendarImageView.setOnClickListener(null);
        calendarImageView = null;
    }
}
