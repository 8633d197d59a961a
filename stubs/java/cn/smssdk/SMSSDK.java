package cn.smssdk;

import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Mob's SMSSDK (the SMS service is not rebuilt: nothing is sent). Requests answer
 * every registered handler on the main looper, after the call returns.
 * <ul>
 * <li>getVerificationCode "sends" a 4-digit code to zone + phone (the system property
 * {@code stub.sms.code} fixes it) and keeps it; {@link #getSentCode} reads it, as the phone's
 * inbox would. A phone that is not 5 to 15 digits gets RESULT_ERROR with status 457, a second request
 * for the same number within a minute status 462.</li>
 * <li>submitVerificationCode completes only for the code kept for that zone + phone (status 468
 * otherwise).</li>
 * <li>getSupportedCountries hands over (event 1) a list of maps with the "zone" and "rule" keys.</li>
 * </ul>
 * Errors are Throwables whose message is JSON {"status":int,"detail":String}.
 */
public class SMSSDK {
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;
    public static final int EVENT_GET_SUPPORTED_COUNTRIES = 1;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final String CODE_PROPERTY = "stub.sms.code";

    private static final String[] ZONES = {"1", "44", "61", "65", "81", "82", "86", "852", "853", "886"};
    private static final List<EventHandler> handlers = new ArrayList<>();
    private static final Map<String, String> sentCodes = new HashMap<>();
    private static final Map<String, Long> sentAt = new HashMap<>();
    /** A number gets at most one code a minute (status 462 otherwise). */
    private static final long RESEND_MS = 60 * 1000;
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final SecureRandom random = new SecureRandom();

    public static synchronized void registerEventHandler(EventHandler handler) {
        if (handler != null && !handlers.contains(handler)) handlers.add(handler);
    }

    public static synchronized void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    public static synchronized void unregisterAllEventHandler() {
        handlers.clear();
    }

    public static void getVerificationCode(String tempCode, String country, String phone) {
        if (phone == null || !phone.matches("\\d{5,15}")) {
            answer(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, error(457, "phone number format error"));
            return;
        }
        String code = System.getProperty(CODE_PROPERTY);
        if (code == null) code = String.format("%04d", random.nextInt(10000));
        synchronized (SMSSDK.class) {
            Long last = sentAt.get(country + " " + phone);
            if (last != null && System.currentTimeMillis() - last < RESEND_MS) {
                answer(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, error(462, "request verification code too frequently"));
                return;
            }
            sentAt.put(country + " " + phone, System.currentTimeMillis());
            sentCodes.put(country + " " + phone, code);
        }
        answer(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, false);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        String sent;
        synchronized (SMSSDK.class) {
            sent = sentCodes.get(country + " " + phone);
        }
        if (sent == null || !sent.equals(code)) {
            answer(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, error(468, "verification code error"));
            return;
        }
        HashMap<String, Object> data = new HashMap<>();
        data.put("country", country);
        data.put("phone", phone);
        answer(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
    }

    public static void getSupportedCountries() {
        ArrayList<HashMap<String, Object>> list = new ArrayList<>();
        for (String zone : ZONES) {
            HashMap<String, Object> country = new HashMap<>();
            country.put("zone", zone);
            country.put("rule", "^\\d{5,15}$");
            list.add(country);
        }
        answer(EVENT_GET_SUPPORTED_COUNTRIES, RESULT_COMPLETE, list);
    }

    /** The last code "sent" to zone + phone, or null if none was. */
    public static synchronized String getSentCode(String country, String phone) {
        return sentCodes.get(country + " " + phone);
    }

    private static Throwable error(int status, String detail) {
        return new Throwable("{\"status\":" + status + ",\"detail\":\"" + detail + "\"}");
    }

    private static void answer(final int event, final int result, final Object data) {
        main.post(new Runnable() {
            @Override
            public void run() {
                List<EventHandler> now;
                synchronized (SMSSDK.class) {
                    now = new ArrayList<>(handlers);
                }
                for (EventHandler h : now) h.afterEvent(event, result, data);
            }
        });
    }
}
