package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import cn.jpush.android.service.JPushMessageReceiver;

/**
 * Stand-in for JPush's JPushInterface (the push service is not rebuilt). The app's receiver is the
 * manifest receiver that extends JPushMessageReceiver; a new instance gets each callback on the
 * main looper, after the call that caused it returns.
 * <ul>
 * <li>init registers this install (a random registration id kept in the "jpush_stub" preferences)
 * and calls onRegister and onConnected.</li>
 * <li>setAlias/deleteAlias keep the alias the service would push to and answer
 * onAliasOperatorResult with error code 0.</li>
 * <li>A push is delivered as the SDK would: {@link #deliverNotification} shows a notification
 * styled by the default builder and calls onNotifyMessageArrived; {@link #openNotification} is the
 * user's tap (onNotifyMessageOpened); {@link #deliverMessage} calls onMessage.</li>
 * <li>clearNotificationById/clearAllNotifications cancel the push notifications shown.</li>
 * </ul>
 */
public class JPushInterface {
    private static final String CHANNEL = "jpush";
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final AtomicInteger ids = new AtomicInteger();
    private static final List<Integer> shown = new ArrayList<>();
    private static BasicPushNotificationBuilder builder;
    private static String alias;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(final Context context) {
        final String id = getRegistrationID(context);
        dispatch(context, new Callback() {
            @Override
            public void call(JPushMessageReceiver r, Context c) {
                r.onRegister(c, id);
                r.onConnected(c, true);
            }
        });
    }

    public static String getRegistrationID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("jpush_stub", Context.MODE_PRIVATE);
        String id = sp.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 18);
            sp.edit().putString("registration_id", id).apply();
        }
        return id;
    }

    public static boolean isPushStopped(Context context) {
        return false;
    }

    public static void resumePush(Context context) {
    }

    public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder b) {
        builder = b;
    }

    public static void setAlias(Context context, final int sequence, final String newAlias) {
        alias = newAlias;
        aliasResult(context, sequence, newAlias);
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
        aliasResult(context, sequence, null);
    }

    /** The alias pushes are addressed to now, or null (the stand-in's view of the service). */
    public static String getCurrentAlias() {
        return alias;
    }

    public static void clearNotificationById(Context context, int notificationId) {
        synchronized (shown) {
            shown.remove(Integer.valueOf(notificationId));
        }
        manager(context).cancel(notificationId);
    }

    public static void clearAllNotifications(Context context) {
        List<Integer> all;
        synchronized (shown) {
            all = new ArrayList<>(shown);
            shown.clear();
        }
        for (int id : all) manager(context).cancel(id);
    }

    /**
     * Stand-in: the service delivers a notification push. It is shown with the default builder's
     * icon, flags and defaults, and the receiver's onNotifyMessageArrived gets it.
     */
    public static NotificationMessage deliverNotification(Context context, String title, String content, String extrasJson) {
        final NotificationMessage message = new NotificationMessage();
        message.notificationId = ids.incrementAndGet();
        message.msgId = String.valueOf(message.notificationId);
        message.notificationTitle = title;
        message.notificationContent = content;
        message.notificationExtras = extrasJson;
        show(context, message);
        dispatch(context, new Callback() {
            @Override
            public void call(JPushMessageReceiver r, Context c) {
                r.onNotifyMessageArrived(c, message);
            }
        });
        return message;
    }

    /** Stand-in: the user taps the notification (cancelled first when the builder's flags auto-cancel). */
    public static void openNotification(Context context, final NotificationMessage message) {
        if (builder != null && (builder.notificationFlags & Notification.FLAG_AUTO_CANCEL) != 0)
            clearNotificationById(context, message.notificationId);
        dispatch(context, new Callback() {
            @Override
            public void call(JPushMessageReceiver r, Context c) {
                r.onNotifyMessageOpened(c, message);
            }
        });
    }

    /** Stand-in: the service delivers a custom message push to onMessage. */
    public static CustomMessage deliverMessage(Context context, String text, String extrasJson) {
        final CustomMessage message = new CustomMessage();
        message.messageId = String.valueOf(ids.incrementAndGet());
        message.message = text;
        message.extra = extrasJson;
        dispatch(context, new Callback() {
            @Override
            public void call(JPushMessageReceiver r, Context c) {
                r.onMessage(c, message);
            }
        });
        return message;
    }

    private static void aliasResult(Context context, int sequence, String value) {
        final JPushMessage message = new JPushMessage(sequence, value, 0);
        dispatch(context, new Callback() {
            @Override
            public void call(JPushMessageReceiver r, Context c) {
                r.onAliasOperatorResult(c, message);
            }
        });
    }

    private static void show(Context context, NotificationMessage message) {
        NotificationManager nm = manager(context);
        if (Build.VERSION.SDK_INT >= 26)
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "Push", NotificationManager.IMPORTANCE_DEFAULT));
        int icon = builder != null && builder.statusBarDrawable != 0 ? builder.statusBarDrawable
                : context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon
                : android.R.drawable.stat_notify_chat;
        Notification n = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(icon)
                .setContentTitle(message.notificationTitle)
                .setContentText(message.notificationContent)
                .setDefaults(builder != null ? builder.notificationDefaults : 0)
                .build();
        if (builder != null) n.flags |= builder.notificationFlags;
        synchronized (shown) {
            shown.add(message.notificationId);
        }
        nm.notify(message.notificationId, n);
    }

    private static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private interface Callback {
        void call(JPushMessageReceiver receiver, Context context);
    }

    /** Calls back a new instance of the app's manifest receiver on the main looper. */
    private static void dispatch(Context context, final Callback callback) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        main.post(new Runnable() {
            @Override
            public void run() {
                JPushMessageReceiver receiver = findReceiver(app);
                if (receiver != null) callback.call(receiver, app);
            }
        });
    }

    private static JPushMessageReceiver findReceiver(Context context) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        if (info.receivers == null) return null;
        for (ActivityInfo r : info.receivers) {
            try {
                Class<?> c = Class.forName(r.name, true, context.getClassLoader());
                if (JPushMessageReceiver.class.isAssignableFrom(c))
                    return (JPushMessageReceiver) c.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                // not this one
            }
        }
        return null;
    }
}
