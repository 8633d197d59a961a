package cn.smssdk;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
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
 * {@code stub.sms.code} fixes it): it hands the code to the backend at the system property
 * {@code miwitracker.backend} (POST /sms/code), which checks the codes the app's requests carry, as the
 * real service holds the codes its server asks about; then it keeps the code, which
 * {@link #getSentCode} reads as the phone's inbox would, and answers. A phone that is not 5 to 15 digits gets RESULT_ERROR with status 457, a second request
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
    public static final String BACKEND_PROPERTY = "miwitracker.backend";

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

    public static void getVerificationCode(String tempCode, final String country, final String phone) {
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
        }
        final String sent = code;
        new Thread(new Runnable() {
            @Override
            public void run() {
                handToBackend(country, phone, sent);
                synchronized (SMSSDK.class) {
                    sentCodes.put(country + " " + phone, sent);
                }
                answer(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, false);
            }
        }, "sms-stand-in").start();
    }

    /** Hands the code to the backend that checks it; with no backend set, or one that is down, nothing is handed. */
    private static void handToBackend(String country, String phone, String code) {
        String backend = System.getProperty(BACKEND_PROPERTY, "");
        if (backend.isEmpty()) return;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(backend + "/sms/code").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            c.getOutputStream().write(("{\"zone\":\"" + country + "\",\"phone\":\"" + phone + "\",\"code\":\"" + code + "\"}")
                    .getBytes(StandardCharsets.UTF_8));
            c.getInputStream().close();
        } catch (IOException e) {
            // the backend is unreachable: its register or reset request fails as well
        }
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
