/*
 * Shows a calendar that marks the days having sport records, with a list under it of the selected
 * day's step entry and sport records; tapping a row opens a step detail screen or a share page in
 * a web view. initData reads the stored ids and tokens, then asks the presenter for the year's
 * record dates and the current day's steps. The presenter answers through showData, showDayDate
 * and showFullData. showData fills mDateMap, which onCalendarSelect uses to turn a tapped day into
 * the timestamp it requests details for. curDay and mToLoadDetail hold the latest selection so
 * that replies for an older one are dropped, and detailDataList is the list the adapter shows.
 */
package com.syvovio.miwitracker.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvovio.miwitracker.R;
import com.syvovio.miwitracker.model.HealthDayStepModel;
import com.syvovio.miwitracker.model.HealthDayStepRequestModel;
import com.syvovio.miwitracker.model.QjCalendarAbstractModel;
import com.syvovio.miwitracker.model.QjCalendarDataModel;
import com.syvovio.miwitracker.model.QjCalendarRequestModel;
import com.syvovio.miwitracker.model.QjSportAbstractModel;
import com.syvovio.miwitracker.model.SportDetailModel;
import com.syvovio.miwitracker.present.QjSportCalendarPresent;
import com.syvovio.miwitracker.utils.EncodUtil;
import com.syvovio.miwitracker.utils.UnitUtil;
import com.syvovio.miwitracker.utils.VoiceTimeUtil;
import com.google.gson.Gson;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;
import com.zejian.emotionkeyboard.utils.LogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SportReportActivity extends XActivity<QjSportCalendarPresent> implements CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener {
    @BindView(R.id.calendarDateView)
    CalendarView mCalendarDateView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected boolean useToolbar() {
        return false;
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.MyInfoVC_AboutUs);
    }

    @BindView(R.id.calendar_layout)
    CalendarLayout mCalendarLayout;
    @BindView(R.id.calendar_title)
    TextView mTitle;
    @BindView(R.id.calendar_back)
    ImageView mBack;
    @BindView(R.id.calendar_today)
    TextView mTodayView;
    /**
     * Year whose record dates were last requested; onYearChange compares against it so that moving
     * within the same year sends no new request.
     */
    private int curYear;

    /**
     * Set false when another year's dates are requested and true once showData receives a non-null
     * reply.
     */
    private volatile boolean isGetResult;
    private SportReportAdapter arrayAdapter;


    private SharedPref sp;
    private String authorization;
    /**
     * Exerciser id read from preferences, sent in every sport request and placed in the share URL.
     */
    private String exerciserId;
    /**
     * Raw stored access token, used as the token query value of the share URL rather than as a
     * header.
     */
    private String detailToken;
    /**
     * Root of the share page; item clicks append a path and a query string to it.
     */
    private String baseUrl = "https://sport-share.example:8099/";
    private String recordId;
    /**
     * Server day value of the last accepted detail reply, set in showFullData and used in the
     * share URL.
     */
    private String date;
    private String sportType;
    private String name;
    private String avatar;
    private String url;
    /**
     * Day of the step entry last added to the list, passed on to the step detail screen.
     */
    private String healthDay;
    /**
     * Currently selected day as year-month-day built from ints, so single-digit months and days
     * are not zero padded; showDayDate compares replies against it.
     */
    private String curDay;
    /**
     * Taken from the launch intent: 0 requests task records and changes the empty-list text, and
     * any other value requests free records.
     */
    private int type=0;// 0-任务，1-自由
    @Override
    public void initView() {
        type = getIntent().getIntExtra("type",0);
        curYear = mCalendarDateView.getCurYear();
        setTitle(curYear, mCalendarDateView.getCurMonth());
        mCalendarDateView.setOnYearChangeListener(this);
        mCalendarDateView.setOnCalendarSelectListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        arrayAdapter = new SportReportAdapter(R.layout.item_sport_report, detailDataList);
        // Inflated without a parent, so it gets explicit match-parent layout params below before
        // being set as the adapter's empty view.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.sport_report_item_empty, null);
        if (type == 0) {
            ((TextView) emptyView.findViewById(R.id.tv_no_sport_report)).setText("今日没有班级作业哦~");
        }
        emptyView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
        arrayAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(arrayAdapter);


        // Step rows open the step detail screen with the step model as JSON; sport record rows
        // open the share page for that record.
        arrayAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                SportDetailModel reportModel = detailDataList.get(position);
                if (reportModel.healthDayStepModel != null) {
                    Gson gson = new Gson();
                    String json = gson.toJson(reportModel.healthDayStepModel);
                    Router.newIntent(context)
                            .to(HealthStepSimpleActivity.class)
                            .putString("day", healthDay)
                            .putString("json", json)
                            .launch();
                } else if (reportModel.sportsRecordsDTO != null) {
                    recordId = reportModel.sportsRecordsDTO.getId();
                    // AI-mode records use the plain share path; every other mode, including a null
                    // mode, uses the video share path.
                    if ("AIMODE".equals(reportModel.sportsRecordsDTO.getMode())) {
                        sportType = "share/?";
                    } else {
                        sportType = "videoShare/?";
                    }

                    // Name and avatar are URI-encoded because they may hold spaces or non-ASCII
                    // text; the date, ids and token are appended as they stand.
                    url = baseUrl + sportType +
                            "date=" + date +
                            "&exerciserId=" + exerciserId +
                            "&recordId=" + recordId +
                            "&token=" + detailToken +
                            "&name=" + Uri.encode(name) +
                            "&avatar=" + Uri.encode(avatar);
                    Router.newIntent(context)
                            .to(WebViewActivity.class)
                            .putString("URL", url)
                            .putString("TitleStr", "")
                            .launch();
                }

            }

        });
    }

    private void setTitle(int year, int curMonth) {
        // Builds the header from the year, a year label, the month and a month label.
        mTitle.setText(year + getString(R.string.App_Year) + curMonth + getString(R.string.App_Month));
    }

    private String getDisPlayNumber(int y) {
        // Pads single-digit values to two digits: 7 gives "07", while 12 gives "12".
        return y < 10 ? "0" + y : y + "";
    }

    /**
     * 缓存获取的时间戳
     */
    private final Map<String, Long> mDateMap = new HashMap<>();
    /**
     * 点击后加载的日期
     */
    private Long mToLoadDetail;
    /**
     * Rows shown by the adapter; a step row goes first and sport records follow it.
     */
    private List<SportDetailModel> detailDataList = new ArrayList<>();

    @Override
    public void initData(Bundle bundle) {
        //获取用户token和id
        sp = SharedPref.getInstance(context);
        // The same stored access token is used twice: wrapped by EncodUtil.getBearer as the
        // authorization for the sport API, and raw as the share URL token.
        exerciserId = sp.getString("QjExerciserId", "");
        authorization = EncodUtil.getBearer(sp.getString("QjAccess_Token", ""));
        detailToken = sp.getString("QjAccess_Token", "");
        LogUtils.d("id: " + exerciserId);
        //获取接口里面的时间集合
        getAbstractData(curYear);
        // Name and avatar come from the launching intent and are used only when building the share
        // URL.
        name = getIntent().getStringExtra("name");
        avatar = getIntent().getStringExtra("avatar");

        // Set before the step request so that showDayDate can match the reply to the current
        // selection.
        curDay = mCalendarDateView.getCurYear()+"-"+mCalendarDateView.getCurMonth()+"-"+mCalendarDateView.getCurDay();
        getDayRunDate(curDay);
    }

    /**
     * 获取本年有数据的日期
     */
    public void getAbstractData(int year) {
        // The record kind sent to the server follows type: task records for 0, free records
        // otherwise; the reply reaches showData.
        QjSportAbstractModel model = type == 0 ? new QjSportAbstractModel(exerciserId, "TASK", year) : new QjSportAbstractModel(exerciserId, "FREE", year);
        getP().getQjSportCalendarAbstract(authorization, model);
    }

    public void getDetailData(Long dateTimestamp) {
        // Asks for one day's records by the server timestamp kept for it in mDateMap; the reply
        // comes back to showFullData together with this timestamp.
        QjCalendarRequestModel model = new QjCalendarRequestModel(exerciserId, "", dateTimestamp);
        getP().getQjCalendarData(authorization, model);
    }

    public void getDayRunDate(String day){
        // Step data uses a separate stored token and the device serial number rather than the
        // exerciser id; the reply reaches showDayDate with the same day string.
        String access_token = sp.getString("Access_Token", "");
        String imei = sp.getString("SerialNumber", "");

        HealthDayStepRequestModel model = new HealthDayStepRequestModel();
        model.Imei = imei;
        model.Date = day;
        getP().getRunForHour(access_token,model);
    }

    public void showError(NetError error) {
        LogUtils.d(error.toString());
    }

    /**
     * 显示数据
     *
     * @param data
     */
    public void showData(QjCalendarAbstractModel data,String curDay) {
        if (data != null && data.getData() != null) {
            LogUtils.d(data.getData().getDates().toString());
            List<Long> dates = data.getData().getDates();
            // Cleared before refilling, so after each non-null reply the map holds only the days
            // of that reply.
            mDateMap.clear();
            if (dates != null && !dates.isEmpty()) {
                Long todayTimeStamp = null;
                Map<String, Calendar> map = new HashMap<>();
                for (Long timestamp : dates) {
                    // Each timestamp is formatted into year, month and day strings; parseInt drops
                    // the zero padding so the values compare with the calendar's ints, e.g. "03"
                    // becomes 3.
                    int year = Integer.parseInt(VoiceTimeUtil.msToDate(timestamp.longValue(), "yyyy"));
                    int month = Integer.parseInt(VoiceTimeUtil.msToDate(timestamp.longValue(), "MM"));
                    int day = Integer.parseInt(VoiceTimeUtil.msToDate(timestamp.longValue(), "dd"));
                    LogUtils.d("date: " + year + "/" + month + "/" + day);

                    Calendar calendar = new Calendar();
                    calendar.setYear(year);
                    calendar.setMonth(month);
                    calendar.setDay(day);
                    // The Calendar's string form keys both maps, which lets onCalendarSelect find
                    // a day's timestamp with calendar.toString().
                    map.put(calendar.toString(), calendar);
                    mDateMap.put(calendar.toString(), timestamp);
                    //如果存在今天
                    if (day == mCalendarDateView.getCurDay() && month == mCalendarDateView.getCurMonth() && year == mCalendarDateView.getCurYear()) {
                        todayTimeStamp = timestamp;
                    }
                }
                // Marks every returned day on the calendar.
                mCalendarDateView.setSchemeDate(map);
                //有今天加载今天
                if (todayTimeStamp != null && !todayTimeStamp.equals(mToLoadDetail)
                        && this.curDay.equals(mCalendarDateView.getCurYear() + "-" + mCalendarDateView.getCurMonth() + "-" + mCalendarDateView.getCurDay())) {
                    // Reached only when today has records, they are not already the loaded
                    // selection, and curDay still equals today; storing the timestamp lets
                    // showFullData accept the reply.
                    mToLoadDetail = todayTimeStamp;
                    getDetailData(todayTimeStamp);
                }
            }
            // Set only when the reply and its data are non-null, even if the date list is empty.
            isGetResult = true;
        }
    }

    /**
     * 显示计步数据
     */
    public void showDayDate(HealthDayStepModel data,String day) {
        // A reply for a day other than the current selection is dropped, since the user may have
        // picked another day meanwhile.
        if(!curDay.equals(day)){
            return;
        }
        if(data == null){
            return;
        }
        // Only State 0 is handled; a distance that formats as zero metres adds no row.
        if(data.State == 0){
            if(UnitUtil.getDistanceString(data.Distance).equals("0米")){
                return;
            }else{
                healthDay = day;
                SportDetailModel reportModel = new SportDetailModel();
                reportModel.healthDayStepModel = data;
                // Inserted at index 0 so the step row sits above the sport records whichever reply
                // arrives first.
                detailDataList.add(0,reportModel);
            }
            arrayAdapter.setNewData(detailDataList);
        }
    }

    public void showDataError(NetError error) {
        LogUtils.d(error.toString());
    }

    /**
     * 显示运动的具体信息
     *
     * @param data
     */
    public void showFullData(QjCalendarDataModel data, Long selectTime) {
        //防止数据不符,ui错误
        if (mToLoadDetail.equals(selectTime) && data != null && data.getData() != null && data.getData().getSportsRecords() != null && !data.getData().getSportsRecords().isEmpty()) {

            // Reached only when the reply's timestamp equals mToLoadDetail and it holds at least
            // one record; each record becomes a row appended after any step row.
            for (QjCalendarDataModel.DataDTO.SportsRecordsDTO sportsRecords : data.getData().getSportsRecords()) {
                SportDetailModel reportModel = new SportDetailModel();
                reportModel.sportsRecordsDTO = sportsRecords;
                detailDataList.add(reportModel);
            }
            // Kept for the share URL built when a record row is tapped.
            date = data.getData().getDate().toString();
            arrayAdapter.setNewData(detailDataList);

        }
    }

    @Override
    public QjSportCalendarPresent newP() {
        return new QjSportCalendarPresent();
    }

    @OnClick({R.id.calendar_back, R.id.calendar_today})
    public void onViewClicked(View view) {
        // Back closes the screen; today scrolls the calendar back to the current date.
        switch (view.getId()) {
            case R.id.calendar_back:
                finish();
                break;
            case R.id.calendar_today:
                mCalendarDateView.scrollToCurrent(true);
                break;
        }
    }


    //==============事件=============

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {
        // Shows the library's string form of the out-of-range day.
        Toast.makeText(this, String.format("%s : OutOfRange", calendar), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Updates the header, stores the new curDay so stale step replies are dropped, and
        // requests that day's steps before handling records.
        setTitle(calendar.getYear(), calendar.getMonth());
        curDay = calendar.getYear()+"-"+calendar.getMonth()+"-"+calendar.getDay();
        getDayRunDate(curDay);
        // Days with records look up their timestamp and request details, leaving the cleared list
        // to be shown when the reply comes; other days set mToLoadDetail to 0 so an earlier day's
        // detail reply no longer matches, and show the empty list at once.
        if (calendar.hasScheme()) {
            detailDataList.clear();
            mToLoadDetail = mDateMap.get(calendar.toString());
            getDetailData(mToLoadDetail);
        } else {
            mToLoadDetail = 0L;
            detailDataList.clear();
            arrayAdapter.setNewData(detailDataList);
        }

    }

    @Override
    public void onYearChange(int year) {
        // Only a real change of year requests that year's record dates and moves curYear.
        if (year != curYear) {
            isGetResult = false;
            getAbstractData(year);
            curYear = year;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sport_report;
    }

    /**
     * Renders one row per SportDetailModel: step entries show distance, steps and calories, while
     * sport records show start time, duration, calories, a score or rating icon and optional plan
     * progress.
     */
    static class SportReportAdapter extends BaseQuickAdapter<SportDetailModel> {

        public SportReportAdapter(int layoutId, List<SportDetailModel> list) {
            super(layoutId, list);
        }

        @Override
        protected void convert(BaseViewHolder holder, SportDetailModel content) {
            // Step rows hide the task views and show distance; every view's visibility is set in
            // both branches because rows are reused.
            if (content.healthDayStepModel != null) {
                String Cariello = content.healthDayStepModel.Cariello;//消耗卡路里
                String distance = UnitUtil.getDistanceString(content.healthDayStepModel.Distance);
                String Step = content.healthDayStepModel.Step;
                holder.setVisible(R.id.progressbar, false);//任务的进度条
                holder.setVisible(R.id.tv_progress, false);
                holder.setVisible(R.id.tv_item2_name, false);
                holder.setVisible(R.id.iv_item_score, false);//评分
                holder.setVisible(R.id.tv_time, false);//运动时间
                holder.setVisible(R.id.tv_distance_value, true);//距离
                holder.setVisible(R.id.tv_distance, true);//距离
                holder.setText(R.id.tv_detail, "消耗" + Cariello + "卡");//运动总结
                holder.setText(R.id.tv_item_name, "跑步");//运动类型
                holder.setText(R.id.tv_distance_value, distance);//距离
                // The score text view is reused here for the step count.
                holder.setText(R.id.tv_item_score, Step + "步");
                holder.setImageResource(R.id.iv_item_icon, R.mipmap.icon_sport_complete);
            }else if(content.sportsRecordsDTO != null){
                int sportType = content.sportsRecordsDTO.getSportType();
                String name = content.sportsRecordsDTO.getTitle();
                int calorie = content.sportsRecordsDTO.getCalorie();
                String score = content.sportsRecordsDTO.getScore().toString();
                long startTime = content.sportsRecordsDTO.getStartTime();
                long endTime = content.sportsRecordsDTO.getEndTime();
                String rating = content.sportsRecordsDTO.getRating();
                String mode = content.sportsRecordsDTO.getMode();
                int pro_size = 0;
                String dayOfPlanName = "";
                String planCompletedDay = "";
                String planTotalDay = "";
                // Project count is used only for group sport rows, as the row title.
                if (content.sportsRecordsDTO.getProjects() != null && !content.sportsRecordsDTO.getProjects().isEmpty()) {
                    pro_size = content.sportsRecordsDTO.getProjects().size();
                }
                if (content.sportsRecordsDTO.getPlanInfo() != null) {
                    QjCalendarDataModel.DataDTO.SportsRecordsDTO.PlanInfoDTO plan_info = content.sportsRecordsDTO.getPlanInfo();
                    dayOfPlanName = plan_info.getDayOfPlanName();
                    planCompletedDay = plan_info.getPlanCompletedDay() + "";
                    planTotalDay = plan_info.getPlanTotalDay() + "";
                }
                // Duration in milliseconds split into minutes and seconds: 125000 ms gives
                // 125000/1000/60 = 2 minutes and 125 % 60 = 5 seconds.
                long sportTime = endTime - startTime;
                String sportInfo = "持续 " + (int) sportTime / 1000 / 60 + "'" + "  " + (int) (sportTime / 1000L) % 60 + "''" + "   消耗" + calorie + "千卡";

                // Start time shown as hours and minutes in the device's default time zone.
                SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
                String sport_time = dateFormat.format(new Date(startTime));
                holder.setVisible(R.id.tv_distance_value, false);//距离
                holder.setVisible(R.id.tv_distance, false);//距离
                holder.setVisible(R.id.iv_item_score, true);//评分
                holder.setVisible(R.id.tv_time, true);//运动时间
                holder.setText(R.id.tv_item_score, score);//评分
                holder.setText(R.id.tv_time, sport_time);//运动时间
                holder.setText(R.id.tv_detail, sportInfo);//运动总结
                // Sport type 1 and 2 show the record title with their own icons; type 3 shows a
                // group icon and the number of projects as the title.
                if (sportType == 1) {
                    holder.setImageResource(R.id.iv_item_icon, R.mipmap.icon_sport_complete);
                    holder.setText(R.id.tv_item_name, name);//运动类型
                } else if (sportType == 2) {
                    holder.setImageResource(R.id.iv_item_icon, R.mipmap.icon_sport_single);
                    holder.setText(R.id.tv_item_name, name);//运动类型
                } else if (sportType == 3) {
                    holder.setImageResource(R.id.iv_item_icon, R.mipmap.icon_sport_group);
                    String sport = "共" + pro_size + "个运动项目";
                    holder.setText(R.id.tv_item_name, sport);//运动类型
                }
                // Video-mode records hide the score text and show a video icon; other modes show
                // the score and pick a rating icon for A, B, C or S.
                if (!TextUtils.isEmpty(mode) && mode.equals("VIDEOMODE")) {
                    holder.setVisible(R.id.tv_item_score, false);
                    holder.setImageResource(R.id.iv_item_score, R.mipmap.icon_level_video);
                } else {
                    holder.setVisible(R.id.tv_item_score, true);
                    switch (rating) {
                        case "A":
                            holder.setImageResource(R.id.iv_item_score, R.mipmap.icon_level_a);
                            break;
                        case "B":
                            holder.setImageResource(R.id.iv_item_score, R.mipmap.icon_level_b);
                            break;
                        case "C":
                            holder.setImageResource(R.id.iv_item_score, R.mipmap.icon_level_c);
                            break;
                        case "S":
                            holder.setImageResource(R.id.iv_item_score, R.mipmap.icon_level_s);
                            break;
                    }
                }
                // Plan progress is shown only when the plan name and both day counts are
                // non-empty; without plan info all three stay empty strings and the views are
                // hidden.
                if (TextUtils.isEmpty(dayOfPlanName) || TextUtils.isEmpty(planCompletedDay) || TextUtils.isEmpty(planTotalDay)) {
                    holder.setVisible(R.id.progressbar, false);
                    holder.setVisible(R.id.tv_progress, false);
                    holder.setVisible(R.id.tv_item2_name, false);
                } else {
                    holder.setVisible(R.id.progressbar, true);
                    holder.setVisible(R.id.tv_progress, true);
                    holder.setVisible(R.id.tv_item2_name, true);
                    holder.setText(R.id.tv_item2_name, dayOfPlanName);
                    holder.setText(R.id.tv_progress, planCompletedDay + "/" + planTotalDay);
                    // The counts were built from numbers above, so they parse back to the
                    // completed and total days for the progress bar.
                    holder.setProgress(R.id.progressbar, Integer.parseInt(planCompletedDay), Integer.parseInt(planTotalDay));
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            //只有一项时使用默认类型
            if (mData.size() == 1) {
                return getDefItemViewType(position);
            }
            return super.getItemViewType(position);
        }

    }

}
