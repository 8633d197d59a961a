/*
 * Builds a report of last week's sport activity for the stored device and fills it in once the
 * presenter returns the data. initData reads the device id, nickname and access token from
 * SharedPref, computes last Monday to Sunday, shows placeholder week rows, and asks the presenter
 * for the report. The presenter's reply goes to showData, which fills two seven-day tick rows and
 * a star line. It then fills four section layouts (steps, run, jump, sit-up) through shared
 * helpers. Those helpers look up children by the same ids (tv_title, tv_none, line_chart,
 * stv_1..stv_7) inside each section layout, so every section must contain those ids.
 */
package com.syvovio.miwitracker.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.syvovio.miwitracker.Constant;
import com.syvovio.miwitracker.R;
import com.syvovio.miwitracker.model.HealthReportQ1Model;
import com.syvovio.miwitracker.model.HealthSportQ1ReqModel;
import com.syvovio.miwitracker.present.SportReportQ1Present;
import com.syvovio.miwitracker.view.MyLineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SportReportQ1Activity extends XActivity<SportReportQ1Present> {
    @BindView(R.id.tv_title)
    TextView mTitleView;
    @BindView(R.id.tv_week)
    TextView mWeekView;
    @BindView(R.id.layout_plan_week)
    ConstraintLayout mPlanLayout;
    @BindView(R.id.layout_step_week)
    ConstraintLayout mTargetLayout;
    @BindView(R.id.tv_sport_star)
    TextView mStartView;

    @BindView(R.id.layout_jianjiang)
    ConstraintLayout mStepLayout;
    @BindView(R.id.layout_run)
    ConstraintLayout mRunLayout;
    @BindView(R.id.layout_jump)
    ConstraintLayout mJumpLayout;
    @BindView(R.id.layout_situp)
    ConstraintLayout mSitupLayout;

    /**
     * Filled in initData before the request is built, so it is non-null once the report call is
     * made.
     */
    private SharedPref sp;
    /**
     * Request body reused across the screen's life; DeviceId, Begin and End are set in initData
     * before it is sent.
     */
    private HealthSportQ1ReqModel reqModel = new HealthSportQ1ReqModel();

    @Override
    public void initData(Bundle savedInstanceState) {
        sp = SharedPref.getInstance(context);
        // -1 is the value stored when no "Id" key exists, so the request then carries -1 as its
        // device id.
        reqModel.DeviceId = sp.getInt("Id", -1);
        String name = sp.getString("NickName", "");
        if(TextUtils.isEmpty(name))name = getString(R.string.RecordVC_baby);
        mTitleView.setText(String.format(getString(R.string.sport_report_title), name));
        // Passing null makes the week rows show "0/7" with untouched icons until showData replaces
        // them with real counts.
        setWeekView(mPlanLayout, R.string.sport_report_plan_value, null);
        setWeekView(mTargetLayout, R.string.sport_report_target_value, null);
        setDataTitle(mStepLayout, R.string.sport_report_jianjiang);
        setDataTitle(mRunLayout, R.string.sport_report_run);
        setDataTitle(mJumpLayout, R.string.sport_report_jump);
        setDataTitle(mSitupLayout, R.string.sport_report_yangwo);
        //获取上一周的周一和周日
        Calendar cal = Calendar.getInstance();
        // With Monday as first day, each DAY_OF_WEEK set moves within a Monday-to-Sunday week.
        // From a Wednesday: the first set lands on this week's Monday, minus one day gives the
        // previous Sunday, the second set moves to the Monday six days before that, and the Sunday
        // set then lands on that same previous Sunday.
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        cal.add(Calendar.DATE, -1);
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        Date mondayDate = cal.getTime();
        cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        Date sundayDate = cal.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        // Begin and End cover the whole of both boundary days, from midnight Monday to the last
        // second of Sunday.
        reqModel.Begin = sdf.format(mondayDate) + " 00:00:00";
        reqModel.End = sdf.format(sundayDate) + " 23:59:59";
        // An empty token is sent if none is stored; the reply comes back through showData or
        // showError.
        getP().getWeekReport(sp.getString("Access_Token", ""), reqModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sport_report_q1;
    }

    @Override
    protected boolean useToolbar() {
        return false;
    }

    @Override
    public SportReportQ1Present newP() {
        return new SportReportQ1Present();
    }

    /**
     * Bound to btn_back by SportReportQ1Activity_ViewBinding; any other id falls to the default
     * branch and does nothing.
     */
    @OnClick(R.id.btn_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Only State 0 fills the screen; any other state leaves the placeholders from initData in
     * place. A section whose data is null keeps its "none" view, because setNoneVisible is called
     * only when data exists.
     */
    public void showData(HealthReportQ1Model model){
        if(model.State == 0){
            mWeekView.setText(String.format(getString(R.string.sport_report_week), model.Item.WeekNumber, model.Item.WeekRange));
            setWeekView(mPlanLayout, R.string.sport_report_plan_value, model.Item.Plan);
            setWeekView(mTargetLayout, R.string.sport_report_target_value, model.Item.Target);
            // The star line is shown when either week list has at least three entries with State
            // 1, counted separately (3 plan days, or 3 target days, is enough).
            if(getWeekFinishCount(model.Item.Plan) >= 3 || getWeekFinishCount(model.Item.Target) >= 3){
                mStartView.setText(R.string.sport_report_start);
                Drawable img = getDrawable(R.mipmap.sport_star);
                img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                mStartView.setCompoundDrawables(null, img, null, null);
            }
            // Each filled line is made visible by setDataLine, so lines with no data keep whatever
            // visibility the layout gives them.
            if(model.Item.Step != null){
                setNoneVisible(mStepLayout, false);
                setCharView(mStepLayout, model.Item.Step.Data, getString(R.string.App_StepUnit));
                setDataLine(mStepLayout, R.id.stv_1, getString(R.string.srq1_step_total), model.Item.Step.Count + getString(R.string.App_StepUnit));
                setDataLine(mStepLayout, R.id.stv_2, getString(R.string.srq1_step_distance), model.Item.Step.Mileage + getString(R.string.App_DistanceUnit_Kilometer));
                setDataLine(mStepLayout, R.id.stv_3, getString(R.string.srq1_step_unlock), model.Item.Step.TypeCount + getString(R.string.srq1_step_unlock_value));
                setDataLine(mStepLayout, R.id.stv_4, getString(R.string.srq1_step_time_all), model.Item.Step.Duration +getString(R.string.App_Mintue));
                setDataLine(mStepLayout, R.id.stv_5, getString(R.string.HealthVC_Calorie)+getString(R.string.App_CalUnit), model.Item.Step.Calorie + getString(R.string.App_Kcal));
            }
            if(model.Item.Run != null){
                setNoneVisible(mRunLayout, false);
                setCharView(mRunLayout, model.Item.Run.Data, "km");
                setDataLine(mRunLayout, R.id.stv_1, getString(R.string.srq1_run_total), model.Item.Run.Count + getString(R.string.App_CiUnit));
                setDataLine(mRunLayout, R.id.stv_2, getString(R.string.srq1_gongji), model.Item.Run.Duration +getString(R.string.App_Mintue));
                // The PK and challenge lines are filled only when those sub-objects exist; stv_3
                // and stv_4 are otherwise left as the layout defines them.
                if(model.Item.Run.PK != null){
                    setDataLine(mRunLayout, R.id.stv_3, String.format(getString(R.string.srq1_pk), model.Item.Run.PK.Count), String.format(getString(R.string.srq1_pk_win), model.Item.Run.PK.Win));
                }
                if(model.Item.Run.Challenge != null){
                    setDataLine(mRunLayout, R.id.stv_4, String.format(getString(R.string.srq1_challenge), model.Item.Run.Challenge.Count),  String.format(getString(R.string.srq1_challenge_score), model.Item.Run.Challenge.Order));
                }
                setDataLine(mRunLayout, R.id.stv_5, getString(R.string.srq1_run_distance), model.Item.Run.Mileage + getString(R.string.App_DistanceUnit_Kilometer));
                setDataLine(mRunLayout, R.id.stv_6, getString(R.string.HealthVC_Calorie)+getString(R.string.App_CalUnit), model.Item.Run.Calorie + getString(R.string.App_Kcal));
            }
            // Jump and sit-up share one layout shape and one data type, so both go through
            // setJumpData with only the total-label string changed.
            setJumpData(mJumpLayout, R.string.srq1_jump_total, model.Item.Jump);
            setJumpData(mSitupLayout, R.string.srq1_situp_total, model.Item.SitUp);
        }
    }

    public void showError(NetError error) {

    }

    /**
     * Fills up to seven lines (stv_1..stv_7) and the chart of one section. A null jumpData leaves
     * the section's "none" view showing. Null PK, Challenge or Test skips stv_3, stv_4 or stv_5.
     */
    private void setJumpData(ConstraintLayout layout, int titleId, HealthReportQ1Model.JumpData jumpData){
        if(jumpData == null)return;
        setNoneVisible(layout, false);
        setCharView(layout, jumpData.Data, getString(R.string.skip_rank_score_unit));
        setDataLine(layout, R.id.stv_1, getString(titleId), jumpData.Count + getString(R.string.App_CiUnit));
        setDataLine(layout, R.id.stv_2, getString(R.string.srq1_gongji), jumpData.Duration +getString(R.string.App_Mintue));
        if(jumpData.PK != null){
            setDataLine(layout, R.id.stv_3, String.format(getString(R.string.srq1_pk), jumpData.PK.Count), String.format(getString(R.string.srq1_pk_win), jumpData.PK.Win));
        }
        if(jumpData.Challenge != null){
            setDataLine(layout, R.id.stv_4, String.format(getString(R.string.srq1_challenge), jumpData.Challenge.Count),  String.format(getString(R.string.srq1_challenge_score), jumpData.Challenge.Order));
        }
        if(jumpData.Test != null){
            setDataLine(layout, R.id.stv_5, getString(R.string.srq1_test_best), getTestString(jumpData.Test));
        }
        setDataLine(layout, R.id.stv_6, getString(R.string.srq1_leiji), jumpData.AddUp + getString(R.string.skip_rank_score_unit));
        setDataLine(layout, R.id.stv_7, getString(R.string.HealthVC_Calorie)+getString(R.string.App_CalUnit), jumpData.Calorie + getString(R.string.App_Kcal));
    }

    /**
     * Joins three parts with " / ": Best with the score unit, Score put into the duo_minute format
     * string, and Text as given.
     */
    private String getTestString(HealthReportQ1Model.TestData test){
        return test.Best + getString(R.string.skip_rank_score_unit) + " / " + String.format(getString(R.string.duo_minute), test.Score) + " / " + test.Text;
    }

    private void setDataTitle(ConstraintLayout layout, int titleId){
        ((TextView)layout.findViewById(R.id.tv_title)).setText(titleId);
    }

    /**
     * Passing false hides the "none" placeholder with GONE, so it takes no space once data is
     * drawn.
     */
    private void setNoneVisible(ConstraintLayout layout, boolean isShow){
        TextView noneView = layout.findViewById(R.id.tv_none);
        noneView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Looks up lineId inside the given section, so the same stv ids address different rows in each
     * section.
     */
    private void setDataLine(ConstraintLayout layout, int lineId, String left, String right){
        SuperTextView lineView = layout.findViewById(lineId);
        lineView.setVisibility(View.VISIBLE);
        lineView.setLeftString(left);
        lineView.setRightString(right);
    }


    /**
     * Counts entries whose State is exactly 1; any other value counts as not done. A null list
     * gives 0, and an empty list also gives 0.
     */
    private int getWeekFinishCount(List<HealthReportQ1Model.WeekState> array){
        if(array == null)return 0;
        int count = 0;
        for (int i = 0 ; i < array.size() ; i++){
            HealthReportQ1Model.WeekState item = array.get(i);
            if(item.State == 1)count++;
        }
        return count;
    }

    /**
     * The title becomes the label plus "count/7", e.g. three State-1 entries give "…3/7". The
     * seven day icons are updated only when the list has at least seven entries, and only the
     * first seven are used; shorter lists change the count text alone.
     */
    private void setWeekView(ConstraintLayout layout, int titleId, List<HealthReportQ1Model.WeekState> array){
        TextView textView = layout.findViewById(R.id.tv_title);
        textView.setText(getString(titleId) + getWeekFinishCount(array) + "/7");
        if(array != null && array.size() >= 7){
            ImageView iv_w1 = layout.findViewById(R.id.iv_week1);
            setWeekRes(iv_w1, array.get(0).State == 1 ? true : false);
            ImageView iv_w2 = layout.findViewById(R.id.iv_week2);
            setWeekRes(iv_w2, array.get(1).State == 1 ? true : false);
            ImageView iv_w3 = layout.findViewById(R.id.iv_week3);
            setWeekRes(iv_w3, array.get(2).State == 1 ? true : false);
            ImageView iv_w4 = layout.findViewById(R.id.iv_week4);
            setWeekRes(iv_w4, array.get(3).State == 1 ? true : false);
            ImageView iv_w5 = layout.findViewById(R.id.iv_week5);
            setWeekRes(iv_w5, array.get(4).State == 1 ? true : false);
            ImageView iv_w6 = layout.findViewById(R.id.iv_week6);
            setWeekRes(iv_w6, array.get(5).State == 1 ? true : false);
            ImageView iv_w7 = layout.findViewById(R.id.iv_week7);
            setWeekRes(iv_w7, array.get(6).State == 1 ? true : false);
        }
    }

    /**
     * true selects the bg1 background with a tick icon, false the bg2 background with a cross
     * icon.
     */
    private void setWeekRes(ImageView view, boolean state){
        view.setBackgroundResource(state ? R.drawable.sport_report_week_bg1 : R.drawable.sport_report_week_bg2);
        view.setImageResource(state ? R.mipmap.icon_gou : R.mipmap.icon_cha);
    }

    /**
     * Plots one point per WeekStep, with x equal to its list index and y equal to its Step value.
     * Each index is labelled through Constant.WEEK_SINGLE_TWO, so index 0 takes that array's first
     * label. Touch is turned off, so the chart only displays and cannot be panned or zoomed.
     */
    private void setCharView(ConstraintLayout layout, List<HealthReportQ1Model.WeekStep> weekSteps, String unit){
        MyLineChart lineChart = layout.findViewById(R.id.line_chart);
        lineChart.setVisibility(View.VISIBLE);
        lineChart.setUnit(unit);
        lineChart.setTouchEnabled(false);

        lineChart.getDescription().setEnabled(false);
        lineChart.setNoDataText("");
        // x轴样式
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setValueFormatter(new IndexAxisValueFormatter(Constant.WEEK_SINGLE_TWO));
        xAxis.setDrawGridLines(false);//是否显示绘制出在图表后面的X轴的网状线
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);// 设置x轴的显示位置
        xAxis.setTextSize(14f);
        xAxis.setTextColor(getResources().getColor(R.color.color_gray_a7));
        xAxis.setYOffset(8f);// 设置Y轴偏移量

        // 左边Y轴样式
        YAxis leftAxis = lineChart.getAxisLeft();
        // A zero minimum keeps the filled area anchored at zero rather than at the lowest value of
        // the week.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setEnabled(false);//是否显示左边Y轴样式
        // 右边Y轴样式
        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);//是否显示

        List<Entry> entryList = new ArrayList<>();
        for (int i = 0; i < weekSteps.size(); i++) {
            HealthReportQ1Model.WeekStep step = weekSteps.get(i);
            entryList.add(new Entry(i, step.Step));
        }

        int chart_color_1 = getResources().getColor(R.color.sport_week_bg1);

        LineDataSet lineDataSet1 = new LineDataSet(entryList, "");
        lineDataSet1.setColor(chart_color_1);//折线颜色
        lineDataSet1.setLineWidth(1.0f);
        lineDataSet1.setCircleRadius(5.0f);
        lineDataSet1.setCircleHoleRadius(4.0f);
        lineDataSet1.setCircleColor(chart_color_1);//圆圈色
        lineDataSet1.setCircleColorHole(Color.WHITE);//中心圆色
        lineDataSet1.setValueTextColor(chart_color_1);
        lineDataSet1.setValueTextSize(12f);
        // Points and value labels are switched off, so the circle and text settings above do not
        // show up on the drawn chart.
        lineDataSet1.setDrawCircles(false);//是否画点
        lineDataSet1.setDrawCircleHole(false);//是否画中心点
        lineDataSet1.setMode(LineDataSet.Mode.CUBIC_BEZIER);//是否曲线
        lineDataSet1.setDrawFilled(true);
        lineDataSet1.setFillColor(chart_color_1);
        // An alpha of 25 out of 255 makes the fill under the curve a faint tint of the line
        // colour.
        lineDataSet1.setFillAlpha(25);
        LineData lineData = new LineData(lineDataSet1);
        lineData.setDrawValues(false);

        lineChart.setData(lineData);//为图表设置数据
        lineChart.getLegend().setEnabled(false);
        lineChart.setExtraBottomOffset(4f);
        // Redraws the chart now that the data is set.
        lineChart.invalidate();//刷新
    }

}
