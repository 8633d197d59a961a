package com.syvovio.miwitracker.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import backend.StandInServer;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.lib.WheelView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvovio.miwitracker.AppTestBase;
import com.syvovio.miwitracker.R;
import com.syvovio.miwitracker.net.BackendInterceptor;
import com.syvovio.miwitracker.ui.activity.ChangeMasterUserActivity;
import com.syvovio.miwitracker.ui.activity.Command_PhoneBookList_Activity;
import com.syvovio.miwitracker.ui.activity.DeviceInfoActivity;
import com.syvovio.miwitracker.ui.activity.DeviceInfoEditActivity;
import com.syvovio.miwitracker.ui.activity.MainActivity;
import com.syvovio.miwitracker.ui.activity.WatchManageActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J13 switch the current watch, J14 the wearer's profile, J15 unbind, J16 hand over the admin
 * role, J17 the MK card tab and validity check, J18 WeChat customer service.
 */
public class WatchJobsTest extends AppTestBase {

    /** Each job starts on the seed: these jobs change what the stand-in keeps. */
    @Before
    public void freshBackend() throws Exception {
        // The server from the base class is replaced by a fresh one, and the property is set from
        // start's result so the app's requests reach the new instance and not the stopped one.
        server.stop();
        server = new StandInServer();
        System.setProperty(BackendInterceptor.PROPERTY, server.start(0));
    }

    @Test
    public void swipingTheCardsSwitchesTheWatchAndTheTabsFollowItsModel() {
        MainActivity main = startLoggedIn();
        Menu tabs = ((BottomNavigationView) main.findViewById(R.id.bottom_bar)).getMenu();
        View wechat = main.findViewById(R.id.wechat_btn);
        // After login the first seeded watch (2001) is current and the account has two watches, so
        // the WeChat button and tab 2 are hidden while tab 3 shows.
        assertEquals(2001, prefs().getInt("Id", -1));
        assertEquals(2, prefs().getInt("DeviceCount", 0));
        assertEquals(View.GONE, wechat.getVisibility());
        assertFalse(tabs.getItem(2).isVisible());
        assertTrue(tabs.getItem(3).isVisible());

        // One swipe moves the carousel to the second card, which stores position 1 and that
        // watch's id, model and serial number, and brings up the WeChat button.
        swipeLeft(main.findViewById(R.id.recyclerView_bottom));
        assertEquals(2002, prefs().getInt("Id", -1));
        assertEquals(1, prefs().getInt("DevicePosition", -1));
        assertEquals(1104, prefs().getInt("Model", -1));
        assertEquals("865000000011040", prefs().getString("SerialNumber", ""));
        assertEquals(View.VISIBLE, wechat.getVisibility());

        // The list is loaded again on the next tab change (and every 10 s): the choice stays.
        click(main, R.id.menu_function);
        click(main, R.id.menu_home);
        // The second tab change triggers a list reload, and settle gives it time to finish so the
        // check covers the reloaded state.
        settle(1000);
        assertEquals(2002, prefs().getInt("Id", -1));
        assertEquals(View.VISIBLE, wechat.getVisibility());
    }

    @Test
    public void wearerProfileFieldsAreEditedAndSaved() {
        MainActivity main = startLoggedIn();
        click(main, R.id.menu_function);
        clickItem(main, R.id.grid_first_part, "宝贝资料");
        Intent intent = nextStarted(main);
        // The extra marks which entry opened the profile, here the function grid.
        assertEquals(101, intent.getIntExtra("DeviceInfoFormMark", 0));
        ActivityController<DeviceInfoActivity> controller = Robolectric.buildActivity(DeviceInfoActivity.class, intent).setup();
        DeviceInfoActivity info = controller.get();
        // The profile arrives asynchronously, so the test waits until the school text is shown
        // before checking the other fields.
        waitFor("the profile", () -> texts(info).contains("实验小学"));
        assertShows(info, "2016-05-01");
        assertShows(info, "男");

        click(info, R.id.school_stv);
        DeviceInfoEditActivity edit = launch(nextStarted(info));
        EditText field = edit.findViewById(R.id.edt);
        assertEquals("实验小学", field.getText().toString());
        // A single space counts as blank, so the save is refused with the prompt to enter a
        // school.
        field.setText(" ");
        save(edit);
        assertEquals("请输入学校", toast());

        field.setText("育才小学");
        save(edit);
        awaitToast("保存成功");
        waitFor("the editor to close", edit::isFinishing);
        // profile() reads the first device record, which holds the stored profile of watch 2001.
        assertEquals("育才小学", profile().get("School").getAsString());

        // Back on the profile it is loaded again.
        controller.pause().stop().restart().start().resume();
        // The restart walks the activity back through its lifecycle so it loads the profile again
        // and shows the saved value.
        waitFor("the saved school", () -> texts(info).contains("育才小学"));

        // Sex is picked from a wheel and saved at once.
        click(info, R.id.sex_stv);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.options1)).setCurrentItem(1);
        click(picker.findViewById(R.id.btnSubmit));
        waitFor("the new sex", () -> profile().get("Sex").getAsInt() == 2);
        waitFor("the shown sex", () -> texts(info).contains("女"));

        // With no network the editor stays open on its text.
        click(info, R.id.grade_stv);
        DeviceInfoEditActivity grade = launch(nextStarted(info));
        ((EditText) grade.findViewById(R.id.edt)).setText("4");
        // With no backend reachable the save fails with the network toast, and the editor must
        // stay open with its text.
        withoutBackend(() -> {
            save(grade);
            awaitToast(string(R.string.App_Tips_NetWorkFailed));
        });
        assertFalse(grade.isFinishing());
        // The stored grade is still 3 because the failed save never reached the backend.
        assertEquals("3", profile().get("Grade").getAsString());
        // Saving again once back online sends the same text.
        save(grade);
        waitFor("the retried grade", () -> "4".equals(profile().get("Grade").getAsString()));
    }

    @Test
    public void unbindingAsAdminRemovesTheWatchForTheFamily() {
        MainActivity main = startLoggedIn();
        WatchManageActivity manage = openWatchManager(main);

        withoutBackend(() -> {
            // The first item of the admin's choice sheet unbinds the watch outright.
            unbindChoice(manage, R.id.dialog_item1);
            confirm();
            awaitToast(string(R.string.App_Tips_NetWorkFailed));
        });
        assertFalse(manage.isFinishing());

        unbindChoice(manage, R.id.dialog_item1);
        confirm();
        awaitToast("已解绑");
        assertTrue(manage.isFinishing());
        // An admin unbind removes every share of watch 2001, not only the admin's own share.
        assertTrue(shares(2001).isEmpty());

        // The list loaded next makes the other watch current.
        click(main, R.id.menu_home);
        // The reload from the home tab drops the unbound watch, and the remaining watch 2002
        // becomes current with a count of 1.
        waitFor("the other watch", () -> prefs().getInt("Id", -1) == 2002);
        assertEquals(1, prefs().getInt("DeviceCount", 0));
    }

    @Test
    public void sharedMemberUnbindsOnlyThemself() {
        // 1001 is only a member of watch 2001: no choice of how to leave, just the confirmation.
        for (int i = 0; i < records("shares").size(); i++) {
            JsonObject s = records("shares").get(i).getAsJsonObject();
            if (s.get("DeviceId").getAsInt() == 2001) s.addProperty("IsAdmin", s.get("UserId").getAsInt() != 1001);
        }
        MainActivity main = startLoggedIn();
        assertTrue(prefs().getBoolean("IsShared", false));
        WatchManageActivity manage = openWatchManager(main);
        // A member gets no choice sheet, and the unbind button leads straight to the confirmation.
        click(manage, R.id.unbind_sbt);
        confirm();
        awaitToast("已解绑");
        assertTrue(manage.isFinishing());
        // Only the member's own share goes, and the admin 1002 stays bound.
        assertEquals(1, shares(2001).size());
        assertEquals(1002, shares(2001).get(0).getAsJsonObject().get("UserId").getAsInt());
    }

    @Test
    public void adminRoleIsHandedOverBeforeLeaving() {
        MainActivity main = startLoggedIn();
        WatchManageActivity manage = openWatchManager(main);
        // The second choice item starts the handover screen for the current watch rather than
        // unbinding.
        unbindChoice(manage, R.id.dialog_item2);
        Intent intent = nextStarted(manage);
        assertEquals(ChangeMasterUserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2001, intent.getIntExtra("DeviceId", -1));
        ChangeMasterUserActivity change = launch(intent);
        RecyclerView members = change.findViewById(R.id.recyclerView);
        // Only one member besides the logged-in admin exists, so the list must settle at one row.
        waitFor("the members", () -> members.getChildCount() == 1);
        assertShows(change, "奶奶(王芳)");

        click(members.getChildAt(0));
        // Tapping the member opens a confirmation, and its positive button performs the handover.
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        awaitToast("管理员已变更");
        assertTrue(change.isFinishing());
        JsonArray left = shares(2001);
        assertEquals(1, left.size());
        assertEquals(1002, left.get(0).getAsJsonObject().get("UserId").getAsInt());
        // The admin's share is removed, and the remaining member 1002 is now admin.
        assertTrue(left.get(0).getAsJsonObject().get("IsAdmin").getAsBoolean());

        // A watch with no other member has nobody to hand over to: the choice unbinds.
        swipeLeft(main.findViewById(R.id.recyclerView_bottom));
        waitFor("the only watch left", () -> prefs().getInt("Id", -1) == 2002);
        manage = openWatchManager(main);
        unbindChoice(manage, R.id.dialog_item2);
        // Watch 2002 has no other member, so the handover choice starts no screen and asks to
        // confirm an unbind.
        assertNull(shadowOf(manage).getNextStartedActivity());
        confirm();
        awaitToast("已解绑");
        assertTrue(shares(2002).isEmpty());
    }

    @Test
    public void simCardTabShowsTheCardAndAnExpiredCardOffersRecharge() {
        // The stock watch (model 1098, with an MK SIM card) is bound and chosen, then the app is
        // started again on it.
        records("shares").add(com.google.gson.JsonParser.parseString(
                "{UserGroupId:601,UserId:1001,DeviceId:2003,RelationName:'爸爸',IsAdmin:true}"));
        MainActivity main = startLoggedIn();
        swipeLeft(main.findViewById(R.id.recyclerView_bottom));
        swipeLeft(main.findViewById(R.id.recyclerView_bottom));
        assertEquals(2003, prefs().getInt("Id", -1));
        // A second login restarts the app with 2003 already current, so the tabs are built from
        // its model.
        main = startLoggedIn();
        Menu tabs = ((BottomNavigationView) main.findViewById(R.id.bottom_bar)).getMenu();
        // For this model the tab visibility is the reverse of the first watch's: tab 2 shows and
        // tab 3 is hidden.
        assertTrue(tabs.getItem(2).isVisible());
        assertFalse(tabs.getItem(3).isVisible());

        click(main, R.id.menu_mine);
        WebView page = main.findViewById(R.id.mk_web_view);
        // The card page is loaded with an openId taken from the watch's card.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("h5/index.html?openId=ch898600000011090"));
        // The card's voice white list goes on to the watch's phone book.
        waitFor("the white list sent to the watch", () -> lastCommand("4228") != null);
        assertTrue(lastCommand("4228").get("Params").getAsString().contains("13900139000"));

        // A valid card lets the phone book open; an expired one stops it and offers the recharge.
        click(main, R.id.menu_function);
        clickItem(main, R.id.grid_first_part, "电话本");
        assertEquals(Command_PhoneBookList_Activity.class.getName(), nextStarted(main).getComponent().getClassName());
        // Setting the card's service date in the past makes the next validity check fail.
        card(2003).addProperty("serveValidDate", "2020-01-01");
        clickItem(main, R.id.grid_first_part, "电话本");
        waitFor("the recharge prompt", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_recharge) != null);
        // The expired card blocks the phone book, so no activity is started and only the prompt
        // appears.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("喵卡已到期"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_recharge));
        // The recharge button switches the bottom bar to the card tab.
        assertEquals(R.id.menu_mine, ((BottomNavigationView) main.findViewById(R.id.bottom_bar)).getSelectedItemId());
    }

    @Test
    public void wechatCustomerServiceAnswersThatWechatIsMissing() {
        MainActivity main = startLoggedIn();
        swipeLeft(main.findViewById(R.id.recyclerView_bottom));
        click(main, R.id.wechat_btn);
        // No WeChat app is present under Robolectric, so the service call answers with this toast.
        awaitToast("未安装微信或微信版本太低");

        // The help page offers the same service.
        click(main, R.id.menu_function);
        clickItem(main, R.id.grid_first_third, "使用帮助");
        Activity help = launch(nextStarted(main));
        // Earlier toasts are cleared so the one from the main screen cannot satisfy the next wait.
        ShadowToast.reset();
        click(help, R.id.wechat_btn);
        awaitToast("未安装微信或微信版本太低");
    }

    /** Functions tab → watch manager. */
    private static WatchManageActivity openWatchManager(MainActivity main) {
        click(main, R.id.menu_function);
        clickItem(main, R.id.grid_first_part, "手表管理");
        return launch(nextStarted(main));
    }

    /** Unbind, then one item of the bottom choice an administrator gets. */
    private static void unbindChoice(WatchManageActivity manage, int item) {
        click(manage, R.id.unbind_sbt);
        // The latest dialog is the choice sheet opened by the unbind button, and the item id picks
        // which choice is made.
        click(ShadowDialog.getLatestDialog().findViewById(item));
    }

    private static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Checking the first text for the unbind title keeps the test from confirming some other
        // dialog.
        assertEquals("解除绑定", texts(dialog.getWindow().getDecorView()).get(0));
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    private static void save(Activity edit) {
        // The editor's save action is the menu item with id Menu.FIRST + 2, clicked through the
        // shadow without a visible toolbar.
        shadowOf(edit).clickMenuItem(Menu.FIRST + 2);
    }

    private static JsonObject profile() {
        // Only the first device record is read, which is watch 2001 in the seed.
        return records("devices").get(0).getAsJsonObject().getAsJsonObject("_profile");
    }

    private static JsonObject card(int deviceId) {
        for (int i = 0; i < records("devices").size(); i++) {
            JsonObject d = records("devices").get(i).getAsJsonObject();
            if (d.get("Id").getAsInt() == deviceId) return d.getAsJsonObject("_mk");
        }
        // An unknown id fails the test instead of returning null.
        throw new AssertionError("no watch " + deviceId);
    }

    private static JsonArray shares(int deviceId) {
        // A new array holds the same share objects in stored order, so an empty result means
        // nobody is bound.
        JsonArray out = new JsonArray();
        for (int i = 0; i < records("shares").size(); i++) {
            JsonObject s = records("shares").get(i).getAsJsonObject();
            if (s.get("DeviceId").getAsInt() == deviceId) out.add(s);
        }
        return out;
    }

    /** Taps the grid item that shows the label. */
    static void clickItem(Activity a, int gridId, String label) {
        AdapterView<?> grid = a.findViewById(gridId);
        View item = row(grid, label);
        // The position is taken from the row's view, so the click matches the label even if the
        // grid's order changes.
        int position = grid.getPositionForView(item);
        grid.performItemClick(item, position, grid.getItemIdAtPosition(position));
        // The short settle lets the click's handler run and any started activity be recorded.
        settle(200);
    }

    /** Drags the card carousel one card to the left and lets it settle. */
    static void swipeLeft(RecyclerView cards) {
        // All events share one down time, as a single continuous gesture needs.
        long t = SystemClock.uptimeMillis();
        float y = cards.getHeight() / 2f, w = cards.getWidth();
        cards.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.8f, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 30 ms apart drag the finger 7% of the width each, from 80% to 10%.
            cards.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE, w * (0.8f - i * 0.07f), y, 0));
        }
        // The release at 10% after 330 ms ends a fast leftward drag that the carousel reads as a
        // swipe to the next card.
        cards.dispatchTouchEvent(MotionEvent.obtain(t, t + 330, MotionEvent.ACTION_UP, w * 0.1f, y, 0));
        // The long settle lets the snap animation end and the new current watch be stored.
        settle(1500);
    }
}
