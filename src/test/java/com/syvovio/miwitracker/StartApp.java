package com.syvovio.miwitracker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.syvovio.miwitracker.net.BackendInterceptor;
import com.syvovio.miwitracker.ui.activity.ShowActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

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
 * Without start.credentials it is a first run: no stored account and no consent yet.
 * The report is also written to target/start/report.txt.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final StringBuilder out = new StringBuilder();
    private int shot;

    private void print(String line) {
        System.out.println(line);
        out.append(line).append('\n');
    }

    @Test
    public void start() throws Exception {
        print("backend stand-in: " + System.getProperty(BackendInterceptor.PROPERTY));
        String credentials = System.getProperty("start.credentials", "");
        if (credentials.contains(":")) {
            String[] c = credentials.split(":", 2);
            prefs().edit().putString("LoginName", c[0]).putString("LoginMima", c[1])
                    .putBoolean("IsAgree", true).commit();
        }
        stack.add(Robolectric.buildActivity(ShowActivity.class).setup());
        report("launcher");
        settle(3500);
        follow();
        report("reached");
        String steps = System.getProperty("start.steps", "");
        for (String step : steps.isEmpty() ? new String[0] : steps.split(";")) {
            String[] s = step.split("=", 2);
            View v = top().findViewById(RuntimeEnvironment.getApplication().getResources()
                    .getIdentifier(s[0].trim(), "id", RuntimeEnvironment.getApplication().getPackageName()));
            if (v == null) {
                print("no view " + s[0] + " on " + top().getClass().getSimpleName());
                continue;
            }
            if (s.length == 2) ((EditText) v).setText(s[1]);
            else click(v);
            settle(1500);
            follow();
            report(step);
        }
        Files.write(new File("target/start/report.txt").toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** Opens each screen the app starts and drops the ones it finishes, until nothing changes. */
    private void follow() {
        for (int hops = 0; hops < 10; hops++) {
            settle(500);
            Intent next = shadowOf(top()).getNextStartedActivity();
            if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                stack.add(launchController(next));
                settle(1500);
            } else if (top().isFinishing() && stack.size() > 1) {
                stack.remove(stack.size() - 1);
                stack.get(stack.size() - 1).resume();
            } else {
                return;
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
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            print("   dialog: " + texts(dialog.getWindow().getDecorView()));
        }
        if (toast() != null) print("   latest toast: " + toast());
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
