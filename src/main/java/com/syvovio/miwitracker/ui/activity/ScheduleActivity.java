/*
 * The class timetable of the watch (command 9513). Its value is a JSON list of ScheduleDataModel
 * rows: Week 0 holds the period start times, Weeks 1 to 7 (Monday to Sunday) the subjects of each
 * period, all comma-separated in period order. The screen shows the grid, a tap on a cell edits
 * its subject, and the toolbar's save item sends the timetable to the watch and keeps it under
 * SCHEDULE_DATA, where ScheduleTimeActivity reads it. The other toolbar item opens the timetable
 * settings.
 */
package com.syvovio.miwitracker.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvovio.miwitracker.R;
import com.syvovio.miwitracker.model.ScheduleDataModel;
import com.syvovio.miwitracker.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

import java.util.ArrayList;
import java.util.List;

public class ScheduleActivity extends XActivity {

    /**
     * SharedPref key of the last timetable sent or received.
     */
    public static final String SCHEDULE_DATA = "ScheduleData";
    /**
     * Eight periods with their start times and no subjects yet.
     */
    public static final String SCHEDULE_DATA_DEFAULT = "["
            + "{\"Week\":0,\"Subject\":\"08:00,08:55,09:50,10:45,14:00,14:55,15:50,16:45\"},"
            + "{\"Week\":1,\"Subject\":\",,,,,,,\"},{\"Week\":2,\"Subject\":\",,,,,,,\"},"
            + "{\"Week\":3,\"Subject\":\",,,,,,,\"},{\"Week\":4,\"Subject\":\",,,,,,,\"},"
            + "{\"Week\":5,\"Subject\":\",,,,,,,\"},{\"Week\":6,\"Subject\":\",,,,,,,\"},"
            + "{\"Week\":7,\"Subject\":\",,,,,,,\"}]";
    /**
     * Command code the timetable is sent with through DeviceListUtil.sendCommand.
     */
    private static final String CMD_CODE = "9513";
    private static final int DAYS = 7;

    @BindView(R.id.schedule_table)
    LinearLayout scheduleTable;

    private SharedPref sp;
    private DeviceListUtil deviceListUtil;
    /**
     * Start time of each period.
     */
    private String[] times;
    /**
     * subjects[day][period], day 0 being Monday.
     */
    private String[][] subjects;

    /**
     * A timetable passed in as the "CmdValue" extra wins over the stored one, and the stored one
     * over SCHEDULE_DATA_DEFAULT; a value that does not parse is replaced by the default, so times
     * and subjects get filled either way.
     */
    @Override
    protected void init() {
        sp = SharedPref.getInstance(context);
        deviceListUtil = new DeviceListUtil(context);
        String cmdValue = getIntent().getStringExtra("CmdValue");
        if (TextUtils.isEmpty(cmdValue)) {
            cmdValue = sp.getString(SCHEDULE_DATA, SCHEDULE_DATA_DEFAULT);
        }
        if (!parse(cmdValue)) {
            parse(SCHEDULE_DATA_DEFAULT);
        }
    }

    /**
     * @return false when the value is not a timetable
     */
    private boolean parse(String value) {
        List<ScheduleDataModel> rows;
        // Malformed JSON makes Gson throw; that counts as not a timetable rather than ending the
        // screen.
        try {
            rows = new Gson().fromJson(value, new TypeToken<List<ScheduleDataModel>>() {
            }.getType());
        } catch (Exception e) {
            return false;
        }
        // Gson returns null for input such as "null", and an empty list holds no rows to show.
        if (rows == null || rows.isEmpty()) {
            return false;
        }
        // cells is indexed by Week, so index 0 holds the times and 1 to 7 the days; a Week that
        // appears twice keeps its last row, and one outside 0 to 7 is skipped.
        String[][] cells = new String[DAYS + 1][];
        int periods = 0;
        for (ScheduleDataModel row : rows) {
            if (row.getWeek() >= 0 && row.getWeek() <= DAYS) {
                // The limit -1 keeps trailing empty fields: ",,,,,,," splits into eight empty
                // strings, where plain split would give an empty array.
                cells[row.getWeek()] = (row.getSubject() == null ? "" : row.getSubject()).split(",", -1);
                // The period count is the longest row, so a shorter row is padded with empty cells
                // by cell().
                periods = Math.max(periods, cells[row.getWeek()].length);
            }
        }
        // If no row has a Week from 0 to 7, periods stays 0 and the grid has only its header, yet
        // the value still counts as parsed.
        times = new String[periods];
        subjects = new String[DAYS][periods];
        for (int p = 0; p < periods; p++) {
            times[p] = cell(cells[0], p);
            for (int d = 0; d < DAYS; d++) {
                subjects[d][p] = cell(cells[d + 1], p);
            }
        }
        return true;
    }

    /**
     * Gives "" for a missing row or a period past the row's end, and the trimmed text otherwise.
     */
    private static String cell(String[] row, int index) {
        return row != null && index < row.length ? row[index].trim() : "";
    }

    /**
     * Needs times and subjects from parse: one header row of day names over a blank corner cell,
     * then one row per period with its start time and the seven subjects, Monday first to match
     * subjects[0].
     */
    @Override
    protected void initView() {
        int[] dayNames = {R.string.App_tips_Monday, R.string.App_tips_Thuesday, R.string.App_tips_Wensday,
                R.string.App_tips_Thursday, R.string.App_tips_Friday, R.string.App_tips_Saturday,
                R.string.App_tips_Sunday};
        // Clearing first keeps a rebuild from stacking a second grid under the first.
        scheduleTable.removeAllViews();
        LinearLayout header = newRow();
        header.addView(newCell(""));
        for (int dayName : dayNames) {
            header.addView(newCell(getString(dayName)));
        }
        scheduleTable.addView(header);
        for (int p = 0; p < times.length; p++) {
            LinearLayout row = newRow();
            row.addView(newCell(times[p]));
            for (int d = 0; d < DAYS; d++) {
                // Copies for the listener, which needs final values of this iteration.
                final int day = d;
                final int period = p;
                final TextView cell = newCell(subjects[d][p]);
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editSubject(cell, day, period);
                    }
                });
                row.addView(cell);
            }
            scheduleTable.addView(row);
        }
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        return row;
    }

    private TextView newCell(String text) {
        TextView cell = new TextView(context);
        // Width 0 with weight 1 makes all eight columns equally wide.
        cell.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        cell.setGravity(Gravity.CENTER);
        // 48 density-independent pixels in pixels; at density 2.0 that is 96.
        cell.setMinHeight((int) (48 * getResources().getDisplayMetrics().density));
        // setTextSize(float) takes scaled pixels.
        cell.setTextSize(12);
        cell.setText(text);
        return cell;
    }

    /**
     * Edits one cell in memory only: Confirm stores the cleaned text in subjects and shows it in
     * the tapped cell, Cancel changes nothing, and nothing reaches the watch until save. For
     * example "Math, Art" becomes "Math  Art".
     */
    private void editSubject(final TextView cell, final int day, final int period) {
        final EditText editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setText(subjects[day][period]);
        new AlertDialog.Builder(context)
                .setTitle(R.string.screens_schedule_subject)
                .setView(editText)
                .setPositiveButton(R.string.App_Confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Commas separate the periods in the command value.
                        subjects[day][period] = editText.getText().toString().replace(",", " ").trim();
                        cell.setText(subjects[day][period]);
                    }
                })
                .setNegativeButton(R.string.App_Cancel, null)
                .show();
    }

    /**
     * Reverses parse: the Week 0 row joins the times and Weeks 1 to 7 join each day's subjects
     * with commas, so eight blank periods give ",,,,,,," as in the default.
     */
    private String toJson() {
        List<ScheduleDataModel> rows = new ArrayList<>();
        ScheduleDataModel timeRow = new ScheduleDataModel();
        timeRow.setWeek(0);
        timeRow.setSubject(TextUtils.join(",", times));
        rows.add(timeRow);
        for (int d = 0; d < DAYS; d++) {
            ScheduleDataModel row = new ScheduleDataModel();
            row.setWeek(d + 1);
            row.setSubject(TextUtils.join(",", subjects[d]));
            rows.add(row);
        }
        return new Gson().toJson(rows);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Items 1 and 2 get the titles of the actions in onRight1ItemClick and onRight2ItemClick:
        // settings and save.
        menu.getItem(1).setTitle(R.string.MyInfoApp_Setting);
        menu.getItem(2).setTitle(R.string.App_Save);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRight1ItemClick() {
        super.onRight1ItemClick();
        Router.newIntent(context).to(ScheduleSettingActivity.class).launch();
    }

    @Override
    protected void onRight2ItemClick() {
        super.onRight2ItemClick();
        // The JSON is built once, so the text stored on success is exactly the one sent.
        final String json = toJson();
        deviceListUtil.sendCommand(CMD_CODE, json).setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
            @Override
            public void SendState(int state) {
                // 0 and 1803 mean the watch took the timetable.
                if (state == 0 || state == 1803) {
                    // On any other state nothing is stored and the screen stays open with the
                    // edits kept.
                    sp.putString(SCHEDULE_DATA, json);
                    finish();
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_schedule;
    }

    @Override
    public Object newP() {
        // No presenter; the screen talks to the watch through DeviceListUtil.
        return null;
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.screens_schedule_title);
    }
}
