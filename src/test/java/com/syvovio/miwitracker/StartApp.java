package com.syvovio.miwitracker;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.syvovio.miwitracker.net.BackendInterceptor;
import com.syvovio.miwitracker.ui.activity.ShowActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README): launches the launcher ShowActivity under App with the backend stand-in
 * running and the "miwitracker.backend" setting pointing at it, follows the splash to the screen it
 * reaches, prints that screen's visible texts and writes its screenshot to target/start/.
 * Options (system properties):
 *   start.credentials=account:password  stored credentials of a returning user (auto-login)
 *   start.steps=a;b=text;...             then on the screen reached: click the view with id a, type
 *                                        text into the view with id b; each step prints the screen
 *                                        again (and the latest toast) and writes a screenshot.
 *                                        A name that is no id names the view showing that text;
 *                                        menu:n taps item n of the toolbar's menu (from 0);
 *                                        wait:n lets n seconds pass.
 * Without start.credentials it is a first run: no stored account and no consent yet.
 * Between steps it does Android's part: a user who allows every permission asked, results handed
 * back to the screen below, the app's services created, started and stopped, and intents for
 * other apps printed (the screen stays). The stand-in's requests are printed with each step.
 * The report is also written to target/start/report.txt.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** For each screen of the stack, the request code it was started with (-1: no result asked). */
    private final List<Integer> requestCodes = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /** What happened since the last report: Android's part and the stand-in's requests, in order. */
    private final List<String> happened = Collections.synchronizedList(new ArrayList<>());
    private final StringBuilder out = new StringBuilder();
    private int shot;
    private int startId;

    private void print(String line) {
        System.out.println(line);
        out.append(line).append('\n');
    }

    @Test
    public void start() throws Exception {
        System.setOut(new PrintStream(System.out, true) {
            @Override
            public void println(String line) {
                super.println(line);
                if (line != null && line.startsWith("[backend] ")) happened.add("stand-in: " + line.substring(10));
            }
        });
        print("backend stand-in: " + System.getProperty(BackendInterceptor.PROPERTY));
        String credentials = System.getProperty("start.credentials", "");
        if (credentials.contains(":")) {
            String[] c = credentials.split(":", 2);
            prefs().edit().putString("LoginName", c[0]).putString("LoginMima", c[1])
                    .putBoolean("IsAgree", true).commit();
        }
        stack.add(Robolectric.buildActivity(ShowActivity.class).setup());
        requestCodes.add(-1);
        report("launcher");
        settle(3500);
        follow();
        report("reached");
        String steps = System.getProperty("start.steps", "");
        for (String step : steps.isEmpty() ? new String[0] : steps.split(";")) {
            String[] s = step.split("=", 2);
            String name = s[0].trim();
            android.view.Menu menu = shadowOf(top()).getOptionsMenu();
            View v = name.matches("(menu|wait):\\d+") ? null : find(name);
            if (name.startsWith("menu:") && menu != null) {
                menu.performIdentifierAction(menu.getItem(Integer.parseInt(name.substring(5))).getItemId(), 0);
            } else if (name.startsWith("wait:")) {
                settle(Integer.parseInt(name.substring(5)) * 1000L);
            } else if (v == null) {
                print("no view " + name + " on " + top().getClass().getSimpleName());
                continue;
            } else if (s.length == 2) {
                ((EditText) v).setText(s[1]);
            } else {
                tap(v);
            }
            settle(1500);
            follow();
            report(step);
        }
        Files.write(new File("target/start/report.txt").toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /**
     * The view a step names: by id, else by the text it shows; in the shown dialogs (latest first),
     * then the screen; a view on screen before one scrolled or paged away.
     */
    private View find(String name) {
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
        List<View> roots = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) roots.add(0, d.getWindow().getDecorView());
        roots.add(top().getWindow().getDecorView());
        List<Predicate<View>> tests = new ArrayList<>();
        if (id != 0) tests.add(v -> v.getId() == id);
        tests.add(v -> v instanceof android.widget.TextView && name.equals(((android.widget.TextView) v).getText().toString()));
        for (Predicate<View> test : tests) {
            for (boolean onScreen : new boolean[]{true, false}) {
                for (View root : roots) {
                    View v = first(root, onScreen ? test.and(x -> x.getGlobalVisibleRect(new android.graphics.Rect())) : test);
                    if (v != null) return v;
                }
            }
        }
        return null;
    }

    private static View first(View v, Predicate<View> test) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (test.test(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = first(((ViewGroup) v).getChildAt(i), test);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the view as a finger does: the view or the row holding it, or its item of a list or grid. */
    private static void tap(View v) {
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            if (c.getParent() instanceof AdapterView && !c.isClickable()) {
                AdapterView<?> list = (AdapterView<?>) c.getParent();
                int position = list.getPositionForView(c);
                list.performItemClick(c, position, list.getItemIdAtPosition(position));
                settle(50);
                return;
            }
            if (c.isClickable()) {
                click(c);
                return;
            }
        }
        click(v);
    }

    /**
     * Does Android's part until nothing changes: opens each screen the app starts, answers its
     * permission asks as a user who allows, prints what it hands to other apps, drops the screens
     * it finishes (their result first to the screen below), and runs the services it starts.
     */
    private void follow() {
        for (int hops = 0; hops < 10; hops++) {
            settle(500);
            runServices();
            ShadowActivity.IntentForResult next = shadowOf(top()).getNextStartedActivityForResult();
            if (next != null) shadowOf(top()).getNextStartedActivity(); // the same start, in the plain list
            if (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.intent.getAction())) {
                String[] names = next.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
                int[] granted = new int[names.length];
                java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                happened.add("permissions allowed: " + String.join(", ", names));
                shadowOf(top()).receiveResult(next.intent, Activity.RESULT_OK, new Intent()
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", granted));
            } else if (next != null && !ownActivity(next.intent)) {
                happened.add("handed to another app: " + describe(next.intent));
            } else if (next != null) {
                stack.add(launchController(next.intent));
                requestCodes.add(next.requestCode);
                settle(1500);
            } else if (top().isFinishing() && stack.size() > 1) {
                Activity done = stack.remove(stack.size() - 1).get();
                if (requestCodes.remove(requestCodes.size() - 1) >= 0) {
                    shadowOf(top()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                }
                stack.get(stack.size() - 1).resume();
            } else {
                return;
            }
        }
    }

    private static boolean ownActivity(Intent intent) {
        if (intent.getComponent() == null) return false;
        try {
            return Activity.class.isAssignableFrom(Class.forName(intent.getComponent().getClassName()));
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** Action, data, type and extras of an intent for another app (a chooser's: of the intent it offers). */
    private static String describe(Intent intent) {
        Intent offered = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        if (Intent.ACTION_CHOOSER.equals(intent.getAction()) && offered != null) return "chooser of " + describe(offered);
        StringBuilder b = new StringBuilder(String.valueOf(intent.getAction()));
        if (intent.getDataString() != null) b.append(' ').append(intent.getDataString());
        if (intent.getType() != null) b.append(" type ").append(intent.getType());
        Bundle extras = intent.getExtras();
        for (String key : extras == null ? Collections.<String>emptySet() : extras.keySet()) {
            b.append(' ').append(key).append('=').append(extras.get(key));
        }
        return b.toString();
    }

    /** Creates and starts each service the app starts, and ends each one it stops. */
    @SuppressWarnings("unchecked")
    private void runServices() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (Intent i = app.getNextStartedService(); i != null; i = app.getNextStartedService()) {
            String name = i.getComponent().getClassName();
            try {
                if (!services.containsKey(name)) {
                    services.put(name, Robolectric.buildService((Class<? extends Service>) Class.forName(name), i).create());
                }
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            services.get(name).startCommand(0, ++startId);
            happened.add("service started: " + name);
        }
        for (Intent i = app.getNextStoppedService(); i != null; i = app.getNextStoppedService()) {
            ServiceController<? extends Service> running = services.remove(i.getComponent().getClassName());
            if (running != null) {
                running.destroy();
                happened.add("service stopped: " + i.getComponent().getClassName());
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> launchController(Intent intent) {
        try {
            return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the views that are on screen (pages of a pager off to the side left out). */
    private static List<String> onScreen(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new android.graphics.Rect())) return out;
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().length() > 0) {
            out.add(((android.widget.TextView) v).getText().toString());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) onScreen(((android.view.ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    private void report(String step) throws Exception {
        Activity a = top();
        print("== " + step + ": " + a.getClass().getName());
        print("   texts: " + onScreen(a.getWindow().getDecorView(), new ArrayList<>()));
        View map = first(a.getWindow().getDecorView(), v -> v instanceof MapView && v.getGlobalVisibleRect(new android.graphics.Rect()));
        if (map != null) {
            BaiduMap m = ((MapView) map).getMap();
            print("   map centre: " + m.getMapStatus().target.latitude + "," + m.getMapStatus().target.longitude
                    + (m.isMyLocationEnabled() && m.getLocationData() != null
                    ? "; phone at " + m.getLocationData().latitude + "," + m.getLocationData().longitude : ""));
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            print("   dialog: " + texts(dialog.getWindow().getDecorView()));
        }
        if (toast() != null) print("   latest toast: " + toast());
        synchronized (happened) {
            for (String line : happened) print("   " + line);
            happened.clear();
        }
        View decor = a.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/start");
        dir.mkdirs();
        File png = new File(dir, String.format("%02d-%s.png", shot++, a.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        print("   screenshot: " + png.getPath());
    }
}
