/*
 * Exercises the chat tab and chat screens against the server's "files" records, where each sent
 * message is added as a new record. Tests start MainActivity logged in, select the chat tab and
 * open a conversation from the intent a row tap starts. They act through the text field's send
 * action, menu items, dialogs and the hold-to-talk recorder, then check both the screen's texts
 * and the records. Sends, polls and downloads finish on later looper turns, so checks go through
 * settle and waitFor.
 */
package com.syvovio.miwitracker.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syvovio.miwitracker.AppTestBase;
import com.syvovio.miwitracker.R;
import com.syvovio.miwitracker.adapter.HomeChatAdapter;
import com.syvovio.miwitracker.ui.activity.HomeChatActivity;
import com.syvovio.miwitracker.ui.activity.HomeChatExpressionActivity;
import com.syvovio.miwitracker.ui.activity.MainActivity;
import com.syvovio.miwitracker.ui.fragment.ChatMainFragment;
import com.syvovio.miwitracker.utils.ToolsClass;
import com.syvovio.miwitracker.view.AudioRecorderButton;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J27 the chat tab's overview, J28 voice and text chat with the watch, J29 expression chat. */
public class ChatJobsTest extends AppTestBase {

    /**
     * The watch named 小明; sent messages must carry it as SerialNumber, and the chat intent as
     * JUMP_IMEI.
     */
    private static final String XIAOMING = "865000000011080";

    /** Selects MainActivity's chat tab and returns its conversation list once loaded. */
    static RecyclerView chatTab(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_bar)).setSelectedItemId(R.id.menu_chat);
        // Selecting through the BottomNavigationView follows the same path as a user tap; 1.5 s
        // lets the fragment load its list.
        settle(1500);
        return fragment(main, ChatMainFragment.class).getView().findViewById(R.id.recyclerView);
    }

    /** Opens a conversation of the chat tab as a tap on its row does. */
    private static HomeChatActivity openChat(String rowLabel) {
        // Each call starts a fresh logged-in MainActivity and launches the intent it started,
        // rather than calling the chat screen directly.
        MainActivity main = startLoggedIn();
        click(row(chatTab(main), rowLabel));
        HomeChatActivity chat = launch(nextStarted(main));
        settle(1500);
        return chat;
    }

    /**
     * Returns null when no record has the id; the delete tests wait for that to confirm removal on
     * the server.
     */
    private static JsonObject file(int fileId) {
        for (JsonElement f : records("files")) {
            if (f.getAsJsonObject().get("FileId").getAsInt() == fileId) return f.getAsJsonObject();
        }
        return null;
    }

    /**
     * The newest record is the array's last element; throws on an empty array.
     */
    private static JsonObject lastFile() {
        JsonArray all = records("files");
        return all.get(all.size() - 1).getAsJsonObject();
    }

    /**
     * Setting the text and firing IME_ACTION_SEND goes through the same editor-action listener as
     * the keyboard's send key.
     */
    private static void send(HomeChatActivity chat, String text) {
        EditText input = chat.findViewById(R.id.home_chat_text_edt);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    @Test
    public void chatTabShowsEachWatchsConversationsWithUnreadCounts() {
        MainActivity main = startLoggedIn();
        RecyclerView list = chatTab(main);
        // Row texts come in layout order: unread count, title, time, last message; a message from
        // the day before shows 昨天 instead of a clock time.
        assertEquals(Arrays.asList("1", "小明的广播", "08:40", "小明离开了学校"), texts(row(list, "小明的广播")));
        assertEquals(Arrays.asList("2", "小红的广播", "昨天", "SOS报警"), texts(row(list, "小红的广播")));
        assertTrue(texts(row(list, "小明的手表短信")).contains("记得穿外套。"));
        assertTrue(texts(row(list, "小明")).contains("[语音]"));
        row(list, "小明的家庭群聊");
        // A conversation without messages shows no time; the SIM-card watch's SMS are not listed.
        assertEquals(Arrays.asList("小红的家庭群聊"), texts(row(list, "小红的家庭群聊")));
        assertFalse(texts(list).contains("小红的手表短信"));

        click(row(list, "小明"));
        Intent single = nextStarted(main);
        assertEquals(HomeChatActivity.class.getName(), single.getComponent().getClassName());
        assertEquals(HomeChatActivity.SingleChat, single.getIntExtra("HomeChatActivity", 0));
        assertEquals(XIAOMING, single.getStringExtra(HomeChatActivity.JUMP_IMEI));

        // With the server unreachable, a pull-to-refresh ends in the network-failure toast.
        withoutBackend(() -> {
            fragment(main, ChatMainFragment.class).onRefresh();
            awaitToast(string(R.string.App_Tips_NetWorkFailed));
        });
    }

    @Test
    public void familyChatSendsTextAndShowsWhatThePollBrings() {
        HomeChatActivity chat = openChat("小明的家庭群聊");
        assertShows(chat, "小明的家庭群聊");
        int before = records("files").size();
        // An empty text must add no record; the record count taken before proves it.
        send(chat, "");
        settle(500);
        assertEquals("an empty text is not sent", before, records("files").size());

        send(chat, "晚饭吃什么");
        waitFor("the text on the stand-in", () -> records("files").size() == before + 1);
        JsonObject sent = lastFile();
        assertEquals("晚饭吃什么", sent.get("Content").getAsString());
        assertEquals(XIAOMING, sent.get("SerialNumber").getAsString());
        assertEquals(HomeChatActivity.GroupChat, sent.get("ChatType").getAsInt());
        assertEquals(1001, sent.get("UserId").getAsInt());
        waitFor("the sent text shown", () -> texts(chat).contains("晚饭吃什么"));

        // The watch answers; the screen's 10-second poll brings it.
        JsonObject reply = new JsonObject();
        // Copies the type fields from the sent text so the reply lands in the same conversation
        // and renders the same way.
        for (String k : new String[]{"SerialNumber", "ChatType", "Type", "Event", "IsPlay", "Long", "FileUrl", "Avatar"}) {
            reply.add(k, sent.get(k));
        }
        reply.addProperty("FileId", 4900);
        reply.addProperty("Content", "马上回来");
        reply.addProperty("UserId", 0);
        reply.addProperty("Nickname", "小明");
        reply.addProperty("IsRead", false);
        reply.addProperty("IdentityID", "text4900");
        // Stamped with the current time in the yyyy-MM-dd HH:mm:ss form the records use.
        reply.addProperty("Created", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        records("files").add(reply);
        // 9 s plus waitFor's wait spans one run of the screen's 10 s poll.
        settle(9000);
        waitFor("the watch's reply shown by the poll", () -> texts(chat).contains("马上回来"));
    }

    @Test
    public void familyChatDeletesTickedMessagesClearsTheLogAndReports() {
        HomeChatActivity chat = openChat("小明的家庭群聊");
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        // The menu item at Menu.FIRST + 2 precedes the delete button; with nothing ticked,
        // deleting only toasts App_NoSelected.
        shadowOf(chat).clickMenuItem(Menu.FIRST + 2);
        click(chat, R.id.home_chat_delete_button);
        assertEquals(string(R.string.App_NoSelected), toast());

        // Ticking the row of message 4002 and deleting removes it from the server and from the
        // list.
        click(row(list, "我快到家了"));
        click(chat, R.id.home_chat_delete_button);
        waitFor("message 4002 deleted", () -> file(4002) == null);
        settle(300);
        assertFalse(texts(list).contains("我快到家了"));

        // Long-pressing the watch's voice message offers the report, which only thanks the user.
        row(list, "4''").findViewById(R.id.item_home_chat_left_length_rl).performLongClick();
        Dialog report = ShadowDialog.getLatestDialog();
        // The report dialog's first content child is the report action.
        click(((ViewGroup) report.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals("举报成功", toast());

        // Menu.FIRST + 1 asks for confirmation; the positive button clears the family chat on the
        // server and empties the adapter.
        shadowOf(chat).clickMenuItem(Menu.FIRST + 1);
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains(string(R.string.RecordVC_SureToClean)));
        click(confirm.getActionButton(DialogAction.POSITIVE));
        waitFor("the family chat cleared", () -> file(4001) == null);
        settle(300);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void voiceMessagesArePlayedRecordedAndUploaded() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeChatActivity chat = openChat("小明");
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        HomeChatAdapter adapter = (HomeChatAdapter) list.getAdapter();

        // Playing the watch's voice message downloads it, plays it and reports it read.
        String local = ToolsClass.getVoiceFilePath(prefs().getInt("Id", -1) + "", "4003");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(local), new ShadowMediaPlayer.MediaInfo(6000, 0));
        click(row(list, "6''").findViewById(R.id.item_home_chat_left_length_rl));
        waitFor("the voice playing", () -> adapter.mMediaPlayer != null && adapter.mMediaPlayer.isPlaying());
        assertTrue(new File(local).isFile());
        waitFor("4003 read on the stand-in", () -> file(4003).get("IsRead").getAsBoolean());

        // Hold to talk: a press shorter than a second is dropped, a longer one is sent.
        click(chat, R.id.home_chat_left_img);
        AudioRecorderButton recorder = chat.findViewById(R.id.home_chat_recorder_button);
        assertEquals(View.VISIBLE, recorder.getVisibility());
        int before = records("files").size();
        // A long press released at once is under a second, so nothing is uploaded and
        // recorder_too_short is toasted.
        recorder.performLongClick();
        release(recorder);
        assertEquals(string(R.string.recorder_too_short), toast());

        recorder.performLongClick();
        // Writes bytes into the recorder's private target file so the upload has content to
        // compare.
        Field recording = AudioRecorderButton.class.getDeclaredField("file");
        recording.setAccessible(true);
        byte[] voice = "#!AMR\nrecorded".getBytes(StandardCharsets.US_ASCII);
        Files.write(((File) recording.get(recorder)).toPath(), voice); // what the microphone gave
        // Idling 3 s of main-looper time makes the recording last 3 s, which shows up as Long 3
        // and the label 3''.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        release(recorder);
        waitFor("the voice on the stand-in", () -> records("files").size() == before + 1);
        JsonObject sent = lastFile();
        assertEquals(1, sent.get("Type").getAsInt());
        assertEquals(HomeChatActivity.SingleChat, sent.get("ChatType").getAsInt());
        assertEquals(3, sent.get("Long").getAsInt());
        // FileUrl holds a {files} placeholder; replacing it with the server's base URL lets the
        // test read back the uploaded bytes and compare them.
        String url = sent.get("FileUrl").getAsString().replace("{files}", server.url() + "/files");
        try (InputStream in = new URL(url).openStream()) {
            byte[] stored = new byte[voice.length];
            assertEquals(voice.length, in.read(stored));
            assertArrayEquals(voice, stored);
        }
        waitFor("the sent voice shown", () -> texts(list).contains("3''"));
    }

    private static void release(View v) {
        // ACTION_UP at (10,10) with down and event time 0 ends the hold; idling runs the handlers
        // the release posts.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void expressionChatShowsEmotionCodesAsImages() {
        startLoggedIn();
        // The intent ChatFragment builds for a watch that chats with expressions (nothing hosts
        // ChatFragment, so this screen is not reached from the start).
        HomeChatExpressionActivity chat = launch(new Intent(RuntimeEnvironment.getApplication(),
                HomeChatExpressionActivity.class).putExtra("HomeChatExpressionActivity", 2));
        settle(1500);
        // The bracketed code must stay raw in the stored Content while the sent row shows one
        // ImageSpan covering exactly the "[微笑]" prefix.
        send(chat, "[微笑]好的");
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        waitFor("the expression shown", () -> texts(list).contains("[微笑]好的"));
        TextView shown = row(list, "[微笑]好的").findViewById(R.id.item_home_chat_right_tv);
        Spanned text = (Spanned) shown.getText();
        ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, images.length);
        assertEquals(0, text.getSpanStart(images[0]));
        assertEquals("[微笑]".length(), text.getSpanEnd(images[0]));
        assertEquals("[微笑]好的", lastFile().get("Content").getAsString());
    }
}
