/*
 * Robolectric tests with native graphics that bind a watch by scanning its QR code, by decoding an
 * album picture, or by typing its IMEI, and that invite family through a watch's QR code. Each
 * test gets a new server because binding changes its shares and requests records. The flows go
 * through the home tab's add menu to the scanner, and the relation picker and the scanner's
 * results are handed back by hand through receiveResult. QR bitmaps are made with ZXing and the
 * shown code is decoded again, so the tests check real pixels, not only the text behind them.
 */
package com.syvovio.miwitracker.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import backend.StandInServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.king.zxing.DefaultCameraScan;
import com.syvovio.miwitracker.AppTestBase;
import com.syvovio.miwitracker.R;
import com.syvovio.miwitracker.Constant;
import com.syvovio.miwitracker.net.BackendInterceptor;
import com.syvovio.miwitracker.ui.activity.AddDeviceNextActivity;
import com.syvovio.miwitracker.ui.activity.AddDviceActivity;
import com.syvovio.miwitracker.ui.activity.DeviceInfoActivity;
import com.syvovio.miwitracker.ui.activity.DeviceListActivity;
import com.syvovio.miwitracker.ui.activity.MainActivity;
import com.syvovio.miwitracker.ui.activity.NewScanActivity;
import com.syvovio.miwitracker.ui.activity.QrCodeActivity;
import com.syvovio.miwitracker.ui.fragment.ScanFragment;
import com.syvovio.miwitracker.utils.QrUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J11 bind a watch (QR scan, album picture, typed IMEI) and J12 invite family with the watch's QR
 * code. Pictures are real pixels, so the graphics are native.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BindJobsTest extends AppTestBase {

    /** The unbound watch of the seed. */
    static final String NEW_WATCH = "865000000011090";

    /** Each job starts on the seed: binding changes what the stand-in keeps. */
    @Before
    public void freshBackend() throws Exception {
        // Replaces the base class's server with a new one and publishes its start address through
        // BackendInterceptor.PROPERTY, so the app's requests go to this instance.
        server.stop();
        server = new StandInServer();
        System.setProperty(BackendInterceptor.PROPERTY, server.start(0));
        // Granting camera and storage permissions up front keeps the scanner and album paths from
        // stopping at permission prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void scanningTheWatchQrBindsItUnderTheChosenRelation() throws Exception {
        MainActivity main = startLoggedIn();
        NewScanActivity scan = openScanner(main);
        // scanFrame returns true only when the frame decodes; the IMEI is taken from the URL's
        // query.
        assertTrue(DefaultCameraScan.scanFrame(qr("https://app.example/download?IMEI=" + NEW_WATCH)));
        AddDeviceNextActivity next = launch(nextStarted(scan));
        assertTrue(scan.isFinishing());
        assertEquals(NEW_WATCH, prefs().getString("CheckIMEI", ""));

        chooseRelation(next, R.id.relation_mom_tv);
        assertShows(next, "妈妈");
        click(next, R.id.next_btn);
        awaitToast("绑定成功");
        Intent infoIntent = nextStarted(next);
        assertEquals(DeviceInfoActivity.class.getName(), infoIntent.getComponent().getClassName());
        // The value 100 marks the profile as opened right after binding, which is why leaving it
        // goes on to the tabs instead of back.
        assertEquals(100, infoIntent.getIntExtra("DeviceInfoFormMark", 0));
        assertEquals(2003, prefs().getInt("Id", -1));
        // The seed has two watches for user 1001, so the new binding makes three, and the new
        // device's id 2003 becomes the current watch.
        assertEquals(3, prefs().getInt("DeviceCount", 0));
        JsonObject share = share(1001, 2003);
        assertEquals("妈妈", share.get("RelationName").getAsString());
        // The first family to bind a watch becomes its administrator, under the relation chosen in
        // the form.
        assertTrue(share.get("IsAdmin").getAsBoolean());

        // Leaving the new watch's profile goes on to the tabs.
        DeviceInfoActivity info = launch(infoIntent);
        info.onBackPressed();
        Intent back = nextStarted(info);
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("isFromDeviceInfo", false));
    }

    @Test
    public void typedImeiIsCheckedAndAnAdministeredWatchNeedsVerification() {
        MainActivity main = startLoggedIn();
        NewScanActivity scan = openScanner(main);
        click(scan, R.id.tv_input_imei);
        // The input-IMEI option finishes the scanner with a result, and MainActivity only starts
        // the typing page once that result is delivered.
        shadowOf(main).receiveResult(scan.getIntent(), shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        AddDviceActivity add = launch(nextStarted(main));
        EditText imei = add.findViewById(R.id.input_imei_edt);

        // An empty field is caught locally with the hint toast; the other cases below are answered
        // by the server.
        click(add, R.id.input_next_btn);
        assertEquals(string(R.string.screens_input_imei_hint), toast());
        imei.setText("865000000011080");
        click(add, R.id.input_next_btn);
        awaitToast("您已绑定该手表");
        imei.setText("865000000099999");
        click(add, R.id.input_next_btn);
        awaitToast("没有此IMEI的手表，请核对手表上的号码");

        // Another family administers the watch: it asks for verification (State 1107).
        records("shares").add(JsonParser.parseString(
                "{UserGroupId:601,UserId:1002,DeviceId:2003,RelationName:'奶奶',IsAdmin:true}"));
        imei.setText(NEW_WATCH);
        click(add, R.id.input_next_btn);
        AddDeviceNextActivity next = launch(nextStarted(add));
        assertEquals(1107, prefs().getInt("CheckIMEIState", -1));
        assertEquals(View.VISIBLE, next.findViewById(R.id.Info_LinearLayout).getVisibility());

        // The checks run in order: a relation is required first, then the verification text.
        click(next, R.id.next_btn);
        assertEquals(string(R.string.AddDeviceVC_RelationPlaceHolder), toast());
        chooseRelation(next, R.id.relation_dad_tv);
        click(next, R.id.next_btn);
        assertEquals(string(R.string.AddDeviceVC_Verification), toast());
        ((EditText) next.findViewById(R.id.Info_EditText)).setText("我是孩子的爸爸");
        click(next, R.id.next_btn);
        awaitToast("申请已发送给管理员，请等待管理员同意");
        JsonArray requests = records("requests");
        JsonObject request = requests.get(requests.size() - 1).getAsJsonObject();
        assertEquals(2003, request.get("DeviceId").getAsInt());
        assertEquals("我是孩子的爸爸", request.get("Info").getAsString());
        // A request only records the applicant; no share exists until the administrator agrees,
        // and the form stays open.
        assertNull(share(1001, 2003));
        assertFalse(next.isFinishing());
    }

    @Test
    public void albumPictureIsDecodedForItsQrCode() throws Exception {
        MainActivity main = startLoggedIn();
        NewScanActivity scan = openScanner(main);

        // A blank 300×300 bitmap holds no code, so the scanner shows the not-found toast and stays
        // open.
        pickFromAlbum(scan, Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        awaitToast("照片中未识别到二维码");
        assertFalse(scan.isFinishing());

        // A bare IMEI:-prefixed payload is accepted as well as the download URL form.
        pickFromAlbum(scan, qr("IMEI:" + NEW_WATCH));
        Intent next = nextStarted(scan);
        assertEquals(AddDeviceNextActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(NEW_WATCH, prefs().getString("CheckIMEI", ""));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void inviteFamilyShowsTheChosenWatchQrCode() {
        MainActivity main = startLoggedIn();
        addMenu(main, R.id.chat_add_mem);
        DeviceListActivity list = launch(nextStarted(main));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The seed account has two watches; the second row is the one with IMEI 865000000011040.
        assertEquals(2, rows.getAdapter().getItemCount());
        click(rows.getChildAt(1));
        QrCodeActivity code = launch(nextStarted(list));
        assertShows(code, "小红");
        assertShows(code, "ID:865000000011040");
        String text = decode(code);
        // The code's text is the stored download URL with the IMEI as a query, and
        // ScanFragment.getImeiString extracts the IMEI back out of it.
        assertEquals(prefs().getString("AppDownloadURL", "") + "?IMEI=865000000011040", text);
        assertEquals("865000000011040", ScanFragment.getImeiString(text));

        // From the functions tab: the current watch's code.
        click(main, R.id.menu_function);
        // From the functions tab the code shown is the current watch's, 865000000011080, not a
        // chosen one.
        WatchJobsTest.clickItem(main, R.id.grid_first_part, "手表二维码");
        code = launch(nextStarted(main));
        assertShows(code, "ID:865000000011080");

        // With no watch bound there is nothing to invite to.
        unbindAll();
        // The home tab reloads the list from the server; DeviceCount reaching 0 shows the
        // unbinding has been seen.
        click(main, R.id.menu_home);
        waitFor("the empty list", () -> prefs().getInt("DeviceCount", -1) == 0);
        addMenu(main, R.id.chat_add_mem);
        assertEquals(string(R.string.HealthVC_PlaceAdd), toast());
    }

    /** An account with no watch is offered to add one: 取消 or 确认, which opens the scanner. */
    @Test
    public void anAccountWithNoWatchIsOfferedTheScanner() {
        // The shares are removed before login so the main screen meets an empty list and raises
        // the add prompt at once.
        unbindAll();
        MainActivity main = startLoggedIn();
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The prompt's texts are read in view order: the message, then the two buttons.
        assertEquals(Arrays.asList(Constant.ERROR_CONTEXT_ADD, "取消", "确认"), texts(prompt.getWindow().getDecorView()));
        click(prompt.findViewById(R.id.btn_app_upgrade_item_positive));
        assertFalse(prompt.isShowing());
        assertEquals(NewScanActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    /** The stand-in forgets the seeded account's watches. */
    private static void unbindAll() {
        JsonArray shares = records("shares");
        // Iterating from the end keeps remove(i) from shifting the records that are still to be
        // checked.
        for (int i = shares.size() - 1; i >= 0; i--) {
            if (shares.get(i).getAsJsonObject().get("UserId").getAsInt() == 1001) shares.remove(i);
        }
    }

    /** The home tab's "add" menu, then one of its items. */
    private static void addMenu(MainActivity main, int item) {
        click(main, R.id.addText);
        // The menu is a dialog, so the item is found in the latest shown dialog, not in the
        // activity.
        Dialog menu = ShadowDialog.getLatestDialog();
        click(menu.findViewById(item));
    }

    /** Home tab → add → add a watch: the scanner, as the camera permission allows. */
    private static NewScanActivity openScanner(MainActivity main) {
        addMenu(main, R.id.chat_add_dev);
        Intent scan = nextStarted(main);
        // The assertion confirms the granted camera permission let the scanner open.
        assertEquals(NewScanActivity.class.getName(), scan.getComponent().getClassName());
        return launch(scan);
    }

    /** The relation row opens the relation list; the picked one comes back to the form. */
    private static void chooseRelation(AddDeviceNextActivity next, int relation) {
        click(next, R.id.RelationName_EditText);
        Intent intent = nextStarted(next);
        Activity relations = launch(intent);
        click(relations, relation);
        // The relation list finishes on a single tap; its result is handed back by hand because
        // Robolectric does not deliver it.
        assertTrue(relations.isFinishing());
        shadowOf(next).receiveResult(intent, shadowOf(relations).getResultCode(), shadowOf(relations).getResultIntent());
    }

    /** The album's menu item, then the picker returns a picture file. */
    private static void pickFromAlbum(NewScanActivity scan, Bitmap picture) throws Exception {
        // Menu.FIRST + 2 is the album item, which starts an ACTION_PICK intent.
        shadowOf(scan).clickMenuItem(Menu.FIRST + 2);
        Intent pick = nextStarted(scan);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File file = File.createTempFile("album", ".png", scan.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so Bitmap.compress ignores the quality value of 100 and the pixels
            // survive exactly for decoding.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The pick result carries a file URI to the temporary picture in the scanner's cache
        // directory.
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static Bitmap qr(String text) throws Exception {
        // Encodes the text into a 300×300 module matrix and copies it pixel by pixel into a
        // black-and-white bitmap. The pixels are real only because the class runs in native
        // graphics mode.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        }
        return b;
    }

    private static String decode(QrCodeActivity code) {
        Bitmap b = ((BitmapDrawable) ((ImageView) code.findViewById(R.id.QRcode_ImageView)).getDrawable()).getBitmap();
        assertNotNull(b);
        // Decodes the displayed bitmap through the app's own YUV conversion and decoder, so the
        // check covers the image's content, not only its source text.
        return QrUtils.decodeImage(QrUtils.getYUV420sp(b.getWidth(), b.getHeight(), b), b.getWidth(), b.getHeight()).getText();
    }

    private static JsonObject share(int userId, int deviceId) {
        // Returns the first share matching both the user and the device, or null; records are read
        // again on each pass, so shares added during a test are seen.
        for (int i = 0; i < records("shares").size(); i++) {
            JsonObject s = records("shares").get(i).getAsJsonObject();
            if (s.get("UserId").getAsInt() == userId && s.get("DeviceId").getAsInt() == deviceId) return s;
        }
        return null;
    }
}
