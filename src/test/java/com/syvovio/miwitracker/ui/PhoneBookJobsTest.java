/*
 * Robolectric tests drive the watch phone book and family screens end to end: adding, editing and
 * deleting call members, removing a family member, syncing members on watch 2002, renaming in the
 * family list and handing over the admin role. Each test walks the real screens. It passes started
 * intents and activity results between activities by hand. It then checks the rows shown and the
 * backend records read through WatchCommandJobsTest helpers. The helpers act on the latest dialog
 * and the next started intent, so their steps must run in the order the tests call them.
 */
package com.syvovio.miwitracker.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.allen.library.SuperTextView;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.syvovio.miwitracker.AppTestBase;
import com.syvovio.miwitracker.R;
import com.syvovio.miwitracker.ui.activity.AddDeviceRelationActivity;
import com.syvovio.miwitracker.ui.activity.AddMemberActivity;
import com.syvovio.miwitracker.ui.activity.Command_PhoneBookList_Activity;
import com.syvovio.miwitracker.ui.activity.FamilyActivity;
import com.syvovio.miwitracker.ui.activity.MemberDetailActivity;
import com.syvovio.miwitracker.ui.activity.TransferManagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static com.syvovio.miwitracker.ui.WatchCommandJobsTest.awaitShown;
import static com.syvovio.miwitracker.ui.WatchCommandJobsTest.cmdValue;
import static com.syvovio.miwitracker.ui.WatchCommandJobsTest.fromFunctionGrid;
import static com.syvovio.miwitracker.ui.WatchCommandJobsTest.freshBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J40 phone book and family members on the watch, J41 handing over the admin role from it. */
public class PhoneBookJobsTest extends AppTestBase {

    /**
     * Kept as a field so a test can deliver a new intent to the same list activity through
     * book.newIntent; openBook sets it.
     */
    private ActivityController<Command_PhoneBookList_Activity> book;

    @Before
    public void seed() throws Exception {
        // Runs before every test, because the tests below change the watch's book and shares and
        // then assert their exact contents.
        freshBackend();
    }

    /** The phone book of the watch, opened from the function tab (kept as a controller for new intents). */
    private Command_PhoneBookList_Activity openBook(int watchId) {
        // Builds the intent the function grid would send for this watch with the phone book
        // function value.
        Intent intent = fromFunctionGrid(watchId, R.string.function_icon_tel_book_value);
        // setup() takes the activity through create, start and resume; the settle gives the list
        // time to load before any row is read.
        book = Robolectric.buildActivity(Command_PhoneBookList_Activity.class, intent).setup();
        settle(500);
        return book.get();
    }

    /** The row view at this position of the phone book list. */
    private static View row(Activity list, int position) {
        RecyclerView rv = list.findViewById(R.id.rv_phone_book);
        // RecyclerView binds holders only near the visible area, so without scrolling first
        // findViewHolderForAdapterPosition can return null and the next line throws.
        rv.scrollToPosition(position);
        settle(100);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String name(View row) {
        return ((android.widget.TextView) row.findViewById(R.id.tv_name)).getText().toString();
    }

    /** The watch's phone book as the stand-in keeps it: "name number, ...". */
    static String book(int watchId, String code) {
        StringBuilder out = new StringBuilder();
        // Parses the command value of this watch and code as a JSON array of objects with Name and
        // Number, joined in array order; two entries give "Dad 13800138000, Grandma 13900139000",
        // and an empty array gives an empty string.
        for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(cmdValue(watchId, code)).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            // The separator is added only once out already holds an entry, so the result never
            // starts with a comma.
            out.append(out.length() == 0 ? "" : ", ").append(o.get("Name").getAsString()).append(' ').append(o.get("Number").getAsString());
        }
        return out.toString();
    }

    private static Dialog dialog() {
        // Every helper acts on whichever dialog opened last, so a dialog must be shown right
        // before it is used.
        return ShadowDialog.getLatestDialog();
    }

    private static void typeNumber(MemberDetailActivity detail, String number) {
        click(detail, R.id.rv_edit_number);
        ((EditText) dialog().findViewById(R.id.et_number)).setText(number);
        click(dialog().findViewById(R.id.btn_confirm));
    }

    private static void chooseRelation(MemberDetailActivity detail, int relationView) {
        click(detail, R.id.rv_choose_relation);
        // The relation picker is started for a result, so its intent is taken from the queue and
        // launched by hand.
        Intent pick = nextStarted(detail);
        AddDeviceRelationActivity relation = launch(pick);
        click(relation, relationView);
        // Hands the picker's result code and data back to the detail screen, which then shows the
        // chosen relation.
        shadowOf(detail).receiveResult(pick, shadowOf(relation).getResultCode(), shadowOf(relation).getResultIntent());
    }

    // ------------------------------------------------------------------ J40

    @Test
    public void callMemberIsAddedToTheWatchPhoneBook() {
        // Watch 2001's seeded book shows the current user at row 1 with the "my" suffix, the
        // family member 奶奶 at row 3 and the call member Grandma at row 6.
        Command_PhoneBookList_Activity list = openBook(2001);
        assertEquals("爸爸" + string(R.string.my), name(row(list, 1)));
        assertEquals("奶奶", name(row(list, 3)));
        assertEquals("Grandma", name(row(list, 6)));

        click(list, R.id.btn_add_member);
        AddMemberActivity add = launch(nextStarted(list));
        click(add, R.id.rv_add_call);
        MemberDetailActivity detail = launch(nextStarted(add));
        settle(300);
        // Confirming before a relation or number is chosen only raises the empty_message toast.
        click(detail, R.id.btn_confirm);
        assertEquals(string(R.string.empty_message), toast());

        chooseRelation(detail, R.id.relation_grandpa_tv);
        // 13900139000 is already Grandma's number, so this confirm is refused with the
        // number_repeat toast.
        typeNumber(detail, "13900139000");
        click(detail, R.id.btn_confirm);
        assertEquals(string(R.string.number_repeat), toast());

        typeNumber(detail, "13611112222");
        click(detail, R.id.btn_confirm);
        // On success the detail screen starts the list again with isAdd set to 1, and command 1106
        // of the watch lists the new member last.
        Intent back = nextStarted(detail);
        assertEquals(1, back.getIntExtra("isAdd", 0));
        assertEquals("Dad 13800138000, Grandma 13900139000, " + string(R.string.AddDevice_Relation_Grandpa) + " 13611112222",
                book(2001, "1106"));
        // Delivering that intent to the existing list reloads it, and the new member then appears
        // at row 7, after Grandma at row 6.
        book.newIntent(back);
        settle(500);
        assertEquals(string(R.string.AddDevice_Relation_Grandpa), name(row(list, 7)));
    }

    @Test
    public void callMemberIsEditedWithAnAvatarAndDeleted() throws Exception {
        Command_PhoneBookList_Activity list = openBook(2001);
        // Tapping a call member row opens an options dialog whose edit item starts the detail
        // screen for that member.
        click(row(list, 6));
        click(dialog().findViewById(R.id.tv_edit));
        Intent edit = nextStarted(list);
        MemberDetailActivity detail = launch(edit);
        settle(300);
        typeNumber(detail, "13922223333");
        // These WatchCommandJobsTest helpers let the album option of the avatar dialog return a
        // picture to the detail screen.
        WatchCommandJobsTest.allowPictures();
        click(detail, R.id.rv_avatar);
        click(withText(dialog().getWindow().getDecorView(), string(R.string.pictureselector_album)));
        WatchCommandJobsTest.pickPicture(detail);
        click(detail, R.id.btn_confirm);
        // Saving is asynchronous, so the test waits on the backend value before it compares the
        // whole book.
        waitFor("the edited book", () -> cmdValue(2001, "1106").contains("13922223333"));
        assertEquals("Dad 13800138000, Grandma 13922223333", book(2001, "1106"));
        // 66 is the result code the edit screen sets; the uploaded avatar is stored under the new
        // number in the watch's _avatars object.
        waitFor("the edit screen's result", () -> shadowOf(detail).getResultCode() == 66);
        waitFor("the avatar upload", () -> WatchCommandJobsTest.watch(2001).has("_avatars"));
        assertTrue(WatchCommandJobsTest.watch(2001).getAsJsonObject("_avatars").has("13922223333"));
        // The list gets that result by hand and reloads; row 5 then holds Dad, whose dialog offers
        // delete_member.
        shadowOf(list).receiveResult(edit, 66, null);
        settle(500);

        click(row(list, 5));
        assertEquals(string(R.string.delete_member), ((android.widget.TextView) dialog().findViewById(R.id.option)).getText().toString());
        click(dialog().findViewById(R.id.option));
        // button1 is the positive button of the confirmation dialog; after it only Grandma is left
        // in command 1106.
        click(dialog().findViewById(android.R.id.button1));
        awaitShown(string(R.string.duo_delete_success));
        assertEquals("Grandma 13922223333", book(2001, "1106"));
    }

    @Test
    public void familyMemberIsRemovedFromTheWatch() {
        Command_PhoneBookList_Activity list = openBook(2001);
        // Row 3 is the family member 奶奶; deleting it removes user 1002's share on watch 2001.
        click(row(list, 3));
        click(dialog().findViewById(R.id.option));
        click(dialog().findViewById(android.R.id.button1));
        awaitShown(string(R.string.duo_delete_success));
        assertNull(WatchCommandJobsTest.share(1002, 2001));
        settle(500);
        // After the reload, row 2 carries the call_member section title.
        assertEquals(string(R.string.call_member), ((android.widget.TextView) row(list, 2).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void miaoCardMemberIsSyncedToTheWhiteListAndTheWatch() {
        // Gives user 1002 a share with a phone number on watch 2002, so watch 2002's book has a
        // family member at row 3.
        JsonObject share = new JsonObject();
        share.addProperty("UserGroupId", 504);
        share.addProperty("UserId", 1002);
        share.addProperty("DeviceId", 2002);
        share.addProperty("RelationName", "奶奶");
        share.addProperty("IsAdmin", false);
        share.addProperty("Phone", "13900139000");
        records("shares").add(share);
        WatchCommandJobsTest.watch(2002).addProperty("Status", 1);
        Command_PhoneBookList_Activity list = openBook(2002);
        View grandma = row(list, 3);
        // The grandma row shows btn_sync while the user's own row 1 hides it.
        assertEquals(View.VISIBLE, grandma.findViewById(R.id.btn_sync).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.btn_sync).getVisibility());
        click(grandma.findViewById(R.id.btn_sync));
        awaitShown(string(R.string.sync_success));
        // Syncing writes the number into command 4228's book, the watch's _mk record and its
        // _avatars, and the button is hidden once the list reloads.
        waitFor("the MK book on the watch", () -> cmdValue(2002, "4228").contains("13900139000"));
        assertTrue(WatchCommandJobsTest.watch(2002).getAsJsonObject("_mk").toString().contains("13900139000"));
        assertTrue(WatchCommandJobsTest.watch(2002).getAsJsonObject("_avatars").has("13900139000"));
        settle(500);
        assertEquals(View.GONE, row(list, 3).findViewById(R.id.btn_sync).getVisibility());
    }

    @Test
    public void miaoCardCallMemberGoesToTheWhiteListFirst() {
        WatchCommandJobsTest.watch(2002).addProperty("Status", 1);
        JsonObject listed = new JsonObject();
        listed.addProperty("mobile", "13722220000");
        listed.addProperty("nick", "舅舅");
        // Puts 13722220000 in the _mk white list beforehand, so adding it as a call member is
        // refused with the toast below and command 4228 keeps only Dad.
        WatchCommandJobsTest.watch(2002).getAsJsonObject("_mk").getAsJsonArray("white").add(listed);
        Command_PhoneBookList_Activity list = openBook(2002);
        click(list, R.id.btn_add_member);
        AddMemberActivity add = launch(nextStarted(list));
        click(add, R.id.rv_add_call);
        MemberDetailActivity detail = launch(nextStarted(add));
        settle(300);
        chooseRelation(detail, R.id.relation_grandma_tv);
        typeNumber(detail, "13722220000");
        click(detail, R.id.btn_confirm);
        awaitShown("该号码已在白名单中");
        assertEquals("Dad 13800138000", book(2002, "4228"));

        // A number not on the white list goes through and is written to command 4228 and to _mk.
        typeNumber(detail, "13900139000");
        click(detail, R.id.btn_confirm);
        Intent back = nextStarted(detail);
        assertEquals(1, back.getIntExtra("isAdd", 0));
        assertEquals("Dad 13800138000, " + string(R.string.AddDevice_Relation_Grandma) + " 13900139000", book(2002, "4228"));
        assertTrue(WatchCommandJobsTest.watch(2002).getAsJsonObject("_mk").toString().contains("13900139000"));
    }

    @Test
    public void familyListRenamesAMember() throws Exception {
        // FamilyActivity hosts FamilyFragment; nothing in the app starts it.
        prefs().edit().putInt("Id", 2001).commit();
        // The device id 2001 is stored in prefs before login, and the family list then shows that
        // watch's members.
        startLoggedIn();
        FamilyActivity family = launch(FamilyActivity.class);
        settle(500);
        assertShows(family, "奶奶(王芳)");
        RecyclerView rows = family.findViewById(R.id.recyclerView);
        // Position 1 is the member shown as 奶奶(王芳); its right icon opens a menu whose second item
        // starts the relation picker for a result.
        SuperTextView grandma = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_family_stv);
        click(grandma.getRightIconIV());
        click(dialog().findViewById(R.id.dialog_item2));
        // The picker is started for a result, so its intent comes from the ShadowActivity queue of
        // results.
        ShadowActivity.IntentForResult pick = shadowOf(family).getNextStartedActivityForResult();
        AddDeviceRelationActivity relation = launch(pick.intent);
        click(relation, R.id.relation_grandpa_tv);
        shadowOf(family).receiveResult(pick.intent, shadowOf(relation).getResultCode(), shadowOf(relation).getResultIntent());
        settle(500);
        String grandpa = string(R.string.AddDevice_Relation_Grandpa);
        // The new relation is saved to user 1002's share on watch 2001 and shown in the label as
        // relation(name).
        assertEquals(grandpa, WatchCommandJobsTest.share(1002, 2001).get("RelationName").getAsString());
        assertShows(family, grandpa + "(王芳)");
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text equals text exactly,
     * returning null when none matches; used to find the album item in the avatar dialog.
     */
    static View withText(View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ J41

    @Test
    public void adminRoleIsHandedToAFamilyMember() {
        Command_PhoneBookList_Activity list = openBook(2001);
        // Row 1 is the current user as admin; its option starts the transfer screen.
        click(row(list, 1));
        click(dialog().findViewById(R.id.option));
        Intent transfer = nextStarted(list);
        TransferManagerActivity choose = launch(transfer);
        ListView members = choose.findViewById(R.id.manager_listview);
        // Only one candidate is listed; clicking it opens a MaterialDialog whose positive button
        // performs the transfer.
        assertEquals(1, members.getAdapter().getCount());
        members.performItemClick(null, 0, 0);
        ((MaterialDialog) dialog()).getActionButton(DialogAction.POSITIVE).performClick();
        awaitShown(string(R.string.transfer_suc));
        // 88 is the transfer screen's result code; afterwards user 1002 holds IsAdmin and user
        // 1001 no longer does.
        assertEquals(88, shadowOf(choose).getResultCode());
        assertTrue(WatchCommandJobsTest.share(1002, 2001).get("IsAdmin").getAsBoolean());
        assertFalse(WatchCommandJobsTest.share(1001, 2001).get("IsAdmin").getAsBoolean());

        // After the list reloads with that result, row 1 shows 奶奶 and its more icon is hidden.
        shadowOf(list).receiveResult(transfer, 88, null);
        settle(500);
        assertEquals("奶奶", name(row(list, 1)));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.iv_more).getVisibility());
    }
}
