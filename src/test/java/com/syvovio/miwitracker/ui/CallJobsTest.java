/*
 * Runs the app's video and voice calls against the test server and the call object held by the
 * shared JCDuo instance. Each test starts a logged-in MainActivity and waits until the call client
 * reaches STATE_LOGINED. It then starts a call from a screen, or simulates the watch's side
 * through JCCall.receiveCall and peerAnswer. Finally it checks the CallActivity intent, the active
 * JCCallItem and the command codes the server recorded. The reset before each test and endCalls
 * after it keep call items and recorded commands from carrying over between tests.
 */
package com.syvovio.miwitracker.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syvovio.miwitracker.App;
import com.syvovio.miwitracker.AppTestBase;
import com.syvovio.miwitracker.R;
import com.syvovio.miwitracker.ui.activity.AppSettingActivity;
import com.syvovio.miwitracker.ui.activity.DeviceListZenriMexCallActivity;
import com.syvovio.miwitracker.ui.activity.HomeChatActivity;
import com.syvovio.miwitracker.ui.activity.MainActivity;
import com.syvovio.miwitracker.ui.fragment.ChatMainFragment;
import com.syvovio.miwitracker.ui.fragment.HomeFragment;
import com.zenrimex.cloud.JCCall;
import com.zenrimex.cloud.JCCallItem;
import com.zenrimex.cloud.JCClient;
import com.zenrimex.cloud.duo.CallActivity;
import com.zenrimex.cloud.duo.helper.JCDuo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** J59 video call to the watch, J60 incoming call and in-call controls, the call-service session. */
public class CallJobsTest extends AppTestBase {

    /**
     * The watch's serial, which the tests pass as the caller to receiveCall and compare with a
     * call item's user id.
     */
    private static final String IMEI = "865000000011080";

    /**
     * The call object on JCDuo's shared instance; each helper and test reaches calls through it.
     */
    private static JCCall call() {
        return JCDuo.Companion.get().getCall();
    }

    /**
     * Searches the server's devices array by Id and returns the live JsonObject, so addProperty on
     * it changes what the server serves from then on. An absent Id fails the test instead of
     * returning null.
     */
    private static JsonObject watch(int id) {
        for (JsonElement e : server.data().getAsJsonArray("devices")) {
            if (e.getAsJsonObject().get("Id").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new AssertionError("no device " + id);
    }

    /**
     * Replaces the commands array so count() and lastCommand only see this test's commands, and
     * ends any call left over so a new call is not refused as already active.
     */
    @Before
    public void grantAndReset() {
        server.data().add("commands", new JsonArray());
        endCalls();
        // Granted up front so the call screen does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The host's player knows the ring tone (a 3 s clip), and the ringer is not silenced.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        // The watch is free and out of class whatever the hour the test runs at.
        watch(2001).addProperty("_inCall", false);
        // An empty 9706 list means no class-time entry; the busy and resting test later puts in a
        // whole-day, every-weekday entry to make the watch count as in class.
        watch(2001).getAsJsonObject("_cmd").addProperty("9706", "[]");
    }

    /**
     * Also called from the reset before each test. It terminates each call item with reason 0,
     * then settles 200 ms so the SDK's end callbacks run before anything else.
     */
    @After
    public void endCalls() {
        for (JCCallItem item : call().getCallItems()) call().term(item, 0, "");
        settle(200);
    }

    /** The app's session, logged in to the call service as the login reply's ThirdType 4 user. */
    private MainActivity startWithCallService() {
        // waitFor polls the client state; tests that start or receive calls need the logged-in
        // state first.
        MainActivity main = startLoggedIn();
        waitFor("the call service login", () -> JCDuo.Companion.get().getClient().getState() == JCClient.STATE_LOGINED);
        return main;
    }

    /** The visible view that shows this text (the call screen's buttons have no ids). */
    private static View shown(View v, String text) {
        // Depth-first search that skips an invisible view together with its whole subtree, so a
        // hidden panel's button with the same label is never returned; the first match in child
        // order wins.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shown(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * On a miss, the failure message lists the screen's texts so the mismatch shows what was on
     * screen.
     */
    private static void tap(Activity a, String text) {
        View v = shown(a.getWindow().getDecorView(), text);
        if (v == null) fail("\"" + text + "\" not shown; the screen shows " + texts(a));
        click(v);
    }

    /**
     * Throws NullPointerException, failing the test, when the id is not in the activity's layout.
     */
    private static boolean visible(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * getDeclaredField only sees fields declared on o's own runtime class, not inherited ones; any
     * reflection failure becomes an AssertionError.
     */
    private static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * True only when all three hold: App's mediaPlayer exists, it is playing, and the shadow
     * vibrator is vibrating. A ring tone without vibration counts as not ringing.
     */
    private static boolean ringing() {
        MediaPlayer player = (MediaPlayer) field(App.getInstance(), "mediaPlayer");
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        return player != null && player.isPlaying() && shadowOf(vibrator).isVibrating();
    }

    /** The last command with this code the stand-in received, or null. */
    private static JsonObject sent(String code) {
        return lastCommand(code);
    }

    /**
     * Counts every recorded command with this CmdCode, not just the last. Tests compare counts
     * taken before and after to prove a refused call sent no 0315.
     */
    private static int count(String code) {
        int n = 0;
        for (JsonElement c : records("commands")) {
            if (code.equals(c.getAsJsonObject().get("CmdCode").getAsString())) n++;
        }
        return n;
    }

    /**
     * Asserts that the next activity started from `from` is CallActivity, launches that intent and
     * settles 300 ms so the screen has shown the call's state.
     */
    private static CallActivity callScreen(Activity from) {
        Intent next = nextStarted(from);
        assertEquals(CallActivity.class.getName(), next.getComponent().getClassName());
        CallActivity screen = launch(next);
        settle(300);
        return screen;
    }

    @Test
    public void homeCardCallsTheWatchAndHangingUpCancels() {
        MainActivity main = startWithCallService();
        RecyclerView cards = fragment(main, HomeFragment.class).getView().findViewById(R.id.recyclerView_bottom);
        waitFor("the watch cards", () -> cards.getChildCount() > 0);
        click(cards.getChildAt(0).findViewById(R.id.videocallBtn));

        waitFor("command 0315", () -> sent("0315") != null);
        // 0315 Params is comma-separated; index 1 is the app's call user and index 2 is "1" here
        // for video, where the voice test expects a trailing ",app1001,0".
        String[] params = lastCommand("0315").get("Params").getAsString().split(",");
        assertEquals("app1001", params[1]);
        assertEquals("1", params[2]);
        CallActivity screen = callScreen(main);
        JCCallItem item = call().getActiveCallItem();
        assertEquals(IMEI, item.getUserId());
        assertEquals(1, item.getDirection());
        assertTrue(item.getVideo());
        assertShows(screen, "小明");
        assertShows(screen, string(R.string.duo_call_state_pending));

        // peerAnswer simulates the watch picking up; after 300 ms the item is in state 3 and the
        // video panel with the camera switch is visible.
        JCCall.peerAnswer(item);
        settle(300);
        assertEquals(3, item.getState());
        assertTrue(visible(screen, R.id.llVideoIn));
        assertTrue(visible(screen, R.id.icSwitchCamera));

        // Hanging up finishes the screen at once and clears the active item; 0317 for device 2001
        // with Params "1" follows asynchronously, hence the waitFor.
        tap(screen, "挂断");
        assertTrue(screen.isFinishing());
        assertNull(call().getActiveCallItem());
        waitFor("command 0317", () -> sent("0317") != null);
        assertEquals("1", lastCommand("0317").get("Params").getAsString());
        assertEquals(2001, lastCommand("0317").get("DeviceId").getAsInt());
    }

    @Test
    public void callAnswersBusyRestingAndRefusals() {
        MainActivity main = startWithCallService();
        // The chat tab's watch card: the watch is in another call.
        watch(2001).addProperty("_inCall", true);
        click(main, R.id.menu_chat);
        RecyclerView dial = fragment(main, ChatMainFragment.class).getView().findViewById(R.id.recyclerView_dial);
        waitFor("the chat tab's watch cards", () -> dial.getChildCount() > 0);
        click(dial.getChildAt(0).findViewById(R.id.chat_videocall));
        // The busy answer comes before any call item is created, so the call list stays empty.
        awaitToast(string(R.string.duo_call_state_busy));
        assertTrue(call().getCallItems().isEmpty());

        // The single chat's call button: the watch is in class.
        watch(2001).addProperty("_inCall", false);
        watch(2001).getAsJsonObject("_cmd").addProperty("9706",
                "[{\"StartTime\":\"00:00\",\"EndTime\":\"24:00\",\"Weeks\":\"1234567\",\"MainSwitch\":\"1\"}]");
        // Opens the single chat directly by serial through the MARK and jump_imei extras.
        HomeChatActivity chat = launch(new Intent(main, HomeChatActivity.class)
                .putExtra(HomeChatActivity.MARK, HomeChatActivity.SingleChat).putExtra("jump_imei", IMEI));
        click(chat, R.id.home_chat_right_img);
        awaitToast(string(R.string.duo_call_state_resting));
        assertTrue(call().getCallItems().isEmpty());

        // A call already up: no command is sent.
        int calls = count("0315");
        // An incoming call makes a call already active, so the next tap shows duo_call_error; the
        // 0315 count taken before proves no command went out.
        JCCall.receiveCall(IMEI, IMEI, true);
        settle(300);
        click(chat, R.id.home_chat_right_img);
        assertEquals(string(R.string.duo_call_error), toast());
        assertEquals(calls, count("0315"));
        call().term(call().getActiveCallItem(), 0, "");
        settle(300);

        // A watch without network calls, once the app's 10 s device poll has it.
        watch(2001).addProperty("IsNetCall", false);
        // 10.5 s lets one 10 s device poll pass; waitFor then checks that the cached model has
        // IsNetCall false.
        settle(10500);
        waitFor("the reloaded device list", () -> !ChatMainFragment.getDevModel(IMEI).IsNetCall);
        chat = launch(new Intent(main, HomeChatActivity.class)
                .putExtra(HomeChatActivity.MARK, HomeChatActivity.SingleChat).putExtra("jump_imei", IMEI));
        click(chat, R.id.home_chat_right_img);
        assertEquals("当前设备不支持网络通话！", toast());
        assertEquals(calls, count("0315"));
        // Puts IsNetCall back so the watch record again reports network-call support.
        watch(2001).addProperty("IsNetCall", true);
    }

    @Test
    public void incomingCallRingsShowsTheWatchAndHasItsControls() {
        MainActivity main = startWithCallService();
        JCCall.receiveCall(IMEI, IMEI, true);
        CallActivity screen = callScreen(main);
        // The HeadImage extra is filled from the cached device list with the watch's avatar file.
        assertTrue(screen.getIntent().getStringExtra("HeadImage").endsWith("/files/watch2001.png"));
        assertTrue("rings and vibrates", ringing());
        assertShows(screen, "小明");
        assertTrue(visible(screen, R.id.llVideoIncoming));

        tap(screen, "视频接听");
        settle(300);
        JCCallItem item = call().getActiveCallItem();
        // Tapping 视频接听 answers the call, which reaches state 3 as in the outgoing case, and stops
        // both tone and vibration.
        assertEquals(3, item.getState());
        assertFalse("the ringing stops", ringing());
        assertTrue(visible(screen, R.id.llVideoIn));
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        assertTrue("a video call comes in on the speaker", audio.isSpeakerphoneOn());

        // Each mute or speaker button swaps with its opposite, and the item's mute flag and the
        // AudioManager speakerphone follow.
        click(screen, R.id.ivVideoMute);
        assertTrue(item.getMute());
        assertTrue(visible(screen, R.id.ivVideoUnMute));
        click(screen, R.id.ivVideoUnMute);
        assertFalse(item.getMute());
        click(screen, R.id.ivVideoUnSpeaker);
        assertFalse(audio.isSpeakerphoneOn());
        click(screen, R.id.ivVideoSpeaker);
        assertTrue(audio.isSpeakerphoneOn());
        click(screen, R.id.icSwitchCamera);
        // Each tap on the video panel toggles the control panel's visibility.
        click(screen, R.id.flVideoPanel);
        assertFalse("the panel hides", visible(screen, R.id.clControlPanel));
        click(screen, R.id.flVideoPanel);
        assertTrue(visible(screen, R.id.clControlPanel));

        tap(screen, "挂断");
        assertTrue(screen.isFinishing());
        waitFor("command 0317", () -> sent("0317") != null);
        assertEquals(2001, lastCommand("0317").get("DeviceId").getAsInt());
    }

    @Test
    public void incomingCallBeforeTheWatchListIsCachedStillRings() {
        MainActivity main = startWithCallService();
        // With DeviceListJason removed, HeadImage becomes an empty string and the ring still
        // starts.
        prefs().edit().remove("DeviceListJason").commit();
        JCCall.receiveCall(IMEI, IMEI, true);
        CallActivity screen = callScreen(main);
        assertEquals("", screen.getIntent().getStringExtra("HeadImage"));
        assertTrue("rings and vibrates", ringing());
    }

    @Test
    public void incomingCallBeforeAnyScreenIsCreatedStillRings() {
        MainActivity main = startWithCallService();
        // Clearing App's currentActivity checks that ringing does not depend on a screen being
        // current.
        App.getInstance().currentActivity = null;
        JCCall.receiveCall(IMEI, IMEI, true);
        callScreen(main);
        assertTrue("rings and vibrates", ringing());
    }

    @Test
    public void incomingCallDeclinedTimedOutOrBusy() throws Exception {
        MainActivity main = startWithCallService();
        // Declined while it rings: 0316 "millis,user,video".
        JCCall.receiveCall(IMEI, IMEI, false);
        CallActivity screen = callScreen(main);
        assertTrue(visible(screen, R.id.llAudioIncoming));
        tap(screen, "挂断");
        waitFor("command 0316", () -> sent("0316") != null);
        String[] params = lastCommand("0316").get("Params").getAsString().split(",");
        assertEquals("app1001", params[1]);
        assertEquals("0", params[2]);
        assertTrue(call().getCallItems().isEmpty());

        // Not answered: the ring times out after 50 s (the test starts at the 49th).
        JCCall.receiveCall(IMEI, IMEI, true);
        screen = callScreen(main);
        // Sets App's private timeCount to 49 so the 50 s ring timeout falls within waitFor's wait.
        Field count = App.class.getDeclaredField("timeCount");
        count.setAccessible(true);
        count.setInt(App.getInstance(), 49);
        waitFor("the ring timeout", screen::isFinishing);
        settle(300);
        assertTrue(call().getCallItems().isEmpty());
        assertFalse(ringing());

        // The watch's call pushed while another call is up is answered busy (0318).
        JCCall.receiveCall("relay100", "relay100", true);
        settle(300);
        JPushInterface.deliverNotification(main, "视频通话", "小明",
                "{\"DataType\":\"110\",\"IMEI\":\"" + IMEI + "\",\"DeviceID\":\"2001\"}");
        waitFor("command 0318", () -> sent("0318") != null);
        assertEquals(2001, lastCommand("0318").get("DeviceId").getAsInt());
    }

    @Test
    public void callServiceSessionFollowsTheAppSession() {
        // Logged out first so the login checked below comes from this test's session.
        JCDuo.Companion.get().getClient().logout();
        settle(200);
        startWithCallService();
        assertEquals("app1001", JCDuo.Companion.get().getClient().getUserId());
        assertEquals("李伟", JCDuo.Companion.get().getClient().getDisplayName());

        AppSettingActivity setting = launch(AppSettingActivity.class);
        // Switching user and confirming the dialog logs the call client out to STATE_IDLE and
        // clears the ThirdUserName preference.
        click(setting, R.id.switching_user_sbt);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor("the logout", () -> JCDuo.Companion.get().getClient().getState() == JCClient.STATE_IDLE);
        assertEquals("", prefs().getString("ThirdUserName", ""));
    }

    @Test
    public void deviceListCallsAWatchByVoice() {
        MainActivity main = startWithCallService();
        // Set before the list is launched; with CallType 115 the row tap places a voice call whose
        // Params end in ",0".
        prefs().edit().putInt("CallType", 115).commit();
        DeviceListZenriMexCallActivity list = launch(new Intent(main, DeviceListZenriMexCallActivity.class)
                .putExtra("TitleName", "语音通话"));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitFor("the watch rows", () -> rows.getChildCount() > 0);
        assertShows(list, "小明");
        click(rows.getChildAt(0));
        waitFor("command 0315", () -> sent("0315") != null);
        assertTrue(lastCommand("0315").get("Params").getAsString().endsWith(",app1001,0"));
        CallActivity screen = callScreen(list);
        assertFalse(call().getActiveCallItem().getVideo());
        assertTrue(visible(screen, R.id.llAudioIn));

        // A second tap while the call is active gives duo_call_error instead of a new call.
        click(rows.getChildAt(0));
        assertEquals(string(R.string.duo_call_error), toast());

        // The call's end is reported to the watch called last (9908).
        call().term(call().getActiveCallItem(), 0, "");
        waitFor("command 9908", () -> sent("9908") != null);
        assertEquals(2001, sent("9908").get("DeviceId").getAsInt());
        // 9908 carries the device called last and State 0 once the call has ended.
        assertEquals(0, sent("9908").get("State").getAsInt());
    }
}
