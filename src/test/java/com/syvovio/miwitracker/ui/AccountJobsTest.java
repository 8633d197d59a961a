/*
 * Tests the app's account screens under Robolectric, checking both what the user sees (toasts,
 * fields, dialogs, started intents) and the server's JSON records ("users" and "received") that
 * the requests change. Screens are chained by hand: a test takes the intent a screen started with
 * nextStarted, launches it itself, and hands any result back with receiveResult. Shared
 * preferences and the server records carry state from one step to the next within a test. The
 * change-password test puts the account's password back in a finally block, so the record ends as
 * it began.
 */
package com.syvovio.miwitracker.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;
import cn.smssdk.SMSSDK;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.allen.library.SuperTextView;
import com.syvovio.miwitracker.AppTestBase;
import com.syvovio.miwitracker.R;
import com.syvovio.miwitracker.ui.activity.AppSettingActivity;
import com.syvovio.miwitracker.ui.activity.ChangePasswordActivity;
import com.syvovio.miwitracker.ui.activity.LoginActivity;
import com.syvovio.miwitracker.ui.activity.MainActivity;
import com.syvovio.miwitracker.ui.activity.PersonalInfoActivity;
import com.syvovio.miwitracker.ui.activity.PersonalInfoEditActivity;
import com.syvovio.miwitracker.ui.activity.RegisterTwoActivity;
import com.syvovio.miwitracker.ui.activity.ShowActivity;
import com.syvovio.miwitracker.ui.activity.UnregisterActivity;
import com.syvovio.miwitracker.ui.activity.WebViewActivity;

import com.yalantis.ucrop.UCrop;
import com.zenrimex.cloud.JCClient;
import com.zenrimex.cloud.duo.helper.JCDuo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 11: J3 consent, J4 register, J5 reset password, J6 change password, J7 personal info, J8 log out, J9 delete, J10 forced logout. */
public class AccountJobsTest extends AppTestBase {

    /**
     * Scans "users" for the record whose LoginName matches. Returns null when none does, which
     * tests use to show that an account was not created, or was removed by deletion.
     */
    private static JsonObject user(String loginName) {
        for (JsonElement e : records("users")) {
            if (loginName.equals(e.getAsJsonObject().get("LoginName").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * Scans "received" from the end, so the latest request to the path wins. For example, with two
     * User/Login requests the second is returned. It throws instead of returning null, so a
     * missing request fails with its path.
     */
    private static JsonObject lastRequest(String path) {
        com.google.gson.JsonArray all = records("received");
        for (int i = all.size() - 1; i >= 0; i--) {
            if (path.equals(all.get(i).getAsJsonObject().get("Path").getAsString())) return all.get(i).getAsJsonObject();
        }
        throw new AssertionError("no request " + path);
    }

    /**
     * Stores consent before the launch. Without IsAgree the login screen starts the privacy-policy
     * page first, as firstStartAsksConsentWithPrivacyPolicy shows.
     */
    private static LoginActivity loginScreen() {
        prefs().edit().putBoolean("IsAgree", true).commit();
        return launch(LoginActivity.class);
    }

    /**
     * Sets the text directly rather than sending key events. The view must be an EditText, or the
     * cast throws.
     */
    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Works for any TextView, buttons included; forgotPasswordResetsBySmsCodeAndRefillsLogin uses
     * it to read a button's label.
     */
    private static String field(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The code the SMS stand-in "sent" after a tap on the send button, once it has reached the phone. */
    private static String sendCode(RegisterTwoActivity reg, String zone, String phone) {
        type(reg, R.id.phone_number_edt, phone);
        click(reg, R.id.send_btn);
        // The code is recorded asynchronously after the tap, so this polls until getSentCode stops
        // returning null. If a code for this zone and phone is already recorded, it returns at
        // once, which registerChecksFieldsSmsErrorsAndRefusals relies on.
        waitFor("the SMS code", () -> SMSSDK.getSentCode(zone, phone) != null);
        return SMSSDK.getSentCode(zone, phone);
    }

    /** A code that is not the one sent. */
    private static String wrong(String code) {
        // The result always differs from the input: "0000" maps to "1111", and any other code maps
        // to "0000".
        return code.equals("0000") ? "1111" : "0000";
    }

    private static MainActivity startLoggedInAs(String name, String password) {
        // Seeds the stored name, password and consent that a returning user has. The splash's skip
        // button then starts MainActivity, and settle gives its startup work 1.5 seconds.
        prefs().edit().putString("LoginName", name).putString("LoginMima", password).putBoolean("IsAgree", true).commit();
        ShowActivity splash = launch(ShowActivity.class);
        click(splash, R.id.button_skip);
        MainActivity main = launch(nextStarted(splash));
        settle(1500);
        return main;
    }

    private static AppSettingActivity settings() {
        // Uses the default account from startLoggedIn and opens settings through the main screen's
        // function list.
        return launch(openFunction(startLoggedIn(), R.string.MyInfoApp_Setting));
    }

    /**
     * Checks that every trace of the session is gone. Login is started with CLEAR_TASK so the old
     * screens are dropped, the token is empty in both preferences and Constant.User.Token, UserId
     * is back to 0, and the push alias is removed. Logging out from the profile or settings and
     * deleting the account all end here.
     */
    private static void assertLoggedOut(Intent next) {
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", prefs().getString("Access_Token", ""));
        assertEquals("", com.syvovio.miwitracker.Constant.User.Token);
        assertEquals(0, prefs().getInt("UserId", 0));
        assertNull(JPushInterface.getCurrentAlias());
    }

    @Test
    public void firstStartAsksConsentWithPrivacyPolicy() {
        LoginActivity login = launch(LoginActivity.class);
        // With no consent stored, the first thing the login screen starts is the policy page,
        // carrying its address in the "URL" extra.
        Intent policy = nextStarted(login);
        assertEquals(string(R.string.privacy_policy_URL), policy.getStringExtra("URL"));
        WebViewActivity page = launch(policy);
        assertEquals(string(R.string.privacy_policy_URL), shadowOf((android.webkit.WebView) page.findViewById(R.id.web_View)).getLastLoadedUrl());
        // Refusing finishes the page and leaves IsAgree false, so the same intent is launched
        // again below to agree.
        click(page, R.id.unAgreeSbt);
        assertTrue(page.isFinishing());
        assertFalse(prefs().getBoolean("IsAgree", false));

        page = launch(policy);
        click(page, R.id.agreeSbt);
        assertTrue(prefs().getBoolean("IsAgree", false));
        // Agreeing sets the result code 200 on the policy page.
        assertEquals(200, shadowOf(page).getResultCode());
        // Once agreed, the policy page shows no buttons and the login screen asks no more.
        assertFalse(launch(policy).findViewById(R.id.bottomLinear).isShown());
        assertNull(shadowOf(launch(LoginActivity.class)).getNextStartedActivity());
    }

    @Test
    public void registerWithAreaCodeAndSmsCode() {
        LoginActivity login = loginScreen();
        click(login, R.id.register_tv);
        Intent toRegister = nextStarted(login);
        RegisterTwoActivity reg = launch(toRegister);
        assertShows(reg, string(R.string.RegisterVC_Title));

        click(reg, R.id.AreaCode);
        // Picking an area opens a list screen, and its adapter fills asynchronously, hence the
        // wait.
        android.app.Activity areas = launch(nextStarted(reg));
        ListView list = areas.findViewById(R.id.listView);
        waitFor("the country codes", () -> list.getAdapter().getCount() > 0);
        int hk = -1;
        // Items compare by equals against the boxed 852, so the last index holding 852 is kept.
        for (int i = 0; i < list.getAdapter().getCount(); i++) if (list.getAdapter().getItem(i).equals(852)) hk = i;
        // Passes a null view. The list screen saves the code under AreaCode and finishes itself.
        list.performItemClick(null, hk, hk);
        assertEquals(852, prefs().getInt("AreaCode", 0));
        assertTrue(areas.isFinishing());

        String phone = "13700000001";
        // The zone passed here must match the area picked above ("852"), or getSentCode never
        // finds the code.
        String code = sendCode(reg, "852", phone);
        type(reg, R.id.code_edt, wrong(code));
        type(reg, R.id.pwd_edt, "newpass1");
        click(reg, R.id.register_sbt);
        awaitToast("验证码错误");
        // A wrong code is rejected before anything is stored, so no account exists yet for the
        // phone.
        assertNull(user(phone));
        type(reg, R.id.code_edt, code);
        click(reg, R.id.register_sbt);
        awaitToast("注册成功");
        assertEquals("newpass1", user(phone).get("Password").getAsString());
        assertEquals(100, shadowOf(reg).getResultCode());

        // Hands the register screen's result (code 100) back to login, which fills in phone and
        // password from it.
        shadowOf(login).receiveResult(toRegister, 100, shadowOf(reg).getResultIntent());
        assertEquals(phone, field(login, R.id.phone_number_edt));
        assertEquals("newpass1", field(login, R.id.password_edt));
    }

    @Test
    public void registerChecksFieldsSmsErrorsAndRefusals() {
        RegisterTwoActivity reg = launch(new Intent(RuntimeEnvironment.getApplication(), RegisterTwoActivity.class)
                .putExtra("title", R.string.RegisterVC_Title));
        // Checks run in a fixed order: phone, then code, then password. Each click adds one more
        // field, so each toast names the next empty field.
        click(reg, R.id.register_sbt);
        assertEquals(string(R.string.RegisterVC_PhoneNumberEmpty), toast());
        type(reg, R.id.phone_number_edt, ACCOUNT);
        click(reg, R.id.register_sbt);
        assertEquals(string(R.string.RegisterVC_InputVerification), toast());
        type(reg, R.id.code_edt, "1234");
        click(reg, R.id.register_sbt);
        assertEquals(string(R.string.LoginVC_PasswordPlaceHolder), toast());
        // Both 5 and 17 characters are rejected. The 6-character "123456" below gets past this
        // check to the server, which refuses because ACCOUNT already exists.
        for (String bad : new String[]{"12345", "12345678901234567"}) {
            type(reg, R.id.pwd_edt, bad);
            click(reg, R.id.register_sbt);
            assertEquals(string(R.string.RegisterVC_InputPassword), toast());
        }
        type(reg, R.id.pwd_edt, "123456");
        click(reg, R.id.register_sbt);
        awaitToast("该账号已注册");
        // With the network off, the same valid form ends in the network-failure toast instead.
        offline(() -> {
            click(reg, R.id.register_sbt);
            awaitToast(string(R.string.App_Tips_NetWorkFailed));
        });

        // The SMS service refuses a number of the wrong form (status 457), and a second code within a minute (462).
        type(reg, R.id.phone_number_edt, "1380");
        click(reg, R.id.send_btn);
        // A number of the wrong form gets no code recorded at all.
        assertNull(SMSSDK.getSentCode("86", "1380"));
        assertEquals(string(R.string.RegisterVC_PhoneError), toast());
        String first = sendCode(reg, "86", "13700000002");
        // A second screen asks again for the same number. The code read back equals the first, so
        // no new one replaced it, and the toast reports asking too often.
        RegisterTwoActivity again = launch(new Intent(RuntimeEnvironment.getApplication(), RegisterTwoActivity.class)
                .putExtra("title", R.string.RegisterVC_Title));
        assertEquals(first, sendCode(again, "86", "13700000002"));
        assertEquals(string(R.string.RegisterVC_PhoneMessageFrequently), toast());
    }

    @Test
    public void forgotPasswordResetsBySmsCodeAndRefillsLogin() {
        LoginActivity login = loginScreen();
        click(login, R.id.forget_pwd_tv);
        Intent toReset = nextStarted(login);
        RegisterTwoActivity reset = launch(toReset);
        // Password reset reuses RegisterTwoActivity; only the button's label tells it apart here.
        assertEquals("确认修改", field(reset, R.id.register_sbt));

        // An account the server does not know is refused with its message.
        type(reset, R.id.phone_number_edt, "13600000000");
        type(reset, R.id.code_edt, "1234");
        type(reset, R.id.pwd_edt, "reset2024");
        click(reset, R.id.register_sbt);
        awaitToast("该账号未注册");

        String phone = "13700000005";
        // Copies the default user's record so the new account has every field the server reads,
        // then overrides its id, names, password and token. It is appended to "users" directly,
        // without registering.
        JsonObject account = user(ACCOUNT).deepCopy();
        account.addProperty("UserId", 1900);
        account.addProperty("LoginName", phone);
        account.addProperty("CellPhone", phone);
        account.addProperty("Password", "forgot01");
        account.addProperty("Email", "");
        account.addProperty("Token", "");
        account.addProperty("ThirdUserName", "app1900");
        records("users").add(account);
        String code = sendCode(reset, "86", phone);
        type(reset, R.id.code_edt, wrong(code));
        type(reset, R.id.pwd_edt, "reset2024");
        click(reset, R.id.register_sbt);
        awaitToast("验证码错误");
        // After the wrong code the stored password is still the old one.
        assertEquals("forgot01", user(phone).get("Password").getAsString());
        type(reset, R.id.code_edt, code);
        click(reset, R.id.register_sbt);
        awaitToast("密码已修改");
        assertEquals("reset2024", user(phone).get("Password").getAsString());
        assertEquals(100, shadowOf(reset).getResultCode());

        // The reset screen returns code 100, like registration. Login refills itself from the
        // result and can log straight in with the new password.
        shadowOf(login).receiveResult(toReset, 100, shadowOf(reset).getResultIntent());
        assertEquals(phone, field(login, R.id.phone_number_edt));
        assertEquals("reset2024", field(login, R.id.password_edt));
        click(login, R.id.checkbox);
        click(login, R.id.login_btn);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void otherPhoneLoginEndsThisSessionOnNextScreen() {
        MainActivity main = startLoggedIn();
        // Another client logs in with the same account. Nothing changes here until this phone's
        // next screen talks to the server.
        otherClient("User/Login", "{\"Name\":\"" + ACCOUNT + "\",\"Pass\":\"" + PASSWORD + "\"}");
        AppSettingActivity settings = launch(openFunction(main, R.string.MyInfoApp_Setting));
        Intent out = nextStarted(settings);
        // The settings screen ends the session: it starts login with Type "LoginOut" and clears
        // the token, but keeps LoginName so the user need not retype it.
        assertEquals(LoginActivity.class.getName(), out.getComponent().getClassName());
        assertEquals("LoginOut", out.getStringExtra("Type"));
        assertEquals("", prefs().getString("Access_Token", ""));
        assertEquals(ACCOUNT, prefs().getString("LoginName", ""));

        launch(out);
        // Login opened with that type explains itself in a dialog.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(string(R.string.App_SignOut), dialog.getContentView().getText().toString());
    }

    @Test
    public void splashOpenedFromPushWithTokenOfEndedSessionIsSignedOut() {
        // This phone's last session is stored; since then the account logged in on another phone.
        String credentials = "{\"Name\":\"" + ACCOUNT + "\",\"Pass\":\"" + PASSWORD + "\"}";
        // The stored token comes from one login by another client, and the second otherClient
        // login below makes it stale before the app starts.
        prefs().edit().putString("LoginName", ACCOUNT).putString("LoginMima", PASSWORD).putBoolean("IsAgree", true)
                .putString("Access_Token", otherClient("User/Login", credentials).get("AccessToken").getAsString()).commit();
        otherClient("User/Login", credentials);

        // A tap on a push while no screen is open starts the splash, which logs in at once.
        NotificationMessage push = new NotificationMessage();
        push.notificationExtras = "{\"DataType\":\"9\"}";
        JPushInterface.openNotification(RuntimeEnvironment.getApplication(), push);
        settle(200);
        // No activity is open, so the push starts the splash from the application; the intent is
        // read from the application's queue.
        ShowActivity splash = launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Intent out = nextStarted(splash);
        assertEquals(LoginActivity.class.getName(), out.getComponent().getClassName());
        assertEquals("LoginOut", out.getStringExtra("Type"));
        // The request is recorded before its reply, so the test waits until the record carries a
        // State.
        waitFor("the login reply", () -> lastRequest("User/Login").has("State"));
        assertEquals("State 99", lastRequest("User/Login").get("State").getAsString());
        // Being signed out this way also clears the stored password.
        assertEquals("", prefs().getString("LoginMima", ""));
    }

    @Test
    public void pushOfOtherLoginShowsDialogThatLogsOut() {
        startLoggedIn();
        // Delivering this push while logged in shows a dialog rather than signing out at once.
        JPushInterface.deliverNotification(RuntimeEnvironment.getApplication(), "账号安全", string(R.string.App_SignOut), "{\"DataType\":\"99\"}");
        settle(300);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(string(R.string.App_SignOut), dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // The dialog's button starts login from the application, so the intent is read from the
        // application's queue, not from an activity's.
        Intent out = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), out.getComponent().getClassName());
        assertEquals("LoginOut", out.getStringExtra("Type"));
        assertEquals(0, prefs().getInt("UserId", 0));
    }
    @Test
    public void changePasswordChecksInputAndSignsOutOnSuccess() {
        AppSettingActivity settings = settings();
        click(settings, R.id.stv_change_pwd);
        ChangePasswordActivity change = launch(nextStarted(settings));
        // Each row gives old, new and confirm passwords and the expected toast. The rows follow
        // the screen's check order: old empty, old length, new empty, new length, confirm empty,
        // confirm mismatch.
        String[][] steps = {
                {"", "", "", string(R.string.ChangeVC_OldPasswordIsEmpty)},
                {"12345", "", "", string(R.string.RegisterVC_InputPassword)},
                {PASSWORD, "", "", string(R.string.ChangeVC_NewPasswordIsEmpty)},
                {PASSWORD, "12345678901234567", "", string(R.string.RegisterVC_InputPassword)},
                {PASSWORD, "changed1", "", string(R.string.ChangeVC_ConfirmPlaceholder)},
                {PASSWORD, "changed1", "changed2", string(R.string.ChangeVC_ConfirmPasswordError)}};
        for (String[] step : steps) {
            type(change, R.id.old_pwd_edt, step[0]);
            type(change, R.id.new_pwd_edt, step[1]);
            type(change, R.id.confirm_pwd_edt, step[2]);
            click(change, R.id.change_pwd_sbt);
            assertEquals(step[3], toast());
        }
        // The new field still holds "changed1" from the last row, and confirm now matches. The
        // only thing left to fail is the server's check of the old password.
        type(change, R.id.old_pwd_edt, "wrongpass");
        type(change, R.id.confirm_pwd_edt, "changed1");
        click(change, R.id.change_pwd_sbt);
        awaitToast(string(R.string.ChangeVC_ChangePasswordFail2));

        try {
            type(change, R.id.old_pwd_edt, PASSWORD);
            click(change, R.id.change_pwd_sbt);
            awaitToast(string(R.string.ChangeVC_ChangePasswordSuccess));
            assertEquals("changed1", user(ACCOUNT).get("Password").getAsString());
            // Success sends the user to login with the "CHangePassword" extra, keeping LoginName
            // and clearing the token.
            Intent next = nextStarted(change);
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(next.hasExtra("CHangePassword"));
            assertEquals(ACCOUNT, prefs().getString("LoginName", ""));
            assertEquals("", prefs().getString("Access_Token", ""));
        } finally {
            // Runs even if an assertion above failed, so the ACCOUNT record always gets PASSWORD
            // back.
            user(ACCOUNT).addProperty("Password", PASSWORD);
        }
    }

    @Test
    public void personalInfoShowsAndEditsProfile() {
        AppSettingActivity settings = settings();
        click(settings, R.id.stv_my_info);
        PersonalInfoActivity info = launch(nextStarted(settings));
        SuperTextView nick = info.findViewById(R.id.nickName_stv);
        // The profile loads asynchronously, so the test waits for the nickname row to fill.
        waitFor("the profile", () -> "李伟".equals(nick.getRightString()));
        assertEquals("liwei@example.com", ((SuperTextView) info.findViewById(R.id.email_stv)).getRightString());
        assertEquals(ACCOUNT, ((SuperTextView) info.findViewById(R.id.phone_number_stv)).getRightString());

        click(nick);
        Intent toEdit = nextStarted(info);
        PersonalInfoEditActivity edit = launch(toEdit);
        assertEquals("李伟", field(edit, R.id.edt));
        // A lone space counts as empty. The toast joins the input tip with the field's name.
        type(edit, R.id.edt, " ");
        // Menu.FIRST + 2 is the edit screen's save item.
        shadowOf(edit).clickMenuItem(Menu.FIRST + 2);
        assertEquals(string(R.string.App_InputTips) + string(R.string.UserInfoVC_UserName), toast());
        type(edit, R.id.edt, "伟伟");
        offline(() -> {
            shadowOf(edit).clickMenuItem(Menu.FIRST + 2);
            awaitToast(string(R.string.App_Tips_NetWorkFailed));
        });
        shadowOf(edit).clickMenuItem(Menu.FIRST + 2);
        awaitToast("保存成功");
        assertEquals("伟伟", user(ACCOUNT).get("Username").getAsString());
        // Handing the edit result back updates both the nickname row and the stored UserName.
        shadowOf(info).receiveResult(toEdit, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("伟伟", nick.getRightString());
        assertEquals("伟伟", prefs().getString("UserName", ""));

        // The profile's own log-out row asks first, then signs out.
        click(info, R.id.switching_user_stv);
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(string(R.string.MyInfoVC_ChangeAccount), confirm.getContentView().getText().toString());
        click(confirm.getActionButton(DialogAction.POSITIVE));
        assertLoggedOut(nextStarted(info));
    }

    /** The phone's media store, as the gallery answers for the picture the user picks. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Must be set before the provider is queried, because query reads its path
         * unconditionally.
         */
        static File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Answers every query with one row holding the picture's path in the "_data" column,
            // whatever the uri, projection or selection.
            MatrixCursor c = new MatrixCursor(new String[]{"_data"});
            c.addRow(new Object[]{picture.getAbsolutePath()});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Reports every uri as a PNG.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert returns null, and delete and update below report 0
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static File png(File f, int size) throws IOException {
        // Creates any missing parent directories, then writes a blank size×size PNG. The file is
        // returned so it can go straight into MediaStoreProvider.picture.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private static byte[] avatarFile() throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // Reads the avatar file from the test server one byte at a time, so the test can compare
        // it before and after the upload.
        try (InputStream in = new URL(server.url() + "/files/user1001.png").openStream()) {
            for (int b = in.read(); b >= 0; b = in.read()) out.write(b);
        }
        return out.toByteArray();
    }

    @Test
    public void avatarFromAlbumIsCroppedAndUploaded() throws IOException {
        AppSettingActivity settings = settings();
        click(settings, R.id.stv_my_info);
        PersonalInfoActivity info = launch(nextStarted(settings));
        byte[] before = avatarFile();

        // Permissions refused: nothing opens.
        click(info, R.id.head_rl);
        String[] asked = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // Answers the request-permission fragment directly, with request code 0 and all three
        // permissions denied, just as a user who refuses would.
        info.getFragmentManager().findFragmentByTag("RxPermissions")
                .onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(string(R.string.App_Tips_NoPermission_CW), toast());

        // With the permissions granted in the application, the next tap goes straight to the
        // picker dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        click(info, R.id.head_rl);
        List<View> album = new ArrayList<>();
        // The album entry is found by its visible text in the latest dialog.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText((ArrayList<View>) album,
                string(R.string.pictureselector_album), View.FIND_VIEWS_WITH_TEXT);
        click(album.get(0));
        settle(300);
        // The gallery hands back the picture the user picked; the cropper writes its square cut.
        Intent pick = nextStarted(info);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        MediaStoreProvider.picture = png(new File(RuntimeEnvironment.getApplication().getExternalFilesDir("Pictures"), "photo.png"), 800);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // The content uri's authority "media" resolves to the provider registered above, which
        // gives the path of the 800-pixel picture.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        settle(300);
        Intent crop = nextStarted(info);
        // The crop request limits the cut to 400 pixels wide.
        assertEquals(400, crop.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0));
        Uri cut = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // Writes a 400-pixel PNG to the crop's output path, as the cropper would, before handing
        // the result back.
        png(new File(cut.getPath()), 400);
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cut));
        awaitToast("保存成功");
        // The server's avatar bytes differ from those read before the upload.
        assertFalse(java.util.Arrays.equals(before, avatarFile()));
    }

    @Test
    public void logOutFromSettingsEndsSessionEverywhere() {
        AppSettingActivity settings = settings();
        // Waits 3 seconds for the background logins that set the push alias and the JCDuo client's
        // state.
        settle(3000);
        assertEquals("U1001", JPushInterface.getCurrentAlias());
        assertEquals(JCClient.STATE_LOGINED, JCDuo.Companion.get().getClient().getState());
        offline(() -> {
            click(settings, R.id.switching_user_sbt);
            // Offline, the logout click fails at once; the toast is checked without waiting.
            assertEquals(string(R.string.App_Tips_NetWorkFailed), toast());
        });
        click(settings, R.id.switching_user_sbt);
        // The settings screen confirms with an AlertDialog, while the profile screen uses a
        // MaterialDialog.
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        assertLoggedOut(nextStarted(settings));
        assertEquals(ACCOUNT, prefs().getString("LoginName", ""));
        // The server's record loses its token as well, and the JCDuo client goes back to idle.
        assertEquals("", user(ACCOUNT).get("Token").getAsString());
        assertEquals(JCClient.STATE_IDLE, JCDuo.Companion.get().getClient().getState());
    }

    @Test
    public void deleteAccountRemovesItAtTheServer() {
        String phone = "13900139000";
        // Uses its own account so the default ACCOUNT survives the deletion.
        AppSettingActivity settings = launch(openFunction(startLoggedInAs(phone, "nainai66"), R.string.MyInfoApp_Setting));
        click(settings, R.id.stv_unregister);
        UnregisterActivity unregister = launch(nextStarted(settings));
        offline(() -> {
            click(unregister, R.id.stv_unregister);
            awaitToast(string(R.string.App_Tips_NetWorkFailed));
        });
        click(unregister, R.id.stv_unregister);
        assertLoggedOut(nextStarted(unregister));
        assertNull(user(phone));
        // Logging in again with the deleted account's password is refused with the server's
        // not-registered message.
        assertEquals("该账号未注册", otherClient("User/Login", "{\"Name\":\"" + phone + "\",\"Pass\":\"nainai66\"}").get("Message").getAsString());
    }
}
