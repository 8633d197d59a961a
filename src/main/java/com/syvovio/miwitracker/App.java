/*
 * Acts as the process-wide Application: onCreate prepares shared preferences, both HTTP stacks and
 * the status bar helper, registers on EventBus, and starts tracking activities. Lifecycle
 * callbacks keep currentActivity, isCurrent and the three screen flags up to date. The dialog
 * methods read them to show push, logout and safety dialogs in the foreground activity, or to stay
 * silent. Incoming call events from EventBus start a looping ringtone, vibration and a one-second
 * timeout timer, look up the caller in the cached device list and open CallActivity; later call
 * events stop all three. Crash reporting, push, MobSDK and the map SDK start only in
 * thirdPartyCompliance, which onCreate does not call.
 */
package com.syvovio.miwitracker;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.multidex.MultiDexApplication;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.common.BaiduMapSDKException;
import com.blankj.utilcode.util.LogUtils;
import com.syvovio.miwitracker.adapter.SmallBroadcastWatchAdapter;
import com.syvovio.miwitracker.event.MessageUnreadEvent;
import com.syvovio.miwitracker.helper.JCEvent;
import com.syvovio.miwitracker.model.CheckSsoModel;
import com.syvovio.miwitracker.model.DeviceListModel;
import com.syvovio.miwitracker.model.JpushModel;
import com.syvovio.miwitracker.model.ProcessRequestModel;
import com.syvovio.miwitracker.model.StateModel;
import com.syvovio.miwitracker.model.UpgradeModel;
import com.syvovio.miwitracker.net.BackendInterceptor;
import com.syvovio.miwitracker.net.BhInterceptor;
import com.syvovio.miwitracker.net.JsonCallback;
import com.syvovio.miwitracker.net.NetApi;
import com.syvovio.miwitracker.ui.activity.AppSettingActivity;
import com.syvovio.miwitracker.ui.activity.ChatSmsDetailActivity;
import com.syvovio.miwitracker.ui.activity.ChatSmsListActivity;
import com.syvovio.miwitracker.ui.activity.CommandUpgradeActivity;
import com.syvovio.miwitracker.ui.activity.DeviceInfoActivity;
import com.syvovio.miwitracker.ui.activity.FunctionSmallBroadcastActivity;
import com.syvovio.miwitracker.ui.activity.HomeChatActivity;
import com.syvovio.miwitracker.ui.activity.LoginActivity;
import com.syvovio.miwitracker.ui.activity.MainActivity;
import com.syvovio.miwitracker.ui.activity.PhotoListActivity;
import com.syvovio.miwitracker.utils.AppUtils;
import com.syvovio.miwitracker.utils.ReportInfo;
import com.syvovio.miwitracker.utils.ToastUtils;
import com.syvovio.miwitracker.view.NumChangeDialogManager;
import com.google.gson.Gson;
import com.zenrimex.cloud.duo.CallActivity;
import com.zenrimex.cloud.duo.helper.JCDuo;
import com.zenrimex.cloud.duo.helper.JCDuoEvent;
import com.mnnyang.gzuclassschedule.app.app;
import com.mob.MobSDK;
import com.tencent.bugly.crashreport.CrashReport;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.NetProvider;
import com.xiaochao.lcrapiddeveloplibrary.net.RequestHandler;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;
import com.xiaochao.lcrapiddeveloplibrary.utils.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zr.library.StatusBarManager;
import com.zr.library.config.DefaultStatusBarCompatConfig;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

public class App extends MultiDexApplication {
    /**
     * Takes the simple name of MultiDexApplication, not App, so every log line written here
     * carries the tag "MultiDexApplication".
     */
    static String TAG = MultiDexApplication.class.getSimpleName();
    /**
     * Holds the last dialog built by showDialog or showLoginOutDialog; each call replaces it.
     */
    public MaterialDialog materialDialog;
    /**
     * Shared by the positive-button branches of showDialog; each branch rebuilds it before
     * starting an activity.
     */
    private Intent jumpIntent;
    public boolean isNotifyMessageOpend;
    /**
     * Assigned in onCreate; getContext and getInstance return null before that.
     */
    private static App instance;
    /**
     * Set in onActivityResumed from the resumed activity's type and cleared in onActivityPaused.
     * showDialog reads it to post an unread event in place of a dialog.
     */
    private boolean mChatActivity = false;
    private boolean mMessageActivity = false;
    private boolean mSmsActivity = false;
    /**
     * True only between an activity's resume and its pause; the dialog methods return early while
     * it is false.
     */
    public boolean isCurrent = false;
    public boolean isFirstBind = false;
    public boolean isConnectSkip = false;
    public boolean isSkipChallenge = false;//是否跳过运动挑战
    public boolean isInFollow = false;//是否在围栏学区中，有围栏数据 关闭学区 false
    public boolean isOpenService = false;//是否去开过围栏服务 false
    public int[] followList = null;//判断学区围栏是否开启，空为没开启

    /**
     * Assigned in onCreate; every method here that reads it relies on onCreate having run first.
     */
    private SharedPref globalVariablesp;
    /**
     * Set on every activity create and resume and never cleared, so it can still point to a paused
     * or destroyed activity; isCurrent tells whether one is in front.
     */
    public Activity currentActivity;
    /**
     * Replaced each time showNumChangeDialog fires, so only the newest dialog is referenced.
     */
    private NumChangeDialogManager mNumChangeDialog;
    /**
     * Returns the App singleton itself as the Context, so it lives for the whole process.
     */
    public static Context getContext() {
        return instance;
    }
    public static App getInstance() { return instance; }

    @Override
    public void onCreate() {
        super.onCreate();

        // Must come before Utils.init(App.getContext()), which would otherwise receive null.
        instance = this;
        //初始化客户日志
        Timber.plant(new Timber.DebugTree());
        Utils.init(App.getContext());
        // Loaded before ReportInfo.init and the TestSwitch read, both of which depend on it.
        globalVariablesp = SharedPref.getInstance(getContext());
        ReportInfo.init(globalVariablesp);

        // Restores the static test switch from preferences on every start; it defaults to false
        // when never stored.
        AppSettingActivity.isTestSwitchOn = globalVariablesp.getBoolean("TestSwitch",false);
        // Registered early so that the first activity's onActivityCreated already sets
        // currentActivity.
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        app.init(getApplicationContext());

        /*初始化沉浸式状态栏*/
        StatusBarManager.getsInstance().init(new DefaultStatusBarCompatConfig());

        Log.v(TAG,"onCreate----");
        // The checkUpdate and checkAddDevice counters are reset to 0 on each process start; the
        // following log reads the value back.
        globalVariablesp.putInt("checkUpdate",0);
        Log.v(TAG,"onCreate----"+globalVariablesp.getInt("checkUpdate",0));
        globalVariablesp.putInt("checkAddDevice",0);
        // XApi clients get 30*1000 = 30000 ms connect and read timeouts, logging on, no cookie
        // jar, no handler, and an empty interceptor array; handleError returns false for every
        // error.
        XApi.registerProvider(new NetProvider() {
            @Override
            public long configConnectTimeoutMills() {
                return 30*1000;
            }

            @Override
            public long configReadTimeoutMills() {
                return 30*1000;
            }

            @Override
            public boolean configLogEnable() {
                return true;
            }

            @Override
            public CookieJar configCookie() {
                return null;
            }

            @Override
            public Interceptor[] configInterceptors() {
                return new Interceptor[0];
            }

            @Override
            public void configHttps(OkHttpClient.Builder builder) {
                // OkHttp runs application interceptors in the order they are added: BhInterceptor,
                // then BASIC logging (request line, response code and size), then
                // BackendInterceptor.
                builder.addInterceptor(new BhInterceptor("Net", true));
                HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
                httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
                builder.addInterceptor(httpLoggingInterceptor);
                builder.addInterceptor(new BackendInterceptor());
            }

            @Override
            public RequestHandler configHandler() {
                return null;
            }

            @Override
            public boolean handleError(NetError error) {
                return false;
            }
        });
        // OkHttpUtils gets its own client with BackendInterceptor alone, so requests sent through
        // it skip BhInterceptor and HTTP logging.
        OkHttpUtils.initClient(new OkHttpClient.Builder().addInterceptor(new BackendInterceptor()).build());
        // Needed for onEvent(JCEvent) to receive call events; onTerminate does not unregister it.
        EventBus.getDefault().register(this);
    }

    /**
     * Reacts to call events. CALL_ADD for a single call starts ringing and opens the call screen.
     * CALL_UPDATE with state 3, CALL_REMOVE, CALL_MISSED and PLAY_SOUND_END each stop the
     * ringtone, the timer and the vibration.
     */
    @Subscribe
    public void onEvent(JCEvent event) {
        if (event.getEventType() == JCEvent.EventType.CALL_ADD) {
            LogUtils.e(TAG,"JCEvent.EventType.CALL_ADD");
            // Only the first call item rings; when a second call arrives while one is active, the
            // size is 2 and neither the ringtone nor CallActivity is started.
            if (JCDuo.Companion.get().getCall().getCallItems().size() == 1) {
                LogUtils.e(TAG,"JCDuo.Companion.get().getCall().getCallItems().size() == 1");
                //视频来电时打开扬声器
                if (JCDuo.Companion.get().getCall().getActiveCallItem().getVideo()) {
                    JCDuo.Companion.get().getMediaDevice().enableSpeaker(true);
                }

                // Posted to the main looper, not through currentActivity, which is still null when
                // a call comes in before any activity has been created.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // stopRingTone runs first so that any earlier player, timer and vibration
                        // are released before new ones start.
                        stopRingTone();
                        startTime();
                        startVibrate();
                        playRingTone();

                        // The active call's display name holds the device serial number; it is
                        // matched against the cached device list below.
                        String deviceSerialNumber = JCDuo.Companion.get().getCall().getActiveCallItem().getDisplayName();
                        String headImage = "";
                        // When no list is stored, Gson returns null for the empty string, the loop
                        // is skipped, and headImage stays "".
                        DeviceListModel deviceListModel = new Gson().fromJson(globalVariablesp.getString("DeviceListJason", ""), DeviceListModel.class);
                        for (int i = 0; deviceListModel != null && i < deviceListModel.Items.size(); i++) {
                            LogUtils.e(TAG,"deviceListModel.Items.get(i).NickName=" + deviceListModel.Items.get(i).NickName);
                            // On a match the display name becomes the nickname, or the default
                            // baby string when the nickname is empty. The loop keeps going, so
                            // with duplicate serials the last match wins.
                            if (deviceListModel.Items.get(i).SerialNumber.equals(deviceSerialNumber)) {
                                String deviceNickName = deviceListModel.Items.get(i).NickName;
                                if (TextUtils.isEmpty(deviceNickName)) {
                                    deviceNickName = getString(R.string.RecordVC_baby);
                                }
                                JCDuo.Companion.get().getCall().getActiveCallItem().setDisplayName(deviceNickName);
                                headImage = deviceListModel.Items.get(i).Avatar;
                            }
                        }

                        // The avatar goes along as the HeadImage extra, which is "" when no device
                        // matched. FLAG_ACTIVITY_NEW_TASK is needed when the start falls back to
                        // the application context.
                        Intent intent = new Intent(App.getContext(), CallActivity.class);
                        intent.putExtra("HeadImage", headImage);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Starts from the tracked activity when one is known, otherwise from the
                        // application itself.
                        if(currentActivity != null){
                            currentActivity.startActivity(intent);
                        } else {
                            startActivity(intent);
                        }
                    }
                });
            }
        } else if (event.getEventType() == JCEvent.EventType.CALL_UPDATE) {
            // Checked because the active item can be gone by the time an update arrives.
            if (JCDuo.Companion.get().getCall().getActiveCallItem() != null) {
                LogUtils.e(TAG,"JCEvent.EventType.CALL_UPDATE,getActiveCallItem().getState() =" + JCDuo.Companion.get().getCall().getActiveCallItem().getState());
                // Only state 3 stops ringing here; any other state leaves ringtone, timer and
                // vibration running.
                if (JCDuo.Companion.get().getCall().getActiveCallItem().getState() == 3) {
                    stopRingTone();
                }
            }
        } else if (event.getEventType() == JCEvent.EventType.CALL_REMOVE) {
            // The remove, missed and playback-end branches all end in the same stopRingTone.
            stopRingTone();
            LogUtils.e(TAG,"JCEvent.EventType.CALL_REMOVE");
        } else if (event.getEventType() == JCEvent.EventType.CALL_MISSED) {
            stopRingTone();
            LogUtils.e(TAG,"JCEvent.EventType.CALL_MISSED");
        } else if (event.getEventType() == JCEvent.EventType.PLAY_SOUND_END) {
            //自动播放结束
            stopRingTone();
            LogUtils.e(TAG,"JCEvent.EventType.PLAY_SOUND_END");
        }
    }

    /**
     * Holds the looping ring player between playRingTone and stopRingTone; null when nothing is
     * ringing.
     */
    MediaPlayer mediaPlayer = null;
    /**
     * Builds a fresh looping player on each call but starts it only when the ring stream volume is
     * non-zero, so a muted phone stays silent while vibration still runs.
     */
    public void playRingTone() {
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(App.getContext(), R.raw.voice_ring);
            mediaPlayer.setLooping(true);
        } else {
            // The old player is reset before the field is replaced by a new instance.
            mediaPlayer.reset();
            mediaPlayer = MediaPlayer.create(App.getContext(), R.raw.voice_ring);
            mediaPlayer.setLooping(true);
        }
        //判断声音
        AudioManager audioManager = (AudioManager) App.getContext().getSystemService(Context.AUDIO_SERVICE);
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        if (volume != 0) {
            mediaPlayer.start();
        }
    }

    /**
     * One call stops all three ring effects: the player is stopped, released and nulled, then the
     * timer and the vibrator.
     */
    public void stopRingTone() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        stopTime();
        stopViberate();
    }

    /**
     * Holds the timeout timer of the current ring; stopTime cancels it and sets it to null.
     */
    private Timer timer;
    int timeCount = 0;
    /**
     * Ticks every 1000 ms starting at once, with timeCount counting from 0. The run that sees
     * timeCount 50, about 50 s in, posts a JCDuoEvent TimeOut, and every later tick posts one
     * again until stopTime cancels the timer.
     */
    public void startTime() {
        timeCount = 0;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                LogUtils.e(TAG,"Timer() run():"+timeCount);
                // Runs on the Timer's own thread, so the TimeOut event is posted from there, not
                // from the main thread.
                if (timeCount >= 50) {

                    EventBus.getDefault().post(new JCDuoEvent(new JCDuoEvent.TimeOut(0)));
                }

                timeCount++;
            }
        }, 0, 1000);
    }

    public void stopTime() {
        try {
            if (timer != null) {
                // cancel stops future runs and purge drops the cancelled task. Nulling lets the
                // next startTime build a new Timer, since a cancelled Timer cannot be scheduled
                // again.
                timer.cancel();
                timer.purge();
                timer = null;
                LogUtils.e(TAG,"stopTime");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A one-shot Timer fires once after 1000 ms. The dialog is built on the UI thread through
     * runOnUiThread, and the content text is set after showDialog.
     */
    public void showNumChangeDialog(final String title, final String content){
        Timer timer;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // If no activity is known when the delay ends, nothing is shown and nothing is
                // retried.
                if(currentActivity == null){
                    return;
                }
                currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mNumChangeDialog = new NumChangeDialogManager(currentActivity);
                        mNumChangeDialog.showDialog();
                        mNumChangeDialog.setContent(content);
                    }
                });
                // getData(true) is called directly on the timer thread, outside the runOnUiThread
                // block, and only when MainActivity is the tracked activity.
                if(currentActivity instanceof MainActivity)
                {
                    ((MainActivity)currentActivity).getData(true);
                }
            }
        }, 1000);
    }


    Vibrator vibrator = null;

    public void startVibrate() {
        if (vibrator == null) {
            // The system Vibrator is fetched lazily and dropped again in stopViberate.
            vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        }

        long[] pattern = {1000, 1400};   //停1000ms，再震1400ms
        // Repeat index 0 restarts the pattern from its first entry, so the 2400 ms cycle loops
        // until stopViberate cancels it.
        vibrator.vibrate(pattern, 0);    //震动
    }

    /**
     * Cancels the looping pattern; the next startVibrate fetches the service again.
     */
    private void stopViberate(){
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }
    /**
     *
     * @see ActivityLifecycleCallbacks, 用于监听应用程序的所有Activity对应生命周期执行情况。
     */
    Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new ActivityLifecycleCallbacks() {
        // Setting currentActivity on create lets callers find an activity before its first resume,
        // though isCurrent stays false until then.
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            currentActivity = activity;

        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            //获得当前activity
            currentActivity = activity;
            // MainActivity counts as a chat screen as well as HomeChatActivity, so chat pushes are
            // not shown as dialogs on either.
            mChatActivity = (activity instanceof HomeChatActivity || activity instanceof MainActivity);
            mMessageActivity = activity instanceof FunctionSmallBroadcastActivity;
            mSmsActivity = activity instanceof ChatSmsListActivity || activity instanceof ChatSmsDetailActivity;

            isCurrent = true;

            // Whenever a token is stored, every resume of any activity copies it into
            // Constant.User.Token and runs checkLogin, which is one network check per resume.
            if(!globalVariablesp.getString("Access_Token","").equals("")){
                Constant.User.Token = globalVariablesp.getString("Access_Token","");
                checkLogin();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // While one activity has paused and the next has not yet resumed, isCurrent is false
            // and the dialog methods return without showing anything.
            isCurrent = false;

            mChatActivity = false;
            mMessageActivity = false;
            mSmsActivity = false;
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };
    /**
     * 根据pid获取进程名
     */
    private static String getProcessName(int pid) {
        // Reads the first line of /proc/<pid>/cmdline; on any error it returns null and the reader
        // is still closed.
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                // trim removes leading and trailing characters up to space, including the NUL
                // bytes that end cmdline entries.
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            // The close runs in finally, so the file is closed whether readLine succeeded or
            // threw.
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }



    /**
     * Android calls onTerminate only in emulated process environments, so this cleanup does not
     * run on production devices.
     */
    @Override
    public void onTerminate() {
        // Unregistering first means no further lifecycle callback touches currentActivity while
        // the ring effects are being stopped.
        unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        stopRingTone();
        super.onTerminate();
    }
    /**
     * Shows a forced-logout dialog whose only button clears the notification, logs out the call
     * client, deletes the push alias, clears preferences and restarts at LoginActivity.
     */
    public void showLoginOutDialog(final String title, final int notificationId) {

        // It needs a known activity that is currently in the foreground; otherwise the call does
        // nothing.
        if(currentActivity == null){
           return;
        }
        if(!isCurrent)
        {
            return;
        }
        try {
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Built on the UI thread; the dialog has no negative button and cannot be
                    // dismissed by back or by an outside touch, so confirming is the only way out.
                    materialDialog = new MaterialDialog.Builder(currentActivity)
                            .content(title)
                            .contentColor(App.getContext().getResources().getColor(R.color.color_black_deep))
                            .canceledOnTouchOutside(false)
                            .cancelable(false)
                            .positiveText(R.string.App_Confirm)
                            .positiveColor(App.getContext().getResources().getColor(R.color.colorAccent))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                    // stopJPush runs before customClear, while the alias sequence
                                    // and preferences are still in memory.
                                    JPushInterface.clearNotificationById(App.getContext(), notificationId);
                                    JCDuo.Companion.get().getClient().logout();
                                    App.getInstance().stopJPush();
                                    SharedPref.getInstance(App.getContext()).customClear();
                                    Intent mIntent = new Intent(App.getContext(), LoginActivity.class);
                                    mIntent.putExtra("Type", "LoginOut");
                                    // NEW_TASK with CLEAR_TASK drops every activity in the task,
                                    // so back cannot return to a logged-in screen.
                                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    currentActivity.startActivity(mIntent);


                                }
                            })
                            .build();
                    // show can throw while the activity window is going away; the exception is
                    // logged and the dialog is skipped.
                    try {
                        materialDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }
    /**
     * Holds the latest tip dialog; each button dismisses whatever it references at click time.
     */
    public AlertDialog tipDialog;
    /**
     * Routes a push message to an in-app reaction. If the user is already on the screen the
     * message belongs to, only an unread event is posted and the notification is cleared, with no
     * dialog. The chat screens take DataType 2 and 13, the broadcast screen takes 1 and 3, and the
     * SMS screens take 8. Nothing is shown when no activity is known or none is in the
     * foreground.
     */
    public void showDialog(final String title, final int notificationId, final JpushModel jpushModel) {
        if(currentActivity == null){
            return;
        }
        if(!isCurrent)
        {
            return;
        }
        if(mChatActivity&&(jpushModel.DataType.equals("2")||jpushModel.DataType.equals("13")))
        {
            BusProvider.getBus().post(new MessageUnreadEvent(0));
            JPushInterface.clearNotificationById(getApplicationContext(), notificationId);
            return;
        }
        // DataType 1 maps to unread code 1 and DataType 3 to code 2; the positive button below
        // posts the same codes.
        if(mMessageActivity&&(jpushModel.DataType.equals("1")||jpushModel.DataType.equals("3")))
        {
            if(jpushModel.DataType.equals("1"))
            {
                BusProvider.getBus().post(new MessageUnreadEvent(1));
            }else if(jpushModel.DataType.equals("3")){
                BusProvider.getBus().post(new MessageUnreadEvent(2));
            }
            JPushInterface.clearNotificationById(getApplicationContext(), notificationId);

            return;
        }
        // The SMS screens use unread code 7, the same code the "8" branch below posts after
        // opening the list.
        if(mSmsActivity&&jpushModel.DataType.equals("8")){
            BusProvider.getBus().post(new MessageUnreadEvent(7));
            JPushInterface.clearNotificationById(getApplicationContext(), notificationId);
            return;
        }
        try {

            // All dialog work happens on the UI thread. The NumberFormatException catch below
            // therefore does not cover the parses done in button handlers.
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Types such as "201", "203" and "205" go to showTipDialog, while "2" does
                    // not, because "2".startsWith("20") is false.
                    if (jpushModel.DataType.startsWith("20")){
                        showTipDialog(jpushModel,title);
                    }else {
                        // Back can dismiss this dialog but an outside touch cannot. A join request
                        // (DataType 3, Status 1) gets agree and refuse labels; every other push
                        // gets confirm and cancel.
                        materialDialog = new MaterialDialog.Builder(currentActivity)
                                .content(title)
                                .contentColor(App.getContext().getResources().getColor(R.color.color_black_deep))
                                .canceledOnTouchOutside(false)
                                .positiveText((jpushModel.DataType.equals("3") && jpushModel.Status.equals("1")) ? "同意" : getString(R.string.App_Confirm) + "")
                                .negativeText((jpushModel.DataType.equals("3") && jpushModel.Status.equals("1")) ? "拒绝" : getString(R.string.App_Cancel) + "")
                                .positiveColor(App.getContext().getResources().getColor(R.color.colorAccent))
                                .negativeColor(App.getContext().getResources().getColor(R.color.colorAccent))
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // Cancel clears all push notifications, not only
                                        // notificationId.
                                        JPushInterface.clearAllNotifications(App.getContext());
                                        // "拒绝" of a join request refuses it (TypeId 2), as "同意" agrees.
                                        if (jpushModel.DataType.equals("3") && jpushModel.Status.equals("1")) {
                                            ProcessRequestModel refuse = new ProcessRequestModel();
                                            // A non-numeric RequestID throws here at click time on
                                            // the UI thread.
                                            refuse.RequestId = Integer.parseInt(jpushModel.RequestID);
                                            refuse.TypeId = 2;
                                            SmallBroadcastWatchAdapter.process_extern(globalVariablesp.getString("Access_Token", ""), refuse);
                                        }
                                    }
                                })
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                        // After clearing all notifications, the action depends on
                                        // DataType; a type without a case, such as "201", only has
                                        // its notifications cleared.
                                        JPushInterface.clearAllNotifications(App.getContext());
                                        switch (jpushModel.DataType) {
                                            // "12" shares the unread code 1 of "1" and opens no
                                            // screen.
                                            case "1":
                                            case "12":
                                                BusProvider.getBus().post(new MessageUnreadEvent(1));
                                                break;
                                            case "2":
                                                // Opens the chat screen for the device; DeviceID is
                                                // parsed to an int extra and the IMEI goes along
                                                // with it.
                                                jumpIntent = new Intent(App.getContext(), HomeChatActivity.class);
                                                jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                jumpIntent.putExtra("jump_intent", true);
                                                jumpIntent.putExtra("jump_DeviceID", Integer.parseInt(jpushModel.DeviceID));
                                                jumpIntent.putExtra("jump_imei", jpushModel.IMEI);

                                                currentActivity.startActivity(jumpIntent);

                                                //消除极光谁要语音红点提示
                                                BusProvider.getBus().post(new MessageUnreadEvent(0));

                                                break;
                                            case "3":
                                                // Code 2 is always posted first. Status 2 or 3 stop
                                                // there, and Status 2 also refreshes the selector
                                                // when MainActivity is tracked. Status 1 agrees with
                                                // TypeId 1, and any other status opens the broadcast
                                                // screen with jump 0.
                                                BusProvider.getBus().post(new MessageUnreadEvent(2));
                                                LogUtils.e("jpushModel.IMEI----L" + jpushModel.IMEI);
                                                if (jpushModel.Status.equals("2") || jpushModel.Status.equals("3")) {
                                                    if (jpushModel.Status.equals("2") && currentActivity instanceof MainActivity) {
                                                        ((MainActivity)currentActivity).init_selector_data(jpushModel.DeviceID);
                                                    }
                                                    break;
                                                }
                                                //如果状态为已同意，直接发送进入守护模式
                                                if (jpushModel.Status.equals("1")) {
                                                    ProcessRequestModel mProcessRequestModel = new ProcessRequestModel();
                                                    mProcessRequestModel.RequestId = Integer.parseInt(jpushModel.RequestID);//该条记录的ID
                                                    mProcessRequestModel.TypeId = 1;

                                                    SmallBroadcastWatchAdapter.process_extern(globalVariablesp.getString("Access_Token", ""), mProcessRequestModel);

                                                } else {
                                                    jumpIntent = new Intent(App.getContext(), FunctionSmallBroadcastActivity.class);
                                                    jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    jumpIntent.putExtra("jump_imei", jpushModel.IMEI);
                                                    jumpIntent.putExtra("jump_DeviceID", Integer.parseInt(jpushModel.DeviceID));
                                                    jumpIntent.putExtra("jump", 0);

                                                    currentActivity.startActivity(jumpIntent);

                                                }
                                                break;
                                            case "114":
                                                // Opens the command upgrade screen with the command
                                                // name and code, the device Id and an UpgradeModel
                                                // built from the current and new versions.
                                                jumpIntent = new Intent(App.getContext(), CommandUpgradeActivity.class);
                                                jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                jumpIntent.putExtra("CmdName", jpushModel.CmdName);
                                                jumpIntent.putExtra("CmdCode", jpushModel.CmdCode);
                                                jumpIntent.putExtra("Id", Integer.valueOf(jpushModel.DeviceID));
                                                UpgradeModel upgradeModel = new UpgradeModel();
                                                upgradeModel.currentVersion = jpushModel.Version;
                                                upgradeModel.latestVersion = jpushModel.NewVersion;
                                                // Passing UpgradeModel as an extra compiles only
                                                // because it is Serializable or Parcelable.
                                                jumpIntent.putExtra("UpgradeModel", upgradeModel);

                                                currentActivity.startActivity(jumpIntent);
                                                break;
                                            case "8"://短信
                                                jumpIntent = new Intent(App.getContext(), ChatSmsListActivity.class);
                                                jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                jumpIntent.putExtra("jump_intent", true);
                                                jumpIntent.putExtra("jump_imei", jpushModel.IMEI);
                                                // Here DeviceID goes in as a String, while the chat
                                                // branches put it in as an int, so the SMS list must
                                                // read it as a string extra.
                                                jumpIntent.putExtra("jump_DeviceID", jpushModel.DeviceID);

                                                currentActivity.startActivity(jumpIntent);

                                                //消除极光短信红点提示
                                                BusProvider.getBus().post(new MessageUnreadEvent(7));

                                                break;
                                            case "4":
                                                jumpIntent = new Intent(App.getContext(), PhotoListActivity.class);
                                                jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                // The photo list receives the IMEI under the
                                                // SerialNumber key.
                                                jumpIntent.putExtra("SerialNumber", jpushModel.IMEI);
                                                currentActivity.startActivity(jumpIntent);

                                                //取消相册消息事件
                                                BusProvider.getBus().post(new MessageUnreadEvent(3));
                                                break;
                                            case "13":
                                                jumpIntent = new Intent(App.getContext(), HomeChatActivity.class);
                                                jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                jumpIntent.putExtra("jump_intent", true);
                                                jumpIntent.putExtra("jump_DeviceID", Integer.parseInt(jpushModel.DeviceID));
                                                jumpIntent.putExtra("jump_imei", jpushModel.IMEI);
                                                // T "3" selects HomeChatActivity extra 2 and T "6"
                                                // selects 1; any other T leaves the extra out, and
                                                // the receiver's default applies.
                                                if (jpushModel.T.equals("3")) {
                                                    jumpIntent.putExtra("HomeChatActivity", 2);
                                                } else if (jpushModel.T.equals("6")) {
                                                    jumpIntent.putExtra("HomeChatActivity", 1);
                                                }
                                                currentActivity.startActivity(jumpIntent);

                                                //取消极光谁要语音红点提示
                                                BusProvider.getBus().post(new MessageUnreadEvent(0));

                                                break;

                                        }


                                    }
                                })
                                .build();
                        try {
                            materialDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }





                }
            });

        } catch (Resources.NotFoundException e) {
            // Only the posting step can land here; see the note on the runOnUiThread call above.
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs on the UI thread from showDialog with currentActivity non-null. It picks one of three
     * fixed titles by DataType (201, 205, anything else) and shows a custom layout, with only the
     * acknowledge row for 203 and the call and close row for any other type.
     */
    public void showTipDialog(JpushModel model, String msg) {
        Log.d(TAG, "showTipDialog: type: " + model.DataType + " msg: " + msg);
        //弹出提示对话框
        String title;
        switch (model.DataType) {
            case "201":
                title = "危险提醒";
                break;
            case "205":
                title = "户外跟随警示";
                break;
            default:
                title = "安全提醒";
                break;
        }
        // Inflating with a null parent drops the root's layout params, which is why the size is
        // set on the window after show.
        View dialog = LayoutInflater.from(currentActivity).inflate(R.layout.dialog_safe_fence_tip, null);
        Button btnToCall = dialog.findViewById(R.id.btn_to_call);
        Button btnClose = dialog.findViewById(R.id.btn_close);
        Button btnKnow = dialog.findViewById(R.id.btn_know);
        LinearLayout lineCall = dialog.findViewById(R.id.line_call);
        LinearLayout lineKnow = dialog.findViewById(R.id.line_know);
        if (model.DataType.equals("203")) {
            lineKnow.setVisibility(View.VISIBLE);
            lineCall.setVisibility(View.GONE);
        } else {
            lineKnow.setVisibility(View.GONE);
            lineCall.setVisibility(View.VISIBLE);
        }
        TextView tvContent = dialog.findViewById(R.id.tv_content);
        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        tvContent.setText(msg);
        tvTitle.setText(title);
        btnToCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //去打电话
                if (tipDialog != null) {
                    tipDialog.dismiss();
                }
                // The dialog is dismissed before toCall, which may open a dialog or the dialer of
                // its own.
                toCall(model.DeviceID);
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消
                if (tipDialog != null) {
                    tipDialog.dismiss();
                }
            }
        });
        btnKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //我知道了
                if (tipDialog != null) {
                    tipDialog.dismiss();
                }
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
        builder.setView(dialog);
        // Each call replaces tipDialog, so a dialog shown earlier loses its reference but stays on
        // screen until dismissed.
        tipDialog = builder.create();
        tipDialog.setCanceledOnTouchOutside(false);
        // Background and size are applied only after show(), once the window exists; 310 x 220 dp
        // are converted to pixels with MainActivity.dp2px.
        tipDialog.show();
        tipDialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_mk_dialog_root);
        tipDialog.getWindow().setLayout(MainActivity.dp2px(currentActivity, 310), MainActivity.dp2px(currentActivity, 220));
    }

    public void toCall(String deviceId) {
        // A non-numeric deviceId throws here; a device missing from the cache leaves mainPhone ""
        // and leads to the no-SIM dialog.
        DeviceListModel.ItemsBean selectDevice = getCachedDevice(Integer.parseInt(deviceId));
        String mainPhone = "";
        boolean isOnline = true;
        if (selectDevice != null) {
            // IllegalSim devices are dialed on MainPhone and all others on Sim.
            if (selectDevice.IllegalSim) {
                mainPhone = selectDevice.MainPhone;
            } else {
                mainPhone = selectDevice.Sim;
            }
            isOnline = selectDevice.isOnline();
        }
        // null, "" and the literal text "null" all count as no number; the dialog offers to open
        // DeviceInfoActivity.
        if (mainPhone == null || mainPhone.isEmpty() || mainPhone.equals("null")) {
            new MaterialDialog.Builder(currentActivity)
                    .content(R.string.HealthVC_NoSIMCard)
                    .positiveText(R.string.App_Confirm)
                    .negativeText(R.string.App_Cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Router.newIntent(currentActivity).to(DeviceInfoActivity.class).launch();
                        }
                    }).show();
        } else {
            // Checked in order: phone network first, then whether the device is online, and only
            // then the dialer.
            if (!AppUtils.isNetworkConnected(App.this)) {
                ToastUtils.makeText(App.this, R.string.App_Tips_NetWorkFailed, Toast.LENGTH_SHORT).show();
            } else if (!isOnline) {
                // selectDevice is non-null here, since a non-empty number can only come from a
                // cached device.
                ToastUtils.makeText(App.this, selectDevice.IllegalSim ? R.string.App_Tips_NetWorkFailed_Dev_Miaoka : R.string.App_Tips_NetWorkFailed_Dev, Toast.LENGTH_SHORT).show();
            } else {
                // ACTION_DIAL opens the dialer with the number filled in without placing the call;
                // NEW_TASK is needed because it starts from the application context.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mainPhone));
                dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(dialIntent);
            }
        }
    }


    /**
     * Parses the stored device list JSON on every call and returns the first item whose Id
     * matches; it returns null when nothing is stored or nothing matches.
     */
    public DeviceListModel.ItemsBean getCachedDevice(int id) {
        Gson gson = new Gson();
        DeviceListModel deviceListModel = gson.fromJson(globalVariablesp.getString("DeviceListJason", ""), DeviceListModel.class);
        if (deviceListModel == null) {
            return null;
        }
        // Same cache key, DeviceListJason, as the incoming-call lookup, but this lookup matches on
        // Id rather than SerialNumber.
        for (DeviceListModel.ItemsBean ibean : deviceListModel.Items) {
            if (ibean.Id == id) {
                return ibean;
            }
        }
        return null;
    }



    /**
     * JPush
     */
    public int sequence = 1;

    /**
     * sequence starts at 1 and is incremented for each alias action, so every request gets its own
     * id. Push is resumed if stopped and the notification builder is set, each with failures
     * swallowed so the alias is still set.
     */
    public void initJPush(String alias) {
        try {
            if (JPushInterface.isPushStopped(getApplicationContext())) {
                JPushInterface.resumePush(getApplicationContext());
            }
        } catch (Exception e) {
        }
        try {
            setJpushNotification();
        } catch (Exception e) {
        }
        TagAliasOperatorHelper tagAliasOperatorHelper = TagAliasOperatorHelper.getInstance();
        // ACTION_SET binds this device's push registration to the given alias, for example "U42".
        tagAliasOperatorHelper.putAliasAction(getApplicationContext(), sequence++, TagAliasOperatorHelper.ACTION_SET, alias);
        Log.i("JPush", "Alias=" + alias);
    }

    public void setJpushNotification() {
        BasicPushNotificationBuilder notificationBuilder = new BasicPushNotificationBuilder(this);
        // 小图标，状态栏的小图标
        notificationBuilder.statusBarDrawable = R.mipmap.logo;
        // 点击通知后自动清除
        notificationBuilder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
        //设置通知震动和呼吸灯
        notificationBuilder.notificationDefaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        // Becomes the builder for pushes that name no custom builder: logo icon, auto-cancel on
        // tap, default vibration and lights.
        JPushInterface.setDefaultPushNotificationBuilder(notificationBuilder);
    }

    /**
     * 取消推送极光消息
     */
    public void stopJPush() {
        try {
            TagAliasOperatorHelper tagAliasOperatorHelper = TagAliasOperatorHelper.getInstance();
            // ACTION_DELETE with a null alias removes the alias; failures are only logged.
            tagAliasOperatorHelper.putAliasAction(getApplicationContext(), sequence++, TagAliasOperatorHelper.ACTION_DELETE, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A user login registers "U" plus UserId and a device login "D" plus Id, so UserId 42 gives
     * "U42". Any other LoginType registers no alias.
     */
    public void setPush() {
        if (globalVariablesp.getInt("LoginType", 0) == Constant.LoginType_User) {
            try {
                initJPush("U" + globalVariablesp.getInt("UserId", 0));
            } catch (Exception e) {
            }
        } else if (globalVariablesp.getInt("LoginType", 0) == Constant.LoginType_Device) {
            try {
                initJPush("D" + globalVariablesp.getInt("Id", 0));
            } catch (Exception e) {
            }
        }
    }

    public void checkLogin(){
        CheckSsoModel checkSsoModel = new CheckSsoModel();
        // Uses the stored registration id and falls back to asking JPush when it is empty; UserId
        // defaults to -1 when absent.
        checkSsoModel.RegId = globalVariablesp.getString("JPUSH_REGISTRATION_ID", "");
        if (checkSsoModel.RegId.isEmpty()) {
            checkSsoModel.RegId = JPushInterface.getRegistrationID(App.getContext());
        }
        checkSsoModel.UserId = SharedPref.getInstance(App.getContext()).getInt("UserId", -1);
        NetApi.CheckSso(checkSsoModel, new JsonCallback<StateModel>() {
            @Override
            public void onResponse(StateModel response, int id) {
                Log.v("LoginActivityTAG","response.State"+response.State);
                // State -1 performs the same logout as the logout dialog without asking, but
                // clears every notification and starts LoginActivity from the application context;
                // any other state, or a failed request, changes nothing.
                if (response.State == -1) {


                    JPushInterface.clearAllNotifications(App.getContext());
                    JCDuo.Companion.get().getClient().logout();
                    App.getInstance().stopJPush();
                    SharedPref.getInstance(App.getContext()).customClear();
                    Intent mIntent = new Intent(App.getContext(), LoginActivity.class);
                    mIntent.putExtra("Type", "LoginOut");
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    App.getContext().startActivity(mIntent);
                }
            }

            @Override
            public void onFail(Call call, Exception e, int id) {

            }
        });

    }
    public void thirdPartyCompliance(){
        // Starts crash reporting, MobSDK, data collection, push and the map SDK in sequence, with
        // each consent flag set before its SDK is initialised.
        Context context = getApplicationContext();
        // 获取当前包名
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = getProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Crash reports upload only from the main process: the name equals the package name, or is
        // unknown (null). A process named "<package>:push" gives false.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // 初始化Bugly
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", true, strategy);

        // The privacy grant is submitted before MobSDK.init, which depends on it.
        MobSDK.submitPolicyGrantResult(true, null);
        MobSDK.init(this);

        JCollectionAuth.setAuth(getApplicationContext(), true);


        //极光推送
        JPushInterface.setDebugMode(true);
        // JCollectionAuth.setAuth is called just above, before JPush is initialised.
        JPushInterface.init(getApplicationContext());
        // The registration id can still be empty right after init; here it is only logged, and
        // checkLogin asks for it again when needed.
        String registrationID = JPushInterface.getRegistrationID(getApplicationContext());
        Log.v(TAG,"JPushInterface.getRegistrationID: " + registrationID);
        initJpushChannel();

        Log.d(TAG, "thirdPartyCompliance: ");

        // Both privacy agreements must be set before SDKInitializer.initialize; coordinates are
        // then set to GCJ02.
        SDKInitializer.setAgreePrivacy(this,true);
        LocationClient.setAgreePrivacy(true);
        /*初始化百度地图*/
        try {
            // An initialisation failure of the map SDK is only logged, and the app keeps starting.
            SDKInitializer.initialize(this);
            SDKInitializer.setCoordType(CoordType.GCJ02);
        } catch (BaiduMapSDKException e) {
            e.printStackTrace();
        }
    }

    /**
     * 极光推送：初始化用户通知分类
     */
    private void initJpushChannel() {
        // Notification channels exist only on API 26 and above; older versions skip this method
        // entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager != null) {

                // On devices whose Build.BRAND matches the brand in this check, only the account
                // and device channels are created; all other devices get the call and message
                // channels too.
                if (!"xiaomi".equalsIgnoreCase(Build.BRAND)) {
                    //来电提醒
                    NotificationChannel notificationChannel = new NotificationChannel("109016", getString(R.string.channel_call), NotificationManager.IMPORTANCE_HIGH);
                    // The call channel plays raw voice_ring through an android.resource URI with
                    // null AudioAttributes, so the platform's default notification attributes
                    // apply.
                    notificationChannel.setDescription(getString(R.string.channel_call_desc));
                    //通知呼吸灯，需硬件支持
                    notificationChannel.enableLights(true);
                    //设置震动
                    notificationChannel.enableVibration(true);
                    //自定义铃声
                    notificationChannel.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.voice_ring), null);
                    notificationManager.createNotificationChannel(notificationChannel);

                    //消息提醒
                    NotificationChannel notificationmsgChannel = new NotificationChannel("109017", getString(R.string.channel_msg), NotificationManager.IMPORTANCE_HIGH);
                    notificationmsgChannel.setDescription(getString(R.string.channel_msg_desc));
                    notificationmsgChannel.enableLights(true);
                    notificationmsgChannel.enableVibration(true);

                    notificationManager.createNotificationChannel(notificationmsgChannel);
                }


                //账号安全
                NotificationChannel notificationAccountChannel = new NotificationChannel("109019", getString(R.string.channel_account), NotificationManager.IMPORTANCE_HIGH);
                // Recreating a channel with an existing id does not change its importance or
                // sound, so these settings apply only the first time the channel is created.
                notificationAccountChannel.setDescription(getString(R.string.channel_account_desc));
                notificationAccountChannel.enableLights(true);
                notificationAccountChannel.enableVibration(true);

                notificationManager.createNotificationChannel(notificationAccountChannel);

                //设备安全
                NotificationChannel notificationDevChannel = new NotificationChannel("109020", getString(R.string.channel_dev), NotificationManager.IMPORTANCE_HIGH);
                notificationDevChannel.setDescription(getString(R.string.channel_dev_desc));
                notificationDevChannel.enableLights(true);
                notificationDevChannel.enableVibration(true);

                notificationManager.createNotificationChannel(notificationDevChannel);


            }
        }
    }
}
