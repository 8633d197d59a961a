/*
 * Binds forty named views of QjStatisticsActivity's layout to that activity's fields, and releases
 * them all on unbind. The constructor looks up each id in one source view and assigns the result.
 * It uses typed lookups for RecyclerViews, TextViews, ImageViews, a RadioGroup and a TabLayout,
 * and untyped lookups for plain container views. unbind nulls the same fields so the activity
 * holds no views after teardown, and it refuses a second call.
 */
package com.syvovio.miwitracker.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvovio.miwitracker.R;
import com.google.android.material.tabs.TabLayout;

public class QjStatisticsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; that null is how a repeat call is
     * detected.
     */
    private QjStatisticsActivity target;

    @UiThread
    public QjStatisticsActivity_ViewBinding(QjStatisticsActivity target) {
        // Uses the decor view of the activity's window as the search root, so the content view
        // must already be inflated.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: a missing id, or a view of the wrong class, throws at once with
     * the field named in the message, instead of leaving a null to show up later.
     */
    @UiThread
    public QjStatisticsActivity_ViewBinding(QjStatisticsActivity target, View source) {
        this.target = target;

        // findRequiredView returns a plain View, so these four containers need no cast and their
        // fields only have to accept a View.
        target.rl_sport_star = Utils.findRequiredView(source, R.id.rl_sport_star, "field 'rl_sport_star'");
        target.rl_strong_single = Utils.findRequiredView(source, R.id.rl_strong_single, "field 'rl_strong_single'");
        target.rl_practice_single = Utils.findRequiredView(source, R.id.rl_practice_single, "field 'rl_practice_single'");
        target.rl_daily_exercise = Utils.findRequiredView(source, R.id.rl_daily_exercise, "field 'rl_daily_exercise'");
        // Three lists follow, with ids rv_practice_single, rv_strong_single and rv_histogram, each
        // cast to RecyclerView.
        target.rvPracticeSingle = Utils.findRequiredViewAsType(source, R.id.rv_practice_single, "field 'rvPracticeSingle'", RecyclerView.class);
        target.rvStrongSingle = Utils.findRequiredViewAsType(source, R.id.rv_strong_single, "field 'rvStrongSingle'", RecyclerView.class);
        target.rv_histogram = Utils.findRequiredViewAsType(source, R.id.rv_histogram, "field 'rv_histogram'", RecyclerView.class);
        // A RadioGroup and a TabLayout, each checked against its class before assignment.
        target.titleRadioGroup = Utils.findRequiredViewAsType(source, R.id.title_RadioGroup, "field 'titleRadioGroup'", RadioGroup.class);
        target.tabStatisticsSubTitle = Utils.findRequiredViewAsType(source, R.id.tab_statistics_subTitle, "field 'tabStatisticsSubTitle'", TabLayout.class);
        // Five left-axis labels, first through fifth, each in its own field so each can be set on
        // its own.
        target.tvAxisLeftFirst = Utils.findRequiredViewAsType(source, R.id.tv_axis_left_first, "field 'tvAxisLeftFirst'", TextView.class);
        target.tvAxisLeftSecond = Utils.findRequiredViewAsType(source, R.id.tv_axis_left_second, "field 'tvAxisLeftSecond'", TextView.class);
        target.tvAxisLeftThird = Utils.findRequiredViewAsType(source, R.id.tv_axis_left_third, "field 'tvAxisLeftThird'", TextView.class);
        target.tvAxisLeftFourth = Utils.findRequiredViewAsType(source, R.id.tv_axis_left_fourth, "field 'tvAxisLeftFourth'", TextView.class);
        target.tvAxisLeftFifth = Utils.findRequiredViewAsType(source, R.id.tv_axis_left_fifth, "field 'tvAxisLeftFifth'", TextView.class);
        // The matching five labels on the right axis.
        target.tvAxisRightFirst = Utils.findRequiredViewAsType(source, R.id.tv_axis_right_first, "field 'tvAxisRightFirst'", TextView.class);
        target.tvAxisRightSecond = Utils.findRequiredViewAsType(source, R.id.tv_axis_right_second, "field 'tvAxisRightSecond'", TextView.class);
        target.tvAxisRightThird = Utils.findRequiredViewAsType(source, R.id.tv_axis_right_third, "field 'tvAxisRightThird'", TextView.class);
        target.tvAxisRightFourth = Utils.findRequiredViewAsType(source, R.id.tv_axis_right_fourth, "field 'tvAxisRightFourth'", TextView.class);
        target.tvAxisRightFifth = Utils.findRequiredViewAsType(source, R.id.tv_axis_right_fifth, "field 'tvAxisRightFifth'", TextView.class);
        // Two TextViews with ids tv_histogram_sport_time and tv_histogram_sport_calories.
        target.tvHistogramSportTime = Utils.findRequiredViewAsType(source, R.id.tv_histogram_sport_time, "field 'tvHistogramSportTime'", TextView.class);
        target.tvHistogramSportCalories = Utils.findRequiredViewAsType(source, R.id.tv_histogram_sport_calories, "field 'tvHistogramSportCalories'", TextView.class);
        // Seven more untyped views: a total-info block, reference views, a center line and two
        // histogram total rows.
        target.rlSportStatisticsTotalSportInfo = Utils.findRequiredView(source, R.id.rl_sport_statistics_total_sport_info, "field 'rlSportStatisticsTotalSportInfo'");
        target.vRreference = Utils.findRequiredView(source, R.id.v_reference, "field 'vRreference'");
        target.llAxisReference = Utils.findRequiredView(source, R.id.ll_axis_reference, "field 'llAxisReference'");
        target.vCenterLine = Utils.findRequiredView(source, R.id.v_center_line, "field 'vCenterLine'");
        target.llHistogramTimeCalories = Utils.findRequiredView(source, R.id.ll_histogram_time_calories, "field 'llHistogramTimeCalories'");
        target.rlHistogramTotalTime = Utils.findRequiredView(source, R.id.rl_histogram_total_time, "field 'rlHistogramTotalTime'");
        target.rlHistogramTotalCalories = Utils.findRequiredView(source, R.id.rl_histogram_total_calories, "field 'rlHistogramTotalCalories'");
        // The id is Left_Image, with capitals, exactly as it is spelled in R.id.
        target.leftImage = Utils.findRequiredViewAsType(source, R.id.Left_Image, "field 'leftImage'", ImageView.class);
        target.tvSportStarScore = Utils.findRequiredViewAsType(source, R.id.tv_sport_star_score, "field 'tvSportStarScore'", TextView.class);
        target.ivCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'ivCircle'", ImageView.class);
        target.tv_sport_star_project_name = Utils.findRequiredViewAsType(source, R.id.tv_sport_star_project_name, "field 'tv_sport_star_project_name'", TextView.class);
        // Despite its tv_ prefix, this field is looked up and cast as an ImageView, so its
        // declared type must accept an ImageView.
        target.tv_sport_star_grade = Utils.findRequiredViewAsType(source, R.id.tv_sport_star_grade, "field 'tv_sport_star_grade'", ImageView.class);
        // Three summary TextViews with ids for total days, total calories and total sport time.
        target.tv_sport_statistics_total_day = Utils.findRequiredViewAsType(source, R.id.tv_sport_statistics_total_day, "field 'tv_sport_statistics_total_day'", TextView.class);
        target.tv_sport_statistics_total_calorie = Utils.findRequiredViewAsType(source, R.id.tv_sport_statistics_total_calorie, "field 'tv_sport_statistics_total_calorie'", TextView.class);
        target.tv_statistics_total_sport_time = Utils.findRequiredViewAsType(source, R.id.tv_statistics_total_sport_time, "field 'tv_statistics_total_sport_time'", TextView.class);
        // Step and run content text, then indicator time and calories, all as TextViews.
        target.tv_step_content = Utils.findRequiredViewAsType(source, R.id.tv_step_content, "field 'tv_step_content'", TextView.class);
        target.tv_run_content = Utils.findRequiredViewAsType(source, R.id.tv_run_content, "field 'tv_run_content'", TextView.class);
        target.tv_indicator_time = Utils.findRequiredViewAsType(source, R.id.tv_indicator_time, "field 'tv_indicator_time'", TextView.class);
        target.tv_indicator_calories = Utils.findRequiredViewAsType(source, R.id.tv_indicator_calories, "field 'tv_indicator_calories'", TextView.class);
    }

    /**
     * Releases every view bound above, and may be called only once.
     */
    @Override
    public void unbind() {
        QjStatisticsActivity target = this.target;
        // Fails fast on a repeat call rather than nulling the fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields; the local copy taken above is used for the nulling below.
        this.target = null;

        // Fields are nulled in the same order they were bound, so each view assigned in the
        // constructor is released.
        target.rl_sport_star = null;
        target.rl_strong_single = null;
        target.rl_practice_single = null;
        target.rl_daily_exercise = null;
        target.rvPracticeSingle = null;
        target.rvStrongSingle = null;
        target.rv_histogram = null;
        target.titleRadioGroup = null;
        target.tabStatisticsSubTitle = null;
        target.tvAxisLeftFirst = null;
        target.tvAxisLeftSecond = null;
        target.tvAxisLeftThird = null;
        target.tvAxisLeftFourth = null;
        target.tvAxisLeftFifth = null;
        target.tvAxisRightFirst = null;
        target.tvAxisRightSecond = null;
        target.tvAxisRightThird = null;
        target.tvAxisRightFourth = null;
        target.tvAxisRightFifth = null;
        target.tvHistogramSportTime = null;
        target.tvHistogramSportCalories = null;
        target.rlSportStatisticsTotalSportInfo = null;
        target.vRreference = null;
        target.llAxisReference = null;
        target.vCenterLine = null;
        target.llHistogramTimeCalories = null;
        target.rlHistogramTotalTime = null;
        target.rlHistogramTotalCalories = null;
        target.leftImage = null;
        target.tvSportStarScore = null;
        target.ivCircle = null;
        target.tv_sport_star_project_name = null;
        target.tv_sport_star_grade = null;
        target.tv_sport_statistics_total_day = null;
        target.tv_sport_statistics_total_calorie = null;
        target.tv_statistics_total_sport_time = null;
        target.tv_step_content = null;
        target.tv_run_content = null;
        target.tv_indicator_time = null;
        // After this line, the activity holds no reference to any view from this binding.
        target.tv_indicator_calories = null;
    }
}
