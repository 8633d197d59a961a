package com.syvovio.miwitracker.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Menu;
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

import com.zenrimex.cloud.JCClient;
import com.zenrimex.cloud.duo.helper.JCDuo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 11: J3 consent, J4 register, J5 reset password, J6 change password, J7 personal info, J8 log out, J9 delete, J10 forced logout. */
public class AccountJobsTest extends AppTestBase {

    private static JsonObject user(String loginName) {
        for (JsonElement e : records("users")) {
            if (loginName.equals(e.getAsJsonObject().get("LoginName").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject lastRequest(String path) {
        com.google.gson.JsonArray all = records("received");
        for (int i = all.size() - 1; i >= 0; i--) {
            if (path.equals(all.get(i).getAsJsonObject().get("Path").getAsString())) return all.get(i).getAsJsonObject();
        }
        throw new AssertionError("no request " + path);
    }

    private static LoginActivity loginScreen() {
        prefs().edit().putBoolean("IsAgree", true).commit();
        return launch(LoginActivity.class);
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String field(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The code the SMS stand-in "sent" after a tap on the send button. */
    private static String sendCode(RegisterTwoActivity reg, String zone, String phone) {
        type(reg, R.id.phone_number_edt, phone);
        click(reg, R.id.send_btn);
        settle(200);
        return SMSSDK.getSentCode(zone, phone);
    }

    private static MainActivity startLoggedInAs(String name, String password) {
        prefs().edit().putString("LoginName", name).putString("LoginMima", password).putBoolean("IsAgree", true).commit();
        ShowActivity splash = launch(ShowActivity.class);
        click(splash, R.id.button_skip);
        MainActivity main = launch(nextStarted(splash));
        settle(1500);
        return main;
    }

    private static AppSettingActivity settings() {
        return launch(openFunction(startLoggedIn(), R.string.MyInfoApp_Setting));
    }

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
        Intent policy = nextStarted(login);
        assertEquals(string(R.string.privacy_policy_URL), policy.getStringExtra("URL"));
        WebViewActivity page = launch(policy);
        assertEquals(string(R.string.privacy_policy_URL), shadowOf((android.webkit.WebView) page.findViewById(R.id.web_View)).getLastLoadedUrl());
        click(page, R.id.unAgreeSbt);
        assertTrue(page.isFinishing());
        assertFalse(prefs().getBoolean("IsAgree", false));

        page = launch(policy);
        click(page, R.id.agreeSbt);
        assertTrue(prefs().getBoolean("IsAgree", false));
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
        android.app.Activity areas = launch(nextStarted(reg));
        ListView list = areas.findViewById(R.id.listView);
        waitFor("the country codes", () -> list.getAdapter().getCount() > 0);
        int hk = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) if (list.getAdapter().getItem(i).equals(852)) hk = i;
        list.performItemClick(null, hk, hk);
        assertEquals(852, prefs().getInt("AreaCode", 0));
        assertTrue(areas.isFinishing());

        String phone = "13700000001";
        String code = sendCode(reg, "852", phone);
        assertNotNull(code);
        type(reg, R.id.code_edt, code);
        type(reg, R.id.pwd_edt, "newpass1");
        click(reg, R.id.register_sbt);
        awaitToast("注册成功");
        assertEquals("newpass1", user(phone).get("Password").getAsString());
        assertEquals(100, shadowOf(reg).getResultCode());

        shadowOf(login).receiveResult(toRegister, 100, shadowOf(reg).getResultIntent());
        assertEquals(phone, field(login, R.id.phone_number_edt));
        assertEquals("newpass1", field(login, R.id.password_edt));
    }

    @Test
    public void registerChecksFieldsSmsErrorsAndRefusals() {
        RegisterTwoActivity reg = launch(new Intent(RuntimeEnvironment.getApplication(), RegisterTwoActivity.class)
                .putExtra("title", R.string.RegisterVC_Title));
        click(reg, R.id.register_sbt);
        assertEquals(string(R.string.RegisterVC_PhoneNumberEmpty), toast());
        type(reg, R.id.phone_number_edt, ACCOUNT);
        click(reg, R.id.register_sbt);
        assertEquals(string(R.string.RegisterVC_InputVerification), toast());
        type(reg, R.id.code_edt, "1234");
        click(reg, R.id.register_sbt);
        assertEquals(string(R.string.LoginVC_PasswordPlaceHolder), toast());
        for (String bad : new String[]{"12345", "12345678901234567"}) {
            type(reg, R.id.pwd_edt, bad);
            click(reg, R.id.register_sbt);
            assertEquals(string(R.string.RegisterVC_InputPassword), toast());
        }
        type(reg, R.id.pwd_edt, "123456");
        click(reg, R.id.register_sbt);
        awaitToast("该账号已注册");
        offline(() -> {
            click(reg, R.id.register_sbt);
            awaitToast(string(R.string.App_Tips_NetWorkFailed));
        });

        // The SMS service refuses a number of the wrong form (status 457).
        assertNull(sendCode(reg, "86", "1380"));
        assertEquals(string(R.string.RegisterVC_PhoneError), toast());
    }

    @Test
    public void forgotPasswordResetsBySmsCodeAndRefillsLogin() {
        LoginActivity login = loginScreen();
        click(login, R.id.forget_pwd_tv);
        Intent toReset = nextStarted(login);
        RegisterTwoActivity reset = launch(toReset);
        assertEquals("确认修改", field(reset, R.id.register_sbt));

        // An account the server does not know is refused with its message.
        type(reset, R.id.phone_number_edt, "13600000000");
        type(reset, R.id.code_edt, "1234");
        type(reset, R.id.pwd_edt, "reset2024");
        click(reset, R.id.register_sbt);
        awaitToast("该账号未注册");

        String phone = "13700000005";
        otherClient("User/Register", "{\"LoginName\":\"" + phone + "\",\"Password\":\"forgot01\"}");
        type(reset, R.id.code_edt, sendCode(reset, "86", phone));
        type(reset, R.id.pwd_edt, "reset2024");
        click(reset, R.id.register_sbt);
        awaitToast("密码已修改");
        assertEquals("reset2024", user(phone).get("Password").getAsString());
        assertEquals(100, shadowOf(reset).getResultCode());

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
        otherClient("User/Login", "{\"Name\":\"" + ACCOUNT + "\",\"Pass\":\"" + PASSWORD + "\"}");
        AppSettingActivity settings = launch(openFunction(main, R.string.MyInfoApp_Setting));
        Intent out = nextStarted(settings);
        assertEquals(LoginActivity.class.getName(), out.getComponent().getClassName());
        assertEquals("LoginOut", out.getStringExtra("Type"));
        assertEquals("", prefs().getString("Access_Token", ""));
        assertEquals(ACCOUNT, prefs().getString("LoginName", ""));

        launch(out);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(string(R.string.App_SignOut), dialog.getContentView().getText().toString());
    }

    @Test
    public void splashOpenedFromPushWithTokenOfEndedSessionIsSignedOut() {
        // This phone's last session is stored; since then the account logged in on another phone.
        String credentials = "{\"Name\":\"" + ACCOUNT + "\",\"Pass\":\"" + PASSWORD + "\"}";
        prefs().edit().putString("LoginName", ACCOUNT).putString("LoginMima", PASSWORD).putBoolean("IsAgree", true)
                .putString("Access_Token", otherClient("User/Login", credentials).get("AccessToken").getAsString()).commit();
        otherClient("User/Login", credentials);

        // A tap on a push while no screen is open starts the splash, which logs in at once.
        NotificationMessage push = new NotificationMessage();
        push.notificationExtras = "{\"DataType\":\"9\"}";
        JPushInterface.openNotification(RuntimeEnvironment.getApplication(), push);
        settle(200);
        ShowActivity splash = launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Intent out = nextStarted(splash);
        assertEquals(LoginActivity.class.getName(), out.getComponent().getClassName());
        assertEquals("LoginOut", out.getStringExtra("Type"));
        waitFor("the login reply", () -> lastRequest("User/Login").has("State"));
        assertEquals("State 99", lastRequest("User/Login").get("State").getAsString());
        assertEquals("", prefs().getString("LoginMima", ""));
    }

    @Test
    public void pushOfOtherLoginShowsDialogThatLogsOut() {
        startLoggedIn();
        JPushInterface.deliverNotification(RuntimeEnvironment.getApplication(), "账号安全", string(R.string.App_SignOut), "{\"DataType\":\"99\"}");
        settle(300);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(string(R.string.App_SignOut), dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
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
        type(change, R.id.old_pwd_edt, "wrongpass");
        type(change, R.id.confirm_pwd_edt, "changed1");
        click(change, R.id.change_pwd_sbt);
        awaitToast(string(R.string.ChangeVC_ChangePasswordFail2));

        try {
            type(change, R.id.old_pwd_edt, PASSWORD);
            click(change, R.id.change_pwd_sbt);
            awaitToast(string(R.string.ChangeVC_ChangePasswordSuccess));
            assertEquals("changed1", user(ACCOUNT).get("Password").getAsString());
            Intent next = nextStarted(change);
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(next.hasExtra("CHangePassword"));
            assertEquals(ACCOUNT, prefs().getString("LoginName", ""));
            assertEquals("", prefs().getString("Access_Token", ""));
        } finally {
            user(ACCOUNT).addProperty("Password", PASSWORD);
        }
    }

    @Test
    public void personalInfoShowsAndEditsProfile() {
        AppSettingActivity settings = settings();
        click(settings, R.id.stv_my_info);
        PersonalInfoActivity info = launch(nextStarted(settings));
        SuperTextView nick = info.findViewById(R.id.nickName_stv);
        waitFor("the profile", () -> "李伟".equals(nick.getRightString()));
        assertEquals("liwei@example.com", ((SuperTextView) info.findViewById(R.id.email_stv)).getRightString());
        assertEquals(ACCOUNT, ((SuperTextView) info.findViewById(R.id.phone_number_stv)).getRightString());

        click(nick);
        Intent toEdit = nextStarted(info);
        PersonalInfoEditActivity edit = launch(toEdit);
        assertEquals("李伟", field(edit, R.id.edt));
        type(edit, R.id.edt, " ");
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

    @Test
    public void logOutFromSettingsEndsSessionEverywhere() {
        AppSettingActivity settings = settings();
        settle(3000);
        assertEquals("U1001", JPushInterface.getCurrentAlias());
        assertEquals(JCClient.STATE_LOGINED, JCDuo.Companion.get().getClient().getState());
        offline(() -> {
            click(settings, R.id.switching_user_sbt);
            assertEquals(string(R.string.App_Tips_NetWorkFailed), toast());
        });
        click(settings, R.id.switching_user_sbt);
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        assertLoggedOut(nextStarted(settings));
        assertEquals(ACCOUNT, prefs().getString("LoginName", ""));
        assertEquals("", user(ACCOUNT).get("Token").getAsString());
        assertEquals(JCClient.STATE_IDLE, JCDuo.Companion.get().getClient().getState());
    }

    @Test
    public void deleteAccountRemovesItAtTheServer() {
        String phone = "13900139000";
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
        assertEquals("该账号未注册", otherClient("User/Login", "{\"Name\":\"" + phone + "\",\"Pass\":\"nainai66\"}").get("Message").getAsString());
    }
}
