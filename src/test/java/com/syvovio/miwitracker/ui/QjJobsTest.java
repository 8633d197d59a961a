/*
 * Robolectric tests cover the AI-sport screens opened from the health tab, run against the test
 * server's qj data. They cover password and SMS sign-in, picking a child, the child's page with
 * statistics and settings, and the homework and prescription calendars. startSignedIn writes the
 * qj token and exerciser id to prefs before the entry is tapped. Those prefs decide which screen
 * openAiSport returns: the sign-in screen, the child picker or the child's page. Sign-ins are
 * checked against the account token held by the server. tapDay finds a calendar cell from the
 * weekday of the current month's first day and sends a tap to it.
 */
package com.syvovio.miwitracker.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.syvovio.miwitracker.AppTestBase;
import com.syvovio.miwitracker.R;
import com.syvovio.miwitracker.ui.activity.AiVerificationActivity;
import com.syvovio.miwitracker.ui.activity.HealthStepSimpleActivity;
import com.syvovio.miwitracker.ui.activity.MainActivity;
import com.syvovio.miwitracker.ui.activity.QjLoginActivity;
import com.syvovio.miwitracker.ui.activity.QjSelectActivity;
import com.syvovio.miwitracker.ui.activity.QjStatisticsActivity;
import com.syvovio.miwitracker.ui.activity.QjUserActivity;
import com.syvovio.miwitracker.ui.activity.WebViewActivity;
import com.syvovio.miwitracker.ui.fragment.HealthFragment;
import com.syvovio.miwitracker.view.MyMonthView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;

import static com.syvovio.miwitracker.ui.HealthJobsTest.bars;
import static com.syvovio.miwitracker.ui.HealthJobsTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J65-J68: the AI-sport ("QJ") service, reached from the health tab's "AI运动报告": sign-in by
 * password or SMS code, the child to follow, the child's page with statistics and settings (and the
 * way back to the sign-in when the session ends), and the homework and prescription calendars.
 */
public class QjJobsTest extends AppTestBase {

    /** Opens the AI-sport entry of the health tab, as a user taps it. */
    private static Activity openAiSport(MainActivity main) {
        ((BottomNavigationViewEx) main.findViewById(R.id.bottom_bar)).setSelectedItemId(R.id.menu_health);
        // Lets the health tab show, so HealthFragment's view exists before its ll_ai_sport entry
        // is tapped.
        settle(500);
        return open(main, fragment(main, HealthFragment.class).getView().findViewById(R.id.ll_ai_sport));
    }

    private static MainActivity startSignedIn(String qjToken, String exerciser) {
        MainActivity main = startLoggedIn();
        // In these tests an empty token leads to the sign-in screen, a token without an exerciser
        // to the child picker, and both to the child's page.
        prefs().edit().putString("QjAccess_Token", qjToken).putString("QjExerciserId", exerciser).commit();
        return main;
    }

    /** The account's live token (a sign-in replaces it). */
    private static String qjToken() {
        // Reads the first qj account on the server, so prefs can be compared with whatever token
        // the latest sign-in issued.
        return server.data().getAsJsonObject("qj").getAsJsonArray("accounts").get(0).getAsJsonObject().get("token").getAsString();
    }

    @Test
    public void passwordSignInChecksItsFieldsAndOpensTheChildPicker() {
        QjLoginActivity login = (QjLoginActivity) openAiSport(startSignedIn("", ""));
        EditText phone = login.findViewById(R.id.qj_phone_edt), password = login.findViewById(R.id.qj_pwd_edt);
        // The checks run in turn: empty phone, missing password and wrong password each give their
        // own toast before the right password signs in.
        phone.setText("");
        click(login, R.id.qj_login_btn);
        assertEquals("手机号不能为空", toast());
        phone.setText(ACCOUNT);
        click(login, R.id.qj_login_btn);
        assertEquals("请输入密码", toast());
        password.setText("qj2023");
        click(login, R.id.qj_login_btn);
        awaitToast("账号或密码错误");

        password.setText("qj2024");
        click(login, R.id.qj_login_btn);
        assertEquals(QjSelectActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        // A good sign-in stores the server's token and an expiry of 7200 in prefs and starts the
        // child picker.
        assertEquals(qjToken(), prefs().getString("QjAccess_Token", ""));
        assertEquals(7200, prefs().getInt("QjExpires_In", 0));
    }

    @Test
    public void smsCodeSignInRefusesAWrongCode() {
        QjLoginActivity login = (QjLoginActivity) openAiSport(startSignedIn("", ""));
        ((EditText) login.findViewById(R.id.qj_phone_edt)).setText(ACCOUNT);
        AiVerificationActivity verify = open(login, login.findViewById(R.id.qj_code_btn));
        assertShows(verify, "已发送至" + ACCOUNT);
        String code = server.code(ACCOUNT);
        EditText boxes = (EditText) ((ViewGroup) verify.findViewById(R.id.ReportVerificatonCode)).getChildAt(0);
        // Chooses a six-digit code that differs from the one the server sent, so this first
        // attempt is always wrong and stores no token.
        boxes.setText(code.equals("000000") ? "111111" : "000000");
        awaitToast("验证码错误");
        assertEquals("", prefs().getString("QjAccess_Token", ""));

        // Entering the right code signs in without any button press.
        boxes.setText(code);
        assertEquals(QjSelectActivity.class.getName(), nextStarted(verify).getComponent().getClassName());
        assertEquals(qjToken(), prefs().getString("QjAccess_Token", ""));
    }

    @Test
    public void theChosenChildsPageOpens() {
        QjSelectActivity select = (QjSelectActivity) openAiSport(startSignedIn(qjToken(), ""));
        RecyclerView list = select.findViewById(R.id.ai_watch_select_recycler);
        // The picker lists one child; opening its row stores the exerciser id ex1.
        waitFor("the children", () -> list.getChildCount() == 1);
        QjUserActivity user = open(select, row(list, "李小明"));
        assertEquals("ex1", prefs().getString("QjExerciserId", ""));
        waitFor("the child's page", () -> texts(user).contains("实验小学"));
        // 28 kg at 1.32 m in the third grade
        assertTrue(texts(user).containsAll(Arrays.asList("李小明", "三年级", "BMI 16.1", "正常")));
    }

    @Test
    public void statisticsAndSettingsAndTheWayBackToSignIn() {
        MainActivity main = startSignedIn(qjToken(), "ex1");
        QjUserActivity user = (QjUserActivity) openAiSport(main);
        QjStatisticsActivity statistics = open(user, user.findViewById(R.id.ai_my_statistics));
        // today's calories (45 kcal of rope skipping), the day's star and the watch's run
        waitFor("today's statistics", () -> texts(statistics).containsAll(Arrays.asList("45", "86分", "900步 105.00千卡 1.00千米")));

        // The settings screen's quit, once confirmed, clears the token and starts the sign-in
        // screen.
        click(user, R.id.edit_tv);
        Activity settings = launch(nextStarted(user));
        click(settings, R.id.ai_setting_quit);
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        click(confirm.getActionButton(DialogAction.POSITIVE));
        assertEquals(QjLoginActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        assertEquals("", prefs().getString("QjAccess_Token", ""));

        // a token the server no longer knows: the page sends the user to sign in again
        prefs().edit().putString("QjAccess_Token", "qj-stale").commit();
        // With the unknown token the entry still opens the child's page, which then shows the
        // toast, clears the token and starts sign-in.
        QjUserActivity stale = (QjUserActivity) openAiSport(main);
        awaitToast("请重新登录");
        assertEquals(QjLoginActivity.class.getName(), nextStarted(stale).getComponent().getClassName());
        assertEquals("", prefs().getString("QjAccess_Token", ""));

        // a session past its lifetime is not tried at all
        while (shadowOf(stale).getNextStartedActivity() != null) ;
        // A login time 7201 s ago with a 7200 s lifetime puts the session one second past its
        // expiry, so the entry opens the sign-in screen directly.
        prefs().edit().putString("QjAccess_Token", qjToken()).putInt("QjExpires_In", 7200)
                .putLong("QJLogin_Time", System.currentTimeMillis() - 7201 * 1000L).commit();
        assertTrue(openAiSport(main) instanceof QjLoginActivity);
    }

    /** Taps a day of the shown month on the calendar's month view. */
    private static void tapDay(MyMonthView month, int day) {
        month.draw(new Canvas(Bitmap.createBitmap(month.getWidth(), month.getHeight(), Bitmap.Config.ARGB_8888)));
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        // Cells run Sunday-first over 7 columns and 6 rows, and the index is the first day's
        // weekday offset plus day minus 1; if the 1st is a Tuesday (DAY_OF_WEEK 3), day 10 gives 2
        // + 9 = 11, column 4, row 1.
        int cell = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + day - 1;
        float w = month.getWidth() / 7f, h = month.getHeight() / 6f;
        // The touch lands at the cell's centre; for cell 11 in a view 700 wide, w is 100, so x = 4
        // * 100 + 50 = 450.
        float x = (cell % 7) * w + w / 2, y = (cell / 7) * h + h / 2;
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms later at the same point make one tap.
        month.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle(300);
    }

    /**
     * Depth-first search for the first MyMonthView under v, returning null when there is none.
     */
    private static MyMonthView monthView(View v) {
        if (v instanceof MyMonthView) return (MyMonthView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                MyMonthView m = monthView(((ViewGroup) v).getChildAt(i));
                if (m != null) return m;
            }
        }
        return null;
    }

    @Test
    public void homeworkAndPrescriptionCalendars() {
        QjUserActivity user = (QjUserActivity) openAiSport(startSignedIn(qjToken(), "ex1"));
        waitFor("the child's page", () -> texts(user).contains("实验小学"));
        Activity homework = open(user, user.findViewById(R.id.ai_my_homework));
        RecyclerView list = homework.findViewById(R.id.recyclerView);
        // today: the homework done (rope skipping, A, 86 points) and the watch's run
        waitFor("today's homework", () -> texts(list).contains("跳绳") && texts(list).contains("900步"));
        // The rope skipping row shows its time 07:10 and its score 86.
        assertTrue(texts(row(list, "跳绳")).containsAll(Arrays.asList("07:10", "86")));

        Intent share = nextStartedAfterClick(homework, row(list, "跳绳"));
        assertEquals(WebViewActivity.class.getName(), share.getComponent().getClassName());
        // The record's share page opens in the web view with recordId r1 in an https URL.
        assertTrue(share.getStringExtra("URL").contains("recordId=r1"));
        assertTrue("the token goes over TLS", share.getStringExtra("URL").startsWith("https://"));
        Intent run = nextStartedAfterClick(homework, row(list, "900步"));
        assertEquals(HealthStepSimpleActivity.class.getName(), run.getComponent().getClassName());
        // The run row opens the step screen, whose bar at index 8 holds the 900 steps.
        assertEquals(900f, bars(launch(run)).get(8), 0);

        MyMonthView month = monthView(homework.findViewById(R.id.calendarDateView));
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Taps a day other than today (day 2 when today is the 1st) and expects no homework, then
        // taps today again to get it back.
        tapDay(month, today == 1 ? 2 : 1);
        assertFalse(texts(list).contains("跳绳"));
        tapDay(month, today);
        waitFor("today's homework again", () -> texts(list).contains("跳绳"));

        Activity prescription = open(user, user.findViewById(R.id.ai_my_sport));
        RecyclerView free = prescription.findViewById(R.id.recyclerView);
        waitFor("today's run", () -> texts(free).contains("900步"));
        // The prescription list shows the watch's run but not rope skipping.
        assertFalse("no free exercise today", texts(free).contains("跳绳"));
    }

    private static Intent nextStartedAfterClick(Activity a, View v) {
        click(v);
        return nextStarted(a);
    }
}
