/*
 * One day of heart rate (TypeId 1, the default of the "TypeId" extra) or blood pressure (TypeId 2)
 * of the selected watch: the latest reading on top, the day's readings as a line chart with their
 * highest, average and lowest value, and the previous/next arrows and the calendar to change the
 * day, as on the sleep and step screens. The button asks the watch to measure now (command 9012
 * for heart rate, 9013 for blood pressure). Nothing in the app opens this screen.
 */
package com.syvovio.miwitracker.ui.activity;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.CircleImageView;
import com.allen.library.SuperButton;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.syvovio.miwitracker.R;
import com.syvovio.miwitracker.model.HeartrateAndBloodModel;
import com.syvovio.miwitracker.model.HeartrateAndBloodRequestModel;
import com.syvovio.miwitracker.present.HealthHearRatePresent;
import com.syvovio.miwitracker.utils.DeviceListUtil;
import com.syvovio.miwitracker.utils.ToolsClass;
import com.syvovio.miwitracker.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * type is set in init from the intent and read by initView, the click handler, getHealthData and
 * showData; currentTime is the one piece of navigation state, and every path that changes it ends
 * in getHealthData.
 */
public class HealthActivity extends XActivity<HealthHearRatePresent> {

    /**
     * Also sent as model.TypeId in getHealthData.
     */
    public static final int TYPE_HEART_RATE = 1;
    public static final int TYPE_BLOOD_PRESSURE = 2;

    @BindView(R.id.typeCircleImage)
    CircleImageView typeCircleImage;
    @BindView(R.id.healthValue)
    TextView healthValue;
    @BindView(R.id.healthTime)
    TextView healthTime;
    @BindView(R.id.testSuperButton)
    SuperButton testSuperButton;
    @BindView(R.id.pointLoading)
    ImageView pointLoading;
    @BindView(R.id.Date_TextView)
    TextView date_textView;
    @BindView(R.id.Week_TextView)
    TextView week_TextView;
    @BindView(R.id.Back_Image)
    ImageView Back_Image;
    @BindView(R.id.Next_Image)
    ImageView Next_Image;
    @BindView(R.id.chart)
    LineChart mLineChart;
    @BindView(R.id.referenceText)
    TextView referenceText;
    @BindView(R.id.maxValueText)
    TextView maxValueText;
    @BindView(R.id.maxText)
    TextView maxText;
    @BindView(R.id.averageLinearLayout)
    LinearLayout averageLinearLayout;
    @BindView(R.id.averageValueText)
    TextView averageValueText;
    @BindView(R.id.averageText)
    TextView averageText;
    @BindView(R.id.minValueText)
    TextView minValueText;
    @BindView(R.id.minText)
    TextView minText;

    private SharedPref sp;
    private ProgressView progressView;
    private DeviceListUtil deviceListUtil;
    /**
     * The raw intent value; any value other than TYPE_BLOOD_PRESSURE gets the heart rate layout,
     * command and chart, but the value itself is still sent as TypeId.
     */
    private int type;
    /**
     * The shown day, "yyyy-MM-dd".
     */
    private String currentTime;
    private final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * "HH:mm" of each charted reading, the x labels.
     */
    private final List<String> xLabels = new ArrayList<>();

    @Override
    protected void init() {
        sp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
        deviceListUtil = new DeviceListUtil(context);
        // A missing extra gives heart rate.
        type = getIntent().getIntExtra("TypeId", TYPE_HEART_RATE);
    }

    @Override
    protected void initView() {
        typeCircleImage.setImageResource(type == TYPE_BLOOD_PRESSURE ? R.mipmap.command_blood_pressure : R.mipmap.command_heart_rate_new);
        referenceText.setText(type == TYPE_BLOOD_PRESSURE ? R.string.screens_health_reference_blood : R.string.screens_health_reference_heart);
        maxText.setText(R.string.screens_health_max);
        averageText.setText(R.string.screens_health_average);
        minText.setText(R.string.screens_health_min);
        // Stays hidden until the measure button is pressed.
        pointLoading.setVisibility(View.GONE);
        // The screen starts on today, so the week label is the fixed "today" text rather than one
        // computed from the date.
        currentTime = formatter.format(new Date());
        date_textView.setText(currentTime);
        week_TextView.setText(getString(R.string.App_Today));
        initChart();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getHealthData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_rate;
    }

    @Override
    public HealthHearRatePresent newP() {
        return new HealthHearRatePresent();
    }

    @Override
    protected String setToolbarTitle() {
        // Reads the extra again instead of the type field, so the title does not depend on init
        // having set it.
        return getString(getIntent().getIntExtra("TypeId", TYPE_HEART_RATE) == TYPE_BLOOD_PRESSURE
                ? R.string.screens_health_blood_pressure : R.string.screens_health_heart_rate);
    }

    @OnClick({R.id.testSuperButton, R.id.Back_Image, R.id.Next_Image, R.id.calendarImage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.testSuperButton:
                pointLoading.setVisibility(View.VISIBLE);
                // The second argument is always "1"; the returned object takes the listener that
                // reports the send result.
                deviceListUtil.sendCommand(type == TYPE_BLOOD_PRESSURE ? "9013" : "9012", "1")
                        .setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
                            @Override
                            public void SendState(int state) {
                                // The spinner is hidden for every state, but only states 0 and
                                // 1803 trigger a reload; any other state leaves the shown data as
                                // it was.
                                pointLoading.setVisibility(View.GONE);
                                // The watch uploads the reading; today's list shows it.
                                if (state == 0 || state == 1803) {
                                    getHealthData();
                                }
                            }
                        });
                break;
            case R.id.Back_Image:
                // Going back has no lower limit.
                showDay(ToolsClass.getInstance().getSpecifiedDayBefore(currentTime));
                break;
            case R.id.Next_Image:
                // No day after today.
                try {
                    // A true result blocks the step. If the comparison throws, the exception is
                    // only logged and the day still moves forward.
                    if (new ToolsClass().DateCompare(ToolsClass.getInstance().getSpecifiedDayAfter(currentTime), ToolsClass.getCurrentTime())) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showDay(ToolsClass.getInstance().getSpecifiedDayAfter(currentTime));
                break;
            case R.id.calendarImage:
                // currentTime is always "yyyy-MM-dd", so the split gives year, month and day; the
                // picker's month is 0-based, so a month part of "03" becomes 2 here and onDateSet
                // adds the 1 back.
                String[] array = currentTime.split("-");
                DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // Zero padding keeps the string in the formatter's pattern, so the split
                        // above and the request bounds still work on the picked day.
                        showDay(String.format("%04d-%02d-%02d", year, month + 1, dayOfMonth));
                    }
                }, Integer.parseInt(array[0]), Integer.parseInt(array[1]) - 1, Integer.parseInt(array[2]));
                // Days after now cannot be picked.
                dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                dialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Updates the state and both labels before the request, so the labels already show the new day
     * while its data loads.
     */
    private void showDay(String day) {
        currentTime = day;
        date_textView.setText(day);
        week_TextView.setText(ToolsClass.getTodayWeekStr(day, context));
        getHealthData();
    }

    /**
     * The request covers the whole of currentTime, 00:00:00 to 23:59:59, for the stored serial
     * number; the progress view stays up until showData or showError replaces it.
     */
    private void getHealthData() {
        HeartrateAndBloodRequestModel model = new HeartrateAndBloodRequestModel();
        model.Imei = sp.getString("SerialNumber", "");
        model.TypeId = type;
        model.Start = currentTime + " 00:00:00";
        model.End = currentTime + " 23:59:59";
        model.Token = sp.getString("Access_Token", "");
        progressView.show();
        // The token goes both in the model and as a separate argument.
        getP().getHealthByType(model.Token, model);
    }

    private void initChart() {
        // The chart is display-only: no zoom, drag or highlight.
        mLineChart.setTouchEnabled(false);
        mLineChart.getDescription().setEnabled(false);
        mLineChart.setNoDataText(getString(R.string.App_NoData));
        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Entries sit at whole x values (the item index), so a step of 1 keeps axis labels on
        // those indices and away from fractional positions.
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Truncates the axis value to an index; a value outside the label list, for
                // example while no day is loaded, gets an empty label.
                int index = (int) value;
                return index >= 0 && index < xLabels.size() ? xLabels.get(index) : "";
            }
        });
        mLineChart.getAxisRight().setEnabled(false);
        mLineChart.getLegend().setEnabled(false);
    }

    /**
     * The values and chart of the previously shown day stay on screen.
     */
    public void showError(NetError error) {
        progressView.failed(R.string.App_Tips_NetWorkFailed);
    }

    public void showData(HeartrateAndBloodModel model) {
        progressView.hide();
        // A non-zero State or a null list is shown exactly like a day with no readings.
        List<HeartrateAndBloodModel.ItemsBean> items = model.State == 0 && model.Items != null
                ? model.Items : new ArrayList<HeartrateAndBloodModel.ItemsBean>();
        xLabels.clear();
        List<Entry> upper = new ArrayList<>();
        List<Entry> lower = new ArrayList<>();
        // The i == 0 branches below seed max and min from the first reading, so starting at 0 does
        // not distort them.
        int max = 0, min = 0, sum = 0, maxLow = 0, minLow = 0, sumLow = 0;
        for (int i = 0; i < items.size(); i++) {
            HeartrateAndBloodModel.ItemsBean item = items.get(i);
            // Systolic for blood pressure, heartbeat otherwise; diastolic is collected in every
            // case but only charted and shown for blood pressure.
            int value = type == TYPE_BLOOD_PRESSURE ? item.Shrink : item.Heartbeat;
            upper.add(new Entry(i, value));
            lower.add(new Entry(i, item.Diastolic));
            String time = item.LastUpdate == null ? "" : item.LastUpdate;
            // A timestamp such as "yyyy-MM-dd HH:mm:ss" yields its "HH:mm" part (characters 11 to
            // 15); anything shorter than 16 characters is used whole.
            xLabels.add(time.length() >= 16 ? time.substring(11, 16) : time);
            max = i == 0 ? value : Math.max(max, value);
            min = i == 0 ? value : Math.min(min, value);
            sum += value;
            maxLow = i == 0 ? item.Diastolic : Math.max(maxLow, item.Diastolic);
            minLow = i == 0 ? item.Diastolic : Math.min(minLow, item.Diastolic);
            sumLow += item.Diastolic;
        }
        if (items.isEmpty()) {
            healthValue.setText("--");
            healthTime.setText("");
            maxValueText.setText("--");
            averageValueText.setText("--");
            minValueText.setText("--");
        } else {
            // The last item of the reply is taken as the latest, so the reply's order is trusted
            // as is.
            HeartrateAndBloodModel.ItemsBean latest = items.get(items.size() - 1);
            // Integer division truncates: readings 70 and 71 sum to 141 and average 70. items is
            // non-empty here, so there is no division by zero.
            int average = sum / items.size();
            if (type == TYPE_BLOOD_PRESSURE) {
                healthValue.setText(latest.Shrink + "/" + latest.Diastolic);
                maxValueText.setText(max + "/" + maxLow);
                averageValueText.setText(average + "/" + sumLow / items.size());
                minValueText.setText(min + "/" + minLow);
            } else {
                healthValue.setText(String.valueOf(latest.Heartbeat));
                maxValueText.setText(String.valueOf(max));
                averageValueText.setText(String.valueOf(average));
                minValueText.setText(String.valueOf(min));
            }
            healthTime.setText(latest.LastUpdate);
        }

        // Blood pressure draws systolic (red) over diastolic (blue).
        LineDataSet upperSet = new LineDataSet(upper, "");
        // The colours are fixed per series and do not depend on the values.
        upperSet.setColor(Color.parseColor("#E5534B"));
        upperSet.setCircleColor(Color.parseColor("#E5534B"));
        upperSet.setLineWidth(1.5f);
        // One series for heart rate, two for blood pressure.
        LineData lineData;
        if (type == TYPE_BLOOD_PRESSURE) {
            LineDataSet lowerSet = new LineDataSet(lower, "");
            lowerSet.setColor(Color.parseColor("#2F80ED"));
            lowerSet.setCircleColor(Color.parseColor("#2F80ED"));
            lowerSet.setLineWidth(1.5f);
            lineData = new LineData(upperSet, lowerSet);
        } else {
            lineData = new LineData(upperSet);
        }
        // No numbers are drawn at the points; the figures appear only in the text views.
        lineData.setDrawValues(false);
        mLineChart.setData(lineData);
        // Forces a redraw with the new data, including an empty day.
        mLineChart.invalidate();
    }
}
