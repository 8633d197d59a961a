/*
 * Robolectric tests that drive the HLJ account login and logout, the settings switches, the
 * upgrade offers and downloads, the about and help pages, and two picker pages end to end. Each
 * test starts signed in through startLoggedIn, follows each activity start with nextStarted and
 * then launch, and checks the result in the UI, in the shared preferences and in the records the
 * test server keeps. The small helpers below look up those records and read or write view text, so
 * the assertions can compare server-side state with what the app shows.
 */
package com.syvovio.miwitracker.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;
import android.view.Menu;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syvovio.miwitracker.AppTestBase;
import com.syvovio.miwitracker.R;
import com.syvovio.miwitracker.model.AlarmWatchesModel;
import com.allen.library.SuperTextView;
import com.syvovio.miwitracker.ui.activity.Command_AlarmWatchEdit_Activity;
import com.syvovio.miwitracker.ui.activity.SportTaskQ1Activity;
import com.syvovio.miwitracker.ui.activity.TextActivity;
import com.syvovio.miwitracker.ui.activity.TypeSelectActivity;
import com.syvovio.miwitracker.ui.fragment.HealthFragment;
import com.syvovio.miwitracker.ui.activity.AboutActivity;
import com.syvovio.miwitracker.ui.activity.AppSettingActivity;
import com.syvovio.miwitracker.ui.activity.HljAutoCodeActivity;
import com.syvovio.miwitracker.ui.activity.HljLoginActivity;
import com.syvovio.miwitracker.ui.activity.HljLogoutActivity;
import com.syvovio.miwitracker.ui.activity.LoginActivity;
import com.syvovio.miwitracker.ui.activity.MainActivity;
import com.syvovio.miwitracker.ui.activity.MapQuaActivity;
import com.syvovio.miwitracker.ui.activity.UpdateAppActivity;
import com.syvovio.miwitracker.ui.activity.WebViewActivity;
import com.syvovio.miwitracker.ui.activity.WebViewExplainActivity;

import org.junit.Test;

import java.util.ArrayList;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 21: J69 HLJ account, J70 app settings, J71 app upgrade, J72 about and web pages. */
public class AppJobsTest extends AppTestBase {

    /**
     * Scans the collection in order and returns the first record whose member under key, read as a
     * string, equals value, or null when none matches; a record lacking that member makes Gson's
     * get return null and the getAsString call throw.
     */
    private static JsonObject find(String collection, String key, String value) {
        for (JsonElement e : records(collection)) {
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * Walks the received log from the end so that the newest request for the path wins. After a
     * logout and a login, for example, it yields the later login. It throws instead of returning
     * null so that a missing request fails the test and names the path.
     */
    private static JsonObject lastRequest(String path) {
        JsonArray all = records("received");
        for (int i = all.size() - 1; i >= 0; i--) {
            if (path.equals(all.get(i).getAsJsonObject().get("Path").getAsString())) return all.get(i).getAsJsonObject();
        }
        throw new AssertionError("no request " + path);
    }

    /**
     * EditText.setText notifies the view's TextWatchers, so typing through this helper triggers
     * the same reactions as keyboard input, such as a code box being checked when it fills.
     */
    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Robolectric's WebView shadow records the URL of the last loadUrl call, so this reads what
     * the page asked to load, or null if it loaded nothing.
     */
    private static String loadedUrl(android.app.Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.web_View)).getLastLoadedUrl();
    }

    @Test
    public void hljAccountLogsInByPasswordAndOut() {
        MainActivity main = startLoggedIn();
        HljLoginActivity login = launch(openFunction(main, R.string.hlj_name));
        type(login, R.id.phone_number_edt, ACCOUNT);
        type(login, R.id.password_edt, "wrong-pass");
        // The login button stays disabled until the consent checkbox is ticked, even with both
        // fields filled.
        assertFalse("consent is needed first", login.findViewById(R.id.login_btn).isEnabled());
        click(login, R.id.checkbox);
        click(login, R.id.login_btn);
        // A wrong password must come back as the server's error toast without leaving the login
        // page.
        awaitToast("账号或密码错误");

        type(login, R.id.password_edt, "hlj2024");
        click(login, R.id.login_btn);
        // Only a successful login starts the account page. It is launched here because the logout
        // steps below run on it.
        HljLogoutActivity account = launch(nextStarted(login));
        // The OpenId is bound to the app user asynchronously, so the server record is polled
        // rather than read once.
        waitFor("the openId at the server", () -> "hlj-open-1001".equals(find("users", "LoginName", ACCOUNT).get("OpenId").getAsString()));
        assertEquals("hlj2024", prefs().getString("HljPsw", ""));

        // With a valid session the grid opens the account page directly.
        assertEquals(HljLogoutActivity.class.getName(), openFunction(main, R.string.hlj_name).getComponent().getClassName());

        // Logout asks for confirmation first; only the positive button signs out and returns to
        // the login page.
        click(account, R.id.logout_btn);
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(HljLoginActivity.class.getName(), nextStarted(account).getComponent().getClassName());
        // The token must be cleared both in the local preferences and in the server's hlj record;
        // the OpenId is cleared later, hence the poll.
        assertEquals("", prefs().getString("HljToken", ""));
        assertEquals("", find("hlj", "username", ACCOUNT).get("token").getAsString());
        waitFor("the openId cleared at the server", () -> find("users", "LoginName", ACCOUNT).get("OpenId").getAsString().isEmpty());
    }

    @Test
    public void hljAccountLogsInBySmsCode() {
        HljLoginActivity login = launch(openFunction(startLoggedIn(), R.string.hlj_name));
        // Switching to code login hides the password field, so only the phone number is needed.
        click(login, R.id.tv_login_code);
        assertFalse(login.findViewById(R.id.password_edt).isShown());
        type(login, R.id.phone_number_edt, ACCOUNT);
        click(login, R.id.checkbox);
        click(login, R.id.login_btn);
        HljAutoCodeActivity code = launch(nextStarted(login));
        // The subtitle becomes the sent-code message followed by the number only after the send
        // request succeeds.
        waitFor("the code sent", () -> text(code, R.id.tv_subtitle).equals(string(R.string.duo_captcha_sended) + ACCOUNT));

        // A single digit in the last box, with the others empty, is rejected as an invalid code
        // instead of being submitted.
        type(code, R.id.et6, "1");
        assertEquals(string(R.string.duo_invalid_sms_code), toast());
        // Retry requests a fresh code; settle gives that request time to land before the server's
        // issued code is read.
        click(code, R.id.sb_retry);
        settle(300);
        String sent = server.code(ACCOUNT);
        int[] boxes = {R.id.et1, R.id.et2, R.id.et3, R.id.et4, R.id.et5, R.id.et6};
        // Fills the six boxes one character each. This assumes the server code has at least six
        // characters, or substring throws.
        for (int i = 0; i < 6; i++) type(code, boxes[i], sent.substring(i, i + 1));
        // Filling the last box submits the code, so the account page starts without a button press
        // and carries the OpenId extra.
        Intent next = nextStarted(code);
        assertEquals(HljLogoutActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("hlj-open-1001", next.getStringExtra("OpenId"));
        assertFalse(prefs().getString("HljToken", "").isEmpty());
    }

    @Test
    public void settingsPushSwitchAndTestServer() {
        AppSettingActivity settings = launch(openFunction(startLoggedIn(), R.string.MyInfoApp_Setting));
        click(settings, R.id.stv_personal_push);
        // The defaults are opposite to the expected values, so the check only passes when the
        // switch really writes false and then true, not when the key is merely absent.
        assertFalse(prefs().getBoolean("PersonalPush", true));
        click(settings, R.id.stv_personal_push);
        assertTrue(prefs().getBoolean("PersonalPush", false));

        // The test-server switch signs out once confirmed; the next login goes to the test host.
        click(settings, R.id.stv_test);
        // Cancel must leave TestSwitch unset and keep the session.
        click(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse("cancel keeps the server and the session", prefs().getBoolean("TestSwitch", false));
        click(settings, R.id.stv_test);
        click(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent out = nextStarted(settings);
        assertEquals(LoginActivity.class.getName(), out.getComponent().getClassName());
        assertTrue(prefs().getBoolean("TestSwitch", false));
        // The logout that confirming triggers still goes to the production host, so the switch
        // takes effect only after signing out.
        assertEquals("api.alpha-backend.example", lastRequest("User/Logout").get("Host").getAsString());
        LoginActivity login = launch(out);
        type(login, R.id.password_edt, PASSWORD);
        click(login, R.id.checkbox);
        click(login, R.id.login_btn);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        // Once TestSwitch is set, a fresh login is sent to the test host; the recorded State of
        // that request is checked as well.
        assertEquals("test.alpha-backend.example", lastRequest("User/Login").get("Host").getAsString());
        assertEquals("State 0", lastRequest("User/Login").get("State").getAsString());
    }

    /**
     * Checks that the intent views an APK through the app's FileProvider, and that the file named
     * by the URI's last segment sits non-empty in the external Download directory. File.length
     * returns 0 for a missing file, so absence also fails.
     */
    private static void assertInstalls(Intent install) {
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        Uri apk = install.getData();
        assertEquals("com.syvovio.miwitracker.fileProvider", apk.getAuthority());
        assertTrue(new java.io.File(RuntimeEnvironment.getApplication().getExternalFilesDir("Download"),
                apk.getLastPathSegment()).length() > 0);
    }

    @Test
    public void newVersionIsOfferedDownloadedAndInstalled() {
        // Marks external storage as mounted so the download can be written under
        // getExternalFilesDir.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        JsonObject app = server.data().getAsJsonObject("app");
        app.addProperty("Version", "1.2.0.0");
        app.getAsJsonObject("Upgrade").addProperty("pkgVersion", "1.2.0.0");
        MainActivity main = startLoggedIn();
        // A two-slot array lets the polling lambda, which can only capture effectively final
        // locals, record which shown dialog is which.
        Dialog[] offers = new Dialog[2];
        // Two checks raise separate dialogs at start-up, so all shown dialogs are polled and told
        // apart by their text until both are found.
        waitFor("the upgrade offers", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                String shown = texts(d.getWindow().getDecorView()).toString();
                if (shown.contains(string(R.string.MyInfoVC_NewVersion))) offers[0] = d;
                if (shown.contains("检测到App有新版本") && shown.contains("1.2.0.0")) offers[1] = d;
            }
            return offers[0] != null && offers[1] != null;
        });
        // The main screen's check sends the user to the download page.
        click(((androidx.appcompat.app.AlertDialog) offers[0]).getButton(DialogInterface.BUTTON_POSITIVE));
        // The main screen's offer only opens the server's APK URL for viewing; it does not
        // download it.
        assertEquals(server.url() + "/files/miwitracker.apk", nextStarted(main).getDataString());
        // The function tab's check downloads the build itself and hands it to the installer.
        click(offers[1].findViewById(R.id.btn_app_upgrade_item_positive));
        assertInstalls(nextStarted(main));

        // So does the upgrade page.
        Intent toUpdate = openFunction(main, R.string.MyInfoApp_Update);
        UpdateAppActivity update = launch(toUpdate);
        waitFor("the offer", () -> text(update, R.id.title_check_app_update_text).equals("更新"));
        click(update, R.id.rlayout_check_app);
        assertInstalls(nextStarted(update));

        // With the network down, opening the upgrade page must show the network-failure toast.
        offline(() -> {
            launch(toUpdate);
            awaitToast(string(R.string.App_Tips_NetWorkFailed));
        });
        app.getAsJsonObject("Upgrade").addProperty("pkgVersion", "1.1.10.203");
        UpdateAppActivity current = launch(toUpdate);
        waitFor("the check", () -> text(current, R.id.title_check_app_update_text).equals("已是最新版本"));
    }

    @Test
    public void aboutAndHelpPagesOpen() {
        MainActivity main = startLoggedIn();
        AboutActivity about = launch(openFunction(main, R.string.MyInfoVC_AboutUs));
        assertShows(about, "1.1.10.203");
        click(about, R.id.yong);
        WebViewActivity agreement = launch(nextStarted(about));
        assertEquals(string(R.string.user_agreement_URL), loadedUrl(agreement));
        // The agreement page hides its bottom bar; only the loaded URL distinguishes it from the
        // privacy page.
        assertFalse(agreement.findViewById(R.id.bottomLinear).isShown());
        click(about, R.id.yin);
        assertEquals(string(R.string.privacy_policy_URL), loadedUrl(launch(nextStarted(about))));
        click(about, R.id.tv_map);
        MapQuaActivity map = launch(nextStarted(about));
        assertShows(map, "地图资质");

        WebViewExplainActivity help = launch(openFunction(main, R.string.MyInfo_UserHelp));
        assertEquals(string(R.string.user_help_URL), loadedUrl(help));
        assertShows(help, string(R.string.MyInfo_UserHelp));
    }

    @Test
    public void typeAndTextPagesReturnToTheirScreens() {
        MainActivity main = startLoggedIn();
        // The alarm editor (opened by the alarm list to add one) picks the alarm's type on TypeSelectActivity.
        Command_AlarmWatchEdit_Activity alarm = launch(new Intent(main, Command_AlarmWatchEdit_Activity.class)
                .putExtra("EditType", "Add").putExtra("SelectPosition", 0).putExtra("AlarmWatchList", new ArrayList<AlarmWatchesModel>())
                .putExtra("CmdValue", "").putExtra("CmdName", "闹钟").putExtra("CmdCode", "0057"));
        click(alarm, R.id.AlarmType_RelativeLayout);
        Intent toType = nextStarted(alarm);
        TypeSelectActivity type = launch(toType);
        assertShows(type, string(R.string.TRCMDClockVC_Drinking));
        click(type, R.id.type2);
        assertTrue(((CheckedTextView) type.findViewById(R.id.type2)).isChecked());
        // Menu.FIRST + 2 is the confirm item; it finishes the picker with the checked type as its
        // result.
        shadowOf(type).clickMenuItem(Menu.FIRST + 2);
        assertTrue(type.isFinishing());
        // Robolectric does not return activity results by itself, so the picker's result is handed
        // back to the editor here.
        shadowOf(alarm).receiveResult(toType, shadowOf(type).getResultCode(), shadowOf(type).getResultIntent());
        assertEquals(string(R.string.TRCMDClockVC_Drinking), text(alarm, R.id.AlarmType_TextView));

        // The Q1 sport plan (health tab) explains its automatic recognition on TextActivity.
        click(main.findViewById(R.id.menu_health));
        click(fragment(main, HealthFragment.class).getView().findViewById(R.id.sport_plan_sbt));
        SportTaskQ1Activity plan = launch(nextStarted(main));
        // The SuperTextView's centre text view carries the click listener, so clicking the row
        // itself is not enough.
        click(((SuperTextView) plan.findViewById(R.id.stv_recognize_auto)).getCenterTextView());
        TextActivity explain = launch(nextStarted(plan));
        assertShows(explain, string(R.string.recognize_daily_sport_auto));
        assertTrue(text(explain, R.id.tv_text).length() > 0);
    }
}
