/*
 * Builds the short time labels shown beside chat messages. setVoiceTime and setSmsTime store the
 * list and adapter, clear TimestampLong, and start an AsyncTask. The task fills each item's
 * VoiceTimeChange in the background, then hands the list to the adapter's upData. Labels come from
 * the private getTime methods. They treat TimestampLong as the time of the last labeled message
 * and give an empty label to anything within five minutes of it, so only the first message of a
 * close group shows a time. Static helpers turn a single timestamp into millis, a relative label,
 * or a formatted string.
 */
package com.syvovio.miwitracker.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.syvovio.miwitracker.R;
import com.syvovio.miwitracker.adapter.HomeChatAdapter;
import com.syvovio.miwitracker.model.ChatSmsListModel;
import com.syvovio.miwitracker.model.HomeChatModel;
import com.syvovio.miwitracker.ui.activity.ChatSmsDetailActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;

public class VoiceTimeUtil {
    private Context context;
    private ChatSmsDetailActivity.SmsAdapter mSmsAdapter;
    private HomeChatAdapter homeChatAdapter;
    private List<HomeChatModel.ItemsBean> list;
    private List<ChatSmsListModel.ItemsBean> mSmsList;

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//格式化时间
    Calendar calendar = Calendar.getInstance();

    /**
     * Read and moved forward by getHourAndMin and getTime(long) as items are processed in list
     * order; with oldest-first lists each gap is positive, while a newer-first order makes the
     * difference negative and leaves later items blank.
     */
    private Long TimestampLong = null;

    public void setVoiceTime(Context context, List<HomeChatModel.ItemsBean> list, HomeChatAdapter homeChatAdapter) {
        this.context = context;
        this.list = list;
        this.homeChatAdapter = homeChatAdapter;
        TimestampLong = null;
        // doInBackground runs on a freshly created cached thread pool, and onPostExecute then runs
        // on the main thread to update the adapter.
        new AsyncSetTime().executeOnExecutor(Executors.newCachedThreadPool(),
                new Integer[]{});

    }

    public void setSmsTime(Context context, List<ChatSmsListModel.ItemsBean> list, ChatSmsDetailActivity.SmsAdapter smsAdapter) {
        this.context = context;
        this.mSmsList = list;
        this.mSmsAdapter = smsAdapter;
        TimestampLong = null;
        new SmsAsyncSetTime().executeOnExecutor(Executors.newCachedThreadPool(),
                new Integer[]{});
    }


    /**
     * Compares calendar days, not elapsed hours: the message time and now are both truncated to
     * midnight before subtracting. For example, 23:50 yesterday read at 00:10 today gives a
     * 86,400,000 ms difference, so days is 1. If parsing fails, d1 keeps the current time and the
     * message is treated as today.
     */
    private String getTime(String user_time) {
        String re_time = "";
        Log.i("getTime", "user_time=" + user_time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d1 = new Date();
        try {
            d1 = sdf.parse(user_time);
        } catch (Exception e) {
            Log.i("getTime", "voiceTime解析出错");
        }

        Date d2 = new Date(System.currentTimeMillis());

        Date oldTime = new Date(d1.getTime());
        Calendar oDate = Calendar.getInstance();
        oDate.setTime(oldTime);
        // 截取到当天零点
        oDate.set(Calendar.HOUR_OF_DAY, 0);
        oDate.set(Calendar.MINUTE, 0);
        oDate.set(Calendar.SECOND, 0);
        oDate.set(Calendar.MILLISECOND, 0);

        Date newTime = new Date(d2.getTime());
        Calendar nDate = Calendar.getInstance();
        nDate.setTime(newTime);
        // 截取到当天零点
        nDate.set(Calendar.HOUR_OF_DAY, 0);
        nDate.set(Calendar.MINUTE, 0);
        nDate.set(Calendar.SECOND, 0);
        nDate.set(Calendar.MILLISECOND, 0);

        Date date1 = oDate.getTime();
        Date date2 = nDate.getTime();
        long diff = date2.getTime() - date1.getTime();
        long days = (int) (diff / (1000 * 60 * 60 * 24));//时间差
        switch ((int) days) {
            case 0:
                re_time = getHourAndMin(d1.getTime());
                break;
            case 1:
                String yeday = getHourAndMin(d1.getTime());
                // The yesterday prefix is added only when getHourAndMin produced a time, so a
                // grouped message keeps an empty label instead of a bare prefix.
                if (!yeday.equals("")) {
                    re_time = context.getResources().getString(R.string.RecordVC_yesterday) + yeday;
                }
                break;
            // Two or more days back falls here, and so does a future-dated message, whose negative
            // difference matches neither case.
            default:
                re_time = getTime(d1.getTime());
                break;
        }
        Log.i("getTime", "result=" + re_time + "  dayNumber=" + (int) days);
        return re_time;

    }

    /**
     * Returns HH:mm only for the first message, or for one more than five minutes after the last
     * labeled one, and then moves TimestampLong forward. Integer division truncates, so a 5 min 59
     * s gap gives minute 5 and an empty label.
     */
    private String getHourAndMin(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        if (TimestampLong != null) {
            Date date = new Date(TimestampLong);
            Date voiceDate = new Date(time);
            int minute = (int) ((voiceDate.getTime() - date.getTime()) / (1000 * 60));
            Log.i("123", "Minute=" + minute);
            if (minute > 5) {
                TimestampLong = time;
                return sdf.format(new Date(time));
            }
        } else {
            TimestampLong = time;
            return sdf.format(new Date(time));
        }
        return "";
    }


    class SmsAsyncSetTime extends AsyncTask<Integer, String, String> {

        @Override
        protected String doInBackground(Integer... params) {
            for (int i = 0; i < mSmsList.size(); i++) {
                mSmsList.get(i).VoiceTimeChange = getTime(mSmsList.get(i).AddTime);
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            mSmsAdapter.upData(mSmsList);
        }
    }

    class AsyncSetTime extends AsyncTask<Integer, String, String> {

        @Override
        protected String doInBackground(Integer... params) {
            for (int i = 0; i < list.size(); i++) {
                // Created is first passed through ToolsClass.getStringToCal, whereas the SMS task
                // parses AddTime as it is.
                list.get(i).VoiceTimeChange = getTime(ToolsClass.getStringToCal(list.get(i).Created));
                Log.i("123", "VoiceTimeChange=" + list.get(i).VoiceTimeChange + "Created=" + list.get(i).Created + " 换后=" + ToolsClass.getStringToCal(list.get(i).Created));
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            homeChatAdapter.upData(list);
        }
    }


    /**
     * A message from a different year than now always gets a full yyyy-MM-dd HH:mm label and
     * resets the grouping anchor. Same-year messages get MM-dd HH:mm, under the same five-minute
     * rule as getHourAndMin.
     */
    private String getTime(long time) {
        Date d2 = new Date(System.currentTimeMillis());
        Date d1 = new Date(time);

        if (d2.getYear() != d1.getYear()) {
            TimestampLong = time;
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
        } else {
            if (TimestampLong != null) {
                Date date = new Date(TimestampLong);
                Date voiceDate = new Date(time);
                int minute = (int) ((voiceDate.getTime() - date.getTime()) / (1000 * 60));
                if (minute > 5) {
                    TimestampLong = time;
                    return new SimpleDateFormat("MM-dd HH:mm").format(new Date(time));
                } else {
                    return "";
                }
            } else {
                TimestampLong = time;
                return new SimpleDateFormat("MM-dd HH:mm").format(new Date(time));
            }
        }
    }

    /**
     * Returns 0 when parsing fails or yields null, so a caller cannot tell a failure from the
     * epoch.
     */
    public static long getOneTimeLong(String timeStamp) {
        String user_time = timeStamp;
        long re_time = 0;
        Log.i("getOneTimeLong", "befor user_time=" + user_time);
        user_time = ToolsClass.getStringToCal(user_time);
        Log.i("getOneTimeLong", "after user_time=" + user_time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date d1 = sdf.parse(user_time);
            if (d1 != null) {
                re_time = d1.getTime();
            }
        } catch (Exception e) {
            Log.i("getTime", "voiceTime解析出错");
        }
        return re_time;
    }

    public static String getOneTimeString(Context mContext, String timeStamp) {
        return getOneTimeString(mContext, timeStamp, false);
    }

    /**
     * Unlike getTime(String), this counts whole elapsed 24-hour periods and ignores TimestampLong;
     * the input goes through ToolsClass.getStringToCal only when isLocalTime is true.
     */
    public static String getOneTimeString(Context mContext, String timeStamp, boolean isLocalTime) {
        String user_time = timeStamp;
        String re_time = "";
        Log.i("getTime", "befor user_time=" + user_time);
        if (isLocalTime) {
            user_time = ToolsClass.getStringToCal(user_time);
            Log.i("getTime", "after user_time=" + user_time);
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d1 = new Date();
        try {
            d1 = sdf.parse(user_time);
        } catch (Exception e) {
            Log.i("getTime", "voiceTime解析出错");
        }

        long time = d1.getTime();
        long currentTime = System.currentTimeMillis();
        Date d2 = new Date(currentTime);
        int dayNumber = (int) ((currentTime - time) / (1000 * 60 * 60 * 24));//时间差

        switch (dayNumber) {
            case 0:
                // Under 24 hours ago but on a different day of the month means midnight was
                // crossed: 22:00 yesterday read at 08:00 gives dayNumber 0 but a yesterday label.
                if (d2.getDate() != d1.getDate()) {
                    re_time = mContext.getString(R.string.RecordVC_yesterday);
                } else {
                    SimpleDateFormat sdf_time = new SimpleDateFormat("HH:mm");//格式化时间
                    re_time = sdf_time.format(d1);
                }
                break;
            case 1:
                re_time = mContext.getString(R.string.RecordVC_yesterday);
                break;
            default:
                // For two or more days back, the seconds-precision full pattern is used when the
                // year differs, and MM-dd HH:mm otherwise.
                if (d2.getYear() != d1.getYear()) {
                    re_time = sdf.format(d1);
                } else {
                    SimpleDateFormat sdf_time = new SimpleDateFormat("MM-dd HH:mm");//格式化时间
                    re_time = sdf_time.format(d1);
                }
                break;
        }
        Log.i("getTime", "result=" + re_time + "  dayNumber=" + dayNumber);
        return re_time;

    }

    public static String msToDate(long milliseconds, String dateFormat) {
        Date date = new Date(milliseconds);
        // Formats with the device's default locale; an invalid dateFormat pattern makes the
        // SimpleDateFormat constructor throw IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());

        return sdf.format(date);
    }

}
