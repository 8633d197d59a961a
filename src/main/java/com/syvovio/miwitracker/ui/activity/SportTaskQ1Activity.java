/*
 * Shows a device's sport plan and lets the user edit and save it. The screen has two modes that
 * share one adapter. Outside modify mode it shows the saved plan, step target, BMI band and switch
 * states, and the step seek bar ignores touches. Pressing the modify button copies the saved
 * values into pending fields and asks the presenter for the sport catalogue. showSport then builds
 * an editable list and switches on modify mode. Pressing the button again sends the pending values
 * and non-zero counts, and showSetTask leaves modify mode, committing and re-fetching only when
 * the save reports State 0.
 */
package com.syvovio.miwitracker.ui.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.allen.library.SuperTextView;
import com.syvovio.miwitracker.R;
import com.syvovio.miwitracker.model.HealthCodeGetRqModel;
import com.syvovio.miwitracker.model.HealthQ1SetTaskModel;
import com.syvovio.miwitracker.model.HealthQ1TaskModel;
import com.syvovio.miwitracker.model.HealthSportQ1Model;
import com.syvovio.miwitracker.model.StateModel;
import com.syvovio.miwitracker.present.SportTaskQ1Present;
import com.syvovio.miwitracker.view.MyPickerView;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

import java.util.ArrayList;

public class SportTaskQ1Activity extends XActivity<SportTaskQ1Present> {

    @BindView(R.id.tv_plan_none)
    TextView mNoneView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_bmi)
    TextView mBmiView;
    @BindView(R.id.tv_status4)
    TextView mStatusFatView;
    @BindView(R.id.tv_status3)
    TextView mStatusFattyView;
    @BindView(R.id.tv_status2)
    TextView mStatusStandardView;
    @BindView(R.id.tv_status)
    TextView mStatusThinView;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.tv_step_value)
    TextView mStepValueView;
    @BindView(R.id.sb_modify)
    SuperButton modifyBtn;

    /**
     * One adapter serves both modes: refreshView rebinds it to mSportTaskList (saved plan) or
     * mModifyTaskList (editable catalogue) through setNewData.
     */
    private BaseQuickAdapter<HealthQ1TaskModel.ItemDTO> mAdapter;
    private ArrayList<HealthQ1TaskModel.ItemDTO> mSportTaskList = new ArrayList<>();
    private ArrayList<HealthQ1TaskModel.ItemDTO> mModifyTaskList = new ArrayList<>();
    /**
     * mModifyDest, isModifyAuto and isModifyRemind hold pending edits. They are seeded from the
     * saved values when modify mode is requested, and copied back only after a successful save.
     */
    private boolean isModifyMode;
    private int mModifyDest;
    private boolean isModifyAuto;
    private boolean isModifyRemind;
    private boolean isAuto = true;
    private boolean isRemind = true;
    /**
     * Saved step target; 8000 is what the seek bar shows until a plan with State 0 arrives.
     */
    private int mDest = 8000;
    /**
     * Upper bounds of the BMI bands; setBmiStatus compares against each value minus 0.1, so a BMI
     * equal to a bound falls into the next band.
     */
    private static final float BMI_STANDARD = 17.2f;
    private static final float BMI_LITTLE_FAT = 24;
    private static final float BMI_FAT = 28;
    private ArrayList<String> hourList = new ArrayList<>();
    private ArrayList<String> minList = new ArrayList<>();
    private ArrayList<String> minUnitList = new ArrayList<>();
    private ArrayList<String> groupUnitList = new ArrayList<>();
    private ArrayList<String> groupList = new ArrayList<>();
    private ArrayList<String> emptyList = new ArrayList<>();
    /**
     * Reminder time preselected in the picker, 19:30 until the user picks another; the lists'
     * indices equal their values, so these serve directly as picker positions.
     */
    private int mRemindHour = 19;
    private int mRemindMin = 30;
    @BindView(R.id.stv_recognize_auto)
    SuperTextView mRecognizeAutoView;
    @BindView(R.id.stv_task_remind)
    SuperTextView mTaskRemindView;
    @BindView(R.id.sb_set)
    Button mSetBtn;
    private MyPickerView myPickerView;
    private HealthCodeGetRqModel rqModel = new HealthCodeGetRqModel();
    /**
     * Reused for every save, so a RemindTime picked once stays in later saves until another is
     * picked.
     */
    private HealthQ1SetTaskModel setTaskModel = new HealthQ1SetTaskModel();
    private SharedPref sp;

    @Override
    protected void initView() {
        super.initView();
        sp = SharedPref.getInstance(context);
        // A true "IsShared" flag hides the device-settings button for the whole life of the
        // screen.
        if (sp.getBoolean("IsShared", false))
            mSetBtn.setVisibility(View.GONE);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter = new BaseQuickAdapter<HealthQ1TaskModel.ItemDTO>(R.layout.item_sport_task, mSportTaskList) {
            @Override
            protected void convert(BaseViewHolder helper, HealthQ1TaskModel.ItemDTO item) {
                helper.setImageResource(R.id.iv_icon, item.getIconId());
                helper.setText(R.id.tv_name, item.Title);
                helper.setText(R.id.tv_group, "");
                helper.setVisible(R.id.tv_time, true);
                // Combined sports show their own Duration, while others multiply it by the count:
                // Num 3 and Duration 90 give 270 seconds, shown as 4 minutes 30 seconds.
                helper.setText(R.id.tv_time, getDurationString(item.isComb() ? item.Duration : item.Num * item.Duration));
                // In modify mode the right label shows the editable count; single sports hide the
                // time so only the count remains.
                if (isModifyMode) {
                    helper.setTextColor(R.id.tv_right, getResources().getColor(R.color.color_black_deep));
                    helper.setBackgroundRes(R.id.tv_right, R.drawable.rect_f4_c16);
                    if (item.isComb()) {
                        helper.setText(R.id.tv_right, "X" + item.Num + item.Unit);
                    } else {
                        helper.setVisible(R.id.tv_time, false);
                        helper.setText(R.id.tv_right, item.Num + item.Unit);
                    }
                } else {
                    helper.setTextColor(R.id.tv_right, getResources().getColor(R.color.white));
                    // Progress is judged from Done: zero or less is not started, reaching
                    // TotalDuration is completed, anything between is in progress.
                    if (item.Done <= 0) {
                        helper.setText(R.id.tv_right, getString(R.string.not_started));
                        helper.setBackgroundRes(R.id.tv_right, R.drawable.comb_sport_not_start);
                    } else if (item.Done >= item.TotalDuration) {
                        helper.setText(R.id.tv_right, getString(R.string.completed));
                        helper.setBackgroundRes(R.id.tv_right, R.drawable.comb_sport_completed);
                    } else {
                        helper.setText(R.id.tv_right, getString(R.string.doing));
                        helper.setBackgroundRes(R.id.tv_right, R.drawable.comb_sport_doing);
                    }
                    if (item.isComb()) {
                        helper.setText(R.id.tv_group, "X" + item.Num + item.Unit);
                    }
                }
                helper.setOnClickListener(R.id.tv_right, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The label is clickable in both modes but only opens a picker while
                        // editing.
                        if (isModifyMode) {
                            myPickerView = new MyPickerView(context);
                            if (item.isComb()) {
                                myPickerView.setTitle(String.format(getString(R.string.sport_select_comb), item.Title));
                                // Combined sports choose a repeat count from 0 to 10, single
                                // sports a number of minutes from 0 to 59; index and value match,
                                // so item.Num is both the preselected position and the stored
                                // count.
                                myPickerView.setPicker(groupUnitList, groupList, emptyList, false);
                                myPickerView.setSelectOptions(0, item.Num);
                            } else {
                                myPickerView.setTitle(String.format(getString(R.string.sport_select_single), item.Title));
                                myPickerView.setPicker(emptyList, minList, minUnitList, false);
                                myPickerView.setSelectOptions(0, item.Num);
                            }
                            myPickerView.setCyclic(false);
                            myPickerView.setOnoptionsSelectListener(new MyPickerView.OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int group, int option1, int option2) {
                                    item.Num = option1;
                                    // Rebinding to the editable list redraws the row with the new
                                    // count.
                                    mAdapter.setNewData(mModifyTaskList);
                                }
                            });
                            myPickerView.show();
                        }
                    }
                });
            }
        });
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                HealthQ1TaskModel.ItemDTO item = mAdapter.getItem(position);
                // Only combined sports open a detail screen, which receives the sport's title and
                // id.
                if (item.isComb())
                    Router.newIntent(context).to(SportDetailQ1Activity.class)
                            .putString("Name", item.Title)
                            .putInt("Id", item.SportId)
                            .launch();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                // refreshView sets the progress itself; skipping non-user changes keeps those
                // calls from overwriting the pending target.
                if (!fromUser)
                    return;
                mModifyDest = i;
                setStepDest(mModifyDest);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The seek bar only accepts touches in modify mode
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return !isModifyMode;
            }
        });
        mRecognizeAutoView.getCenterTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.newIntent(context).to(TextActivity.class).launch();
            }
        });
    }

    /**
     * Splits seconds into minutes and seconds, e.g. 75 gives 1 minute plus 15 seconds; under a
     * minute only the seconds string is used.
     */
    private String getDurationString(int duration) {
        int m = duration / 60;
        int s = duration % 60;
        String sStr = String.format(getString(R.string.duo_second), s);
        return m == 0 ? sStr : String.format(getString(R.string.duo_minute), m) + sStr;
    }

    /**
     * Redraws every mode-dependent part from the current fields; callers change isModifyMode or
     * data first and then call this.
     */
    private void refreshView() {
        // The bar always starts from the saved target, which equals mModifyDest on entry to modify
        // mode because onViewClicked copies it.
        seekBar.setProgress(mDest);
        setStepDest(mDest);
        if (isModifyMode) {
            seekBar.setThumb(getDrawable(R.drawable.circle_green));
            mRecognizeAutoView.setRightIcon(isAuto ? R.mipmap.icon_function_switch_on : R.mipmap.icon_function_switch_off);
            mRecognizeAutoView.setRightString("");
            // The reminder time becomes clickable only while editing; the else branch removes the
            // listener so the saved view cannot open the picker.
            mTaskRemindView.getCenterTextView().setActivated(true);
            mTaskRemindView.getCenterTextView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myPickerView = new MyPickerView(context);
                    myPickerView.setTitle(getString(R.string.remind_sport_task));
                    myPickerView.setPicker(hourList, minList, false);
                    myPickerView.setSelectOptions(mRemindHour, mRemindMin);
                    myPickerView.setCyclic(false);
                    myPickerView.setOnoptionsSelectListener(new MyPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int option1, int option2, int option3) {
                            // Hours and minutes are joined as picked, e.g. options 7 and 5 give
                            // "7:5".
                            setTaskModel.RemindTime = option1 + ":" + option2;
                            mTaskRemindView.setCenterString(setTaskModel.RemindTime);
                            mRemindHour = option1;
                            mRemindMin = option2;
                        }
                    });
                    myPickerView.show();
                }
            });
            mTaskRemindView.setRightIcon(isRemind ? R.mipmap.icon_function_switch_on : R.mipmap.icon_function_switch_off);
            mTaskRemindView.setRightString("");
            modifyBtn.setText(getString(R.string.ensure_change));
            mAdapter.setNewData(mModifyTaskList);
        } else {
            seekBar.setThumb(getDrawable(R.color.transparent));
            mRecognizeAutoView.setRightIcon(R.color.transparent);
            mRecognizeAutoView.setRightString(getString(isAuto ? R.string.opened : R.string.closed));
            mTaskRemindView.getCenterTextView().setActivated(false);
            mTaskRemindView.getCenterTextView().setOnClickListener(null);
            mTaskRemindView.setRightIcon(R.color.transparent);
            mTaskRemindView.setRightString(getString(isRemind ? R.string.opened : R.string.closed));
            modifyBtn.setText(getString(R.string.ChangeVC_Change));
            mAdapter.setNewData(mSportTaskList);
        }
        // The empty-plan message appears only outside modify mode, so the editable catalogue stays
        // visible even when no plan is saved.
        if (mSportTaskList.isEmpty() && !isModifyMode) {
            mNoneView.setVisibility(View.VISIBLE);
            mTaskRemindView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        } else {
            mNoneView.setVisibility(View.GONE);
            mTaskRemindView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    // Shows the step target and centres its label over the thumb, kept within the bar
    private void setStepDest(int dest) {
        mStepValueView.setText(dest + getString(R.string.App_StepUnit));
        int thumbWidth = getResources().getDimensionPixelSize(R.dimen.sport_seekbar_thumb_wh);
        // Maps the target onto the usable track width and centres the label on it. With a 1000 px
        // bar, 40 px thumb, max 20000, target 8000 and a 100 px label: 8000*960/20000 − 50 = 334.
        int offsetX = (dest * (seekBar.getWidth() - thumbWidth) / seekBar.getMax()) - mStepValueView.getWidth() / 2;
        // The two clamps keep the label inside the bar, between 0 and bar width minus label width
        // (900 in the example).
        offsetX = offsetX < 0 ? 0 : offsetX;
        offsetX = offsetX > seekBar.getWidth() - mStepValueView.getWidth() ? seekBar.getWidth() - mStepValueView.getWidth() : offsetX;
        mStepValueView.setTranslationX(offsetX);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The device id comes from shared preferences, -1 when unset, and rqModel is reused for
        // every later fetch.
        rqModel.DeviceId = sp.getInt("Id", -1);
        getP().getTask(sp.getString("Access_Token", ""), rqModel);
        // Picker lists are filled once; hours 0–23, minutes 0–59 and counts 0–10 (eleven entries).
        for (int i = 0; i < 24; i++) {
            hourList.add(String.valueOf(i));
        }
        for (int i = 0; i < 60; i++) {
            minList.add(String.valueOf(i));
        }
        for (int i = 0; i <= 10; i++) {
            groupList.add(String.valueOf(i));
        }
        minUnitList.add(getString(R.string.App_Mintue));
        groupUnitList.add("X");
        emptyList.add("");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sport_task_q1;
    }

    public void showTask(HealthQ1TaskModel model) {
        // Only State 0 replaces the shown data; any other state redraws with the values already
        // held.
        if (model.State == 0) {
            // Format with one decimal, e.g. 22.46 shows as "BMI 22.5".
            mBmiView.setText("BMI " + String.format("%.1f", model.Item.DMI));
            setBmiStatus(model.Item.DMI);
            mDest = model.Item.DiscernStep;
            isAuto = model.Item.Discriminate == 1;
            isRemind = model.Item.RemindSwitch == 1;
            mSportTaskList.clear();
            mSportTaskList.addAll(model.Item.Task);
        }
        refreshView();
    }

    /**
     * Hides all four labels and then shows exactly one. For example, 17.1 is thin, 17.15 standard,
     * 23.95 slightly fat and 27.95 fat.
     */
    private void setBmiStatus(float value) {
        mStatusThinView.setVisibility(View.INVISIBLE);
        mStatusStandardView.setVisibility(View.INVISIBLE);
        mStatusFattyView.setVisibility(View.INVISIBLE);
        mStatusFatView.setVisibility(View.INVISIBLE);
        if (value <= BMI_STANDARD - 0.1f) {
            mStatusThinView.setVisibility(View.VISIBLE);
        } else if (value <= BMI_LITTLE_FAT - 0.1f) {
            mStatusStandardView.setVisibility(View.VISIBLE);
        } else if (value <= BMI_FAT - 0.1f) {
            mStatusFattyView.setVisibility(View.VISIBLE);
        } else {
            mStatusFatView.setVisibility(View.VISIBLE);
        }
    }

    public void showSport(HealthSportQ1Model model) {
        // Without a usable catalogue the screen still enters modify mode, using whatever
        // mModifyTaskList already holds, which can be empty.
        if (model == null || model.State != 0) {
            isModifyMode = true;
            refreshView();
            return;
        }
        // Builds the editable list from the full sport catalogue. A sport already in the plan
        // takes the plan's count into its catalogue entry, so its current count carries over. Any
        // other sport uses the catalogue entry as returned.
        mModifyTaskList.clear();
        // Each catalogue entry is added once and in catalogue order; the inner loop only decides
        // whether its Num is replaced, stopping at the first plan match.
        for (int i = 0; i < model.Item.size(); i++) {
            HealthQ1TaskModel.ItemDTO item = model.Item.get(i);
            boolean isAdd = false;
            for (int j = 0; j < mSportTaskList.size(); j++) {
                if (item.SportId == mSportTaskList.get(j).SportId) {
                    // The plan's own item is not shared, so a count picked in modify mode
                    // leaves the shown plan as it is until a save succeeds.
                    item.Num = mSportTaskList.get(j).Num;
                    mModifyTaskList.add(item);
                    isAdd = true;
                    break;
                }
            }
            if (!isAdd) {
                mModifyTaskList.add(item);
            }
        }
        isModifyMode = true;
        refreshView();
    }

    @Override
    public SportTaskQ1Present newP() {
        return new SportTaskQ1Present();
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.sport_task);
    }

    public void showError(NetError error) {
    }

    public void showSetTask(StateModel model) {
        // Modify mode ends whatever the result; on failure the saved values and list are shown
        // again and the pending edits are dropped.
        isModifyMode = false;
        if (model == null || model.State != 0) {
            refreshView();
            return;
        }
        // Pending values become saved ones only here, after a successful save, and the plan is
        // fetched again to refresh the list.
        mDest = mModifyDest;
        isRemind = isModifyRemind;
        isAuto = isModifyAuto;
        getP().getTask(sp.getString("Access_Token", ""), rqModel);
    }

    @Override
    public void onBackPressed() {
        // Back while editing discards the edits and returns to the saved view instead of closing
        // the screen.
        if (isModifyMode) {
            isModifyMode = false;
            refreshView();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.sb_modify, R.id.stv_recognize_auto, R.id.stv_task_remind, R.id.sb_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sb_set:
                Router.newIntent(context).to(DeviceInfoActivity.class).launch();
                break;
            case R.id.sb_modify:
                if (isModifyMode) {
                    // The save carries the pending target and switches as 1 or 0, and refreshes
                    // the device id in both request models.
                    setTaskModel.DiscernStep = mModifyDest;
                    setTaskModel.Discriminate = isModifyAuto ? 1 : 0;
                    setTaskModel.RemindSwitch = isModifyRemind ? 1 : 0;
                    setTaskModel.DeviceId = rqModel.DeviceId = sp.getInt("Id", -1);
                    setTaskModel.Item = new ArrayList<>();
                    for (int i = 0; i < mModifyTaskList.size(); i++) {
                        // Sports with a count of 0 are left out, so setting a count to zero
                        // removes that sport from the saved plan.
                        if (mModifyTaskList.get(i).Num > 0)
                            setTaskModel.Item.add(new HealthQ1SetTaskModel.ItemDTO(mModifyTaskList.get(i)));
                    }
                    getP().sportSetTask(sp.getString("Access_Token", ""), setTaskModel);
                } else {
                    // Entering modify mode starts the pending values from the saved ones; the mode
                    // itself switches in showSport.
                    mModifyDest = mDest;
                    isModifyAuto = isAuto;
                    isModifyRemind = isRemind;
                    getP().getSport(sp.getString("Access_Token", ""));
                }
                break;
            case R.id.stv_recognize_auto:
                if (!isModifyMode)
                    return;
                // The assignment flips the pending flag before the icon is chosen: true becomes
                // false and shows the off icon. Clicks outside modify mode are ignored.
                mRecognizeAutoView.setRightIcon(!(isModifyAuto = !isModifyAuto) ? R.mipmap.icon_function_switch_off : R.mipmap.icon_function_switch_on);
                break;
            case R.id.stv_task_remind:
                if (!isModifyMode)
                    return;
                mTaskRemindView.setRightIcon(!(isModifyRemind = !isModifyRemind) ? R.mipmap.icon_function_switch_off : R.mipmap.icon_function_switch_on);
                break;
        }
    }
}
