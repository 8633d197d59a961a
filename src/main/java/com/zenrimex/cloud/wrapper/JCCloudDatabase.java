/*
 * Keeps one SQLite database per logged-in user for the cloud messaging layer: messages,
 * conversations, per-conversation server marks, contacts, the user id to server uid map, groups
 * with their members, and a small key/value table of timestamps. open() builds the helper and
 * creates all eight tables when the file is new. Every statement then goes through update() and
 * every read through query() or longValue(); these read the volatile mDb once and give 0, null or
 * the fallback while it is null. Incoming and outgoing messages both pass through insertMessage,
 * which finds or creates the conversation, moves its time and unread count, and then notifies
 * JCCloudManager. Server conversation marks only ever move forward, through forward() and
 * noteStored().
 */
package com.zenrimex.cloud.wrapper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.zenrimex.cloud.JCAccountContact;
import com.zenrimex.cloud.JCGroupItem;
import com.zenrimex.cloud.JCGroupMember;
import com.zenrimex.cloud.JCMessageChannelConversation;
import com.zenrimex.cloud.JCMessageChannelItem;
import com.zenrimex.cloud.JCUtils;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The cloud manager's store, one SQLite database per logged-in user: messages, conversations, what
 * the server knows of each conversation, contacts, the user id to server uid map, groups and their
 * members. Changes are told to the manager's listener. Until open() (and after close()) nothing is
 * stored and queries find nothing.
 */
public class JCCloudDatabase {

    /**
     * The single shared instance, so every caller works on the same open database and the user it
     * belongs to.
     */
    private static final JCCloudDatabase INSTANCE = new JCCloudDatabase();

    /**
     * Keys of rows in the meta table; meta() reads a key that has no row as 0.
     */
    private static final String KEY_SERVER_CONVERSATION_QUERY_TIME = "server_conversation_query_time";
    private static final String KEY_SERVER_CONTACTS_QUERY_TIME = "server_contacts_query_time";
    private static final String KEY_GROUP_LIST_LAST_UPDATE_TIME = "group_list_last_update_time";

    /**
     * Replaced together with mUserId in open() and cleared in close(), both under the instance
     * lock.
     */
    private SQLiteOpenHelper mHelper;
    private String mUserId;
    /**
     * Volatile so that the unsynchronized helpers see the null that close() writes; update() and
     * query() copy it into a local before use.
     */
    private volatile SQLiteDatabase mDb;

    public static JCCloudDatabase getInstance() {
        return INSTANCE;
    }

    /**
     * A second call for the same user while open does nothing; a call for another user, or the
     * first call, closes the current database before opening the one named after userId.
     */
    public synchronized void open(Context context, String userId) {
        if (mDb != null && TextUtils.equals(userId, mUserId)) {
            return;
        }
        // Releases the previous user's helper and clears the fields before they are pointed at the
        // new user.
        close();
        mUserId = userId;
        // Version 1 with an empty onUpgrade, so the tables below are made only when the file does
        // not exist yet.
        mHelper = new SQLiteOpenHelper(context, "jc_cloud_" + userId + ".db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The server_message_id of -1 marks a message the server has not numbered;
                // conversation_id holds conversation.id; timestamp is in milliseconds, as
                // System.currentTimeMillis() fills it when no time is known.
                db.execSQL("CREATE TABLE message (id INTEGER PRIMARY KEY AUTOINCREMENT, conversation_id INTEGER,"
                        + " is_group INTEGER, server_uid TEXT, sender_uid TEXT, sender_name TEXT,"
                        + " server_message_id INTEGER DEFAULT -1, direction INTEGER, state INTEGER,"
                        + " error_code INTEGER DEFAULT 0, content_type TEXT, content TEXT, extra TEXT, file_path TEXT,"
                        + " file_url TEXT, thumb_path TEXT, thumb_url TEXT, total_size INTEGER DEFAULT 0,"
                        + " tranfer_size INTEGER DEFAULT 0, duration INTEGER DEFAULT 0, file_expire INTEGER DEFAULT 0,"
                        + " at_all INTEGER DEFAULT 0, at_list TEXT, timestamp INTEGER)");
                // Because server_uid is UNIQUE, a second insert for the same uid fails instead of
                // making a duplicate conversation.
                db.execSQL("CREATE TABLE conversation (id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER,"
                        + " server_uid TEXT UNIQUE, name TEXT, unread INTEGER DEFAULT 0, dnd INTEGER DEFAULT 0,"
                        + " priority INTEGER DEFAULT 0, last_time INTEGER DEFAULT 0)");
                // Every mark defaults to -1, below any server id of 0 or more, so the first real
                // id that forward() or noteStored() sees always replaces it.
                db.execSQL("CREATE TABLE server_conversation (server_uid TEXT PRIMARY KEY,"
                        + " server_total INTEGER DEFAULT -1, local_recv_id INTEGER DEFAULT -1,"
                        + " local_read_id INTEGER DEFAULT -1, self_read_id INTEGER DEFAULT -1,"
                        + " other_read_id INTEGER DEFAULT -1, other_recv_id INTEGER DEFAULT -1,"
                        + " local_min_server_message_id INTEGER DEFAULT -1, update_time INTEGER DEFAULT 0)");
                // The tag is stored as bound and read back through JCUtils.jsonToMap2.
                db.execSQL("CREATE TABLE server_contact (server_uid TEXT PRIMARY KEY, display_name TEXT,"
                        + " type INTEGER, dnd INTEGER, tag TEXT)");
                // queryNoUserId1To1Conversations reads this table to find one-to-one conversations
                // whose user id is still unknown.
                db.execSQL("CREATE TABLE user_uid (user_id TEXT PRIMARY KEY, server_uid TEXT)");
                db.execSQL("CREATE TABLE cloud_group (server_uid TEXT PRIMARY KEY, name TEXT, nick_name TEXT,"
                        + " tag TEXT, dnd INTEGER DEFAULT 0, update_time INTEGER DEFAULT 0)");
                // The composite key lets the same member appear in several groups, but only once
                // per group, which INSERT OR REPLACE in addGroupMember relies on.
                db.execSQL("CREATE TABLE group_member (group_uid TEXT, server_uid TEXT, display_name TEXT,"
                        + " PRIMARY KEY (group_uid, server_uid))");
                // Holds the query and update times under the KEY_ constants.
                db.execSQL("CREATE TABLE meta (key TEXT PRIMARY KEY, value INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // Opening the writable database runs onCreate on a new file; once mDb is set, the
        // unsynchronized helpers start using this store.
        mDb = mHelper.getWritableDatabase();
    }

    /**
     * mDb is cleared before the helper closes, so helpers that run at the same time find null and
     * stop instead of touching a closing database.
     */
    public synchronized void close() {
        mDb = null;
        if (mHelper != null) {
            mHelper.close();
            mHelper = null;
        }
        mUserId = null;
    }

    // ---------------------------------------------------------------- messages

    /**
     * Stores a message from the channel; -1 when it is stored already (same server message id) or
     * the store is closed. With notify the listener hears of the message and its conversation.
     */
    public long addMessage(JCMessageChannelItem message, boolean notify) {
        // A closed store stores nothing.
        if (mDb == null) {
            return -1;
        }
        String serverUid = message.getServerUid();
        long serverMessageId = message.getServerMessageId();
        // The duplicate check runs only when the server id is 0 or more. Example: a second message
        // 57 for the same server uid returns -1 and notifies nobody, while messages with -1 are
        // always stored.
        if (serverMessageId >= 0 && longValue("SELECT id FROM message WHERE server_uid = ? AND server_message_id = ?",
                -1, serverUid, serverMessageId) != -1) {
            return -1;
        }
        // A time of 0 or less is replaced by the current time.
        long timestamp = message.getTime() > 0 ? message.getTime() : System.currentTimeMillis();
        ContentValues values = new ContentValues();
        // Type 0 is stored as a one-to-one conversation (is_group 0) and any other type as a
        // group; the boolean becomes 1 or 0 and is read back as num(...) != 0.
        values.put("is_group", message.getType() != 0);
        values.put("server_uid", serverUid);
        values.put("sender_uid", message.getSenderUid());
        values.put("server_message_id", serverMessageId);
        values.put("direction", message.getDirection());
        values.put("state", message.getState());
        values.put("content_type", message.getMessageType());
        values.put("content", message.getText());
        // Extra is kept as JSON text and returned unparsed as JCConversationMessageData.extra.
        values.put("extra", JCUtils.mapToJson(message.getExtra()));
        values.put("file_url", message.getFileUri());
        values.put("thumb_url", message.getThumbUri());
        values.put("at_all", message.isAtAll());
        // The at list is stored as JSON array text, which list() turns back into strings; a null
        // list stays null.
        values.put("at_list", message.getAtList() == null ? null : new JSONArray(message.getAtList()).toString());
        values.put("timestamp", timestamp);
        // Only direction 1 raises the conversation's unread count; the channel's own type picks or
        // creates the conversation.
        long id = insertMessage(message.getType(), serverUid, values, message.getDirection() == 1, notify);
        // After storing, a numbered message may lower the conversation's oldest stored server id.
        noteStored(serverUid, serverMessageId);
        return id;
    }

    /** Stores a text message to send (state 0); returns its id, -1 when the store is closed. */
    public long addMessage(int type, String serverUid, String senderUid, String senderName, String contentType,
                           String content, Map<String, Object> extra, boolean atAll, List<String> atList) {
        // outgoing() fixes direction 0, state 0 and the current time, so a message being sent
        // never counts as unread and is always notified.
        ContentValues values = outgoing(type, serverUid, senderUid, senderName, contentType, extra, atAll, atList);
        values.put("content", content);
        return insertMessage(type, serverUid, values, false, true);
    }

    /** Stores a file message to send (state 0); returns its id, -1 when the store is closed. */
    public long addMessage(int type, String serverUid, String senderUid, String senderName, String contentType,
                           String filePath, String thumbPath, int totalSize, int duration, Map<String, Object> extra,
                           int fileExpire, boolean atAll, List<String> atList) {
        // The file is given by its local paths; file_url and thumb_url stay empty until
        // updateMessage takes them from the channel.
        ContentValues values = outgoing(type, serverUid, senderUid, senderName, contentType, extra, atAll, atList);
        values.put("file_path", filePath);
        values.put("thumb_path", thumbPath);
        values.put("total_size", totalSize);
        values.put("duration", duration);
        values.put("file_expire", fileExpire);
        return insertMessage(type, serverUid, values, false, true);
    }

    /**
     * The message serverMessageId of the conversation was recalled: it is replaced by a notice
     * ("DrawBack" with the text). Returns the notice's id, -1 without the conversation.
     */
    public long addDrawBackMessage(int direction, String serverUid, String senderUid, long serverMessageId,
                                   String text) {
        // The notice is only stored into a conversation that exists; this method never creates
        // one.
        JCConversationData conversation = queryConversationByServerUid(serverUid);
        if (conversation == null) {
            return -1;
        }
        // The recalled message, if stored, is deleted first (and its removal notified). The notice
        // then keeps its server id, so addMessage treats a later copy of that message as a
        // duplicate.
        long old = longValue("SELECT id FROM message WHERE server_uid = ? AND server_message_id = ?", -1,
                serverUid, serverMessageId);
        if (old != -1) {
            deleteMessage(old);
        }
        ContentValues values = new ContentValues();
        values.put("is_group", conversation.type != 0);
        values.put("server_uid", serverUid);
        values.put("sender_uid", senderUid);
        values.put("server_message_id", serverMessageId);
        values.put("direction", direction);
        // The notice is stored with state 2 and never counts as unread.
        values.put("state", 2);
        values.put("content_type", "DrawBack");
        values.put("content", text);
        values.put("timestamp", System.currentTimeMillis());
        return insertMessage(conversation.type, serverUid, values, false, true);
    }

    /**
     * The row is read before deleting so the listener gets its data and conversation id; the
     * listener is told only when a row was deleted.
     */
    public void deleteMessage(long messageId) {
        JCConversationMessageData data = queryMessage(messageId);
        if (data != null && update("DELETE FROM message WHERE id = ?", messageId) > 0) {
            JCCloudManager.getInstance().notifyConversationMessageDelete(data.conversationId, data);
        }
    }

    /** Takes over what the channel reports of a message: its state, server id and URLs. */
    public void updateMessage(JCMessageChannelItem message) {
        // A cookie above 0 is taken as the local row id of a message stored here; otherwise the
        // row is found by server uid and server id. Example: cookie 12 updates row 12 even while
        // its server_message_id is still -1.
        long id = message.getCookie() > 0 ? message.getCookie()
                : longValue("SELECT id FROM message WHERE server_uid = ? AND server_message_id = ?", -1,
                message.getServerUid(), message.getServerMessageId());
        // Nothing matches: nothing is changed or notified.
        if (id <= 0) {
            return;
        }
        // State and server id are always taken over; COALESCE keeps the stored uid, sender and
        // URLs when the channel reports null, and the CASE keeps the stored time unless the
        // reported one is above 0, which is why the time is bound twice.
        update("UPDATE message SET state = ?, server_message_id = ?, server_uid = COALESCE(?, server_uid),"
                        + " sender_uid = COALESCE(?, sender_uid), file_url = COALESCE(?, file_url),"
                        + " thumb_url = COALESCE(?, thumb_url), timestamp = CASE WHEN ? > 0 THEN ? ELSE timestamp END"
                        + " WHERE id = ?",
                message.getState(), message.getServerMessageId(), message.getServerUid(), message.getSenderUid(),
                message.getFileUri(), message.getThumbUri(), message.getTime(), message.getTime(), id);
        // Now that the server id is stored, the conversation's oldest stored id may move back.
        noteStored(message.getServerUid(), message.getServerMessageId());
        changed(id);
    }

    /**
     * changed() reads the row again and notifies only when it still exists.
     */
    public void updateMessageState(long messageId, int state) {
        update("UPDATE message SET state = ? WHERE id = ?", state, messageId);
        changed(messageId);
    }

    public void updateMessageErrorCode(long messageId, int errorCode) {
        update("UPDATE message SET error_code = ? WHERE id = ?", errorCode, messageId);
        changed(messageId);
    }

    /** Bytes transferred of totalSize; a totalSize below 0 keeps the stored one. */
    public void updateMessageProgress(long messageId, int tranferSize, int totalSize) {
        // Example: progress(5, 100, -1) sets tranfer_size to 5 and keeps the stored total;
        // progress(5, 100, 200) sets both.
        if (totalSize < 0) {
            update("UPDATE message SET tranfer_size = ? WHERE id = ?", tranferSize, messageId);
        } else {
            update("UPDATE message SET tranfer_size = ?, total_size = ? WHERE id = ?", tranferSize, totalSize, messageId);
        }
        changed(messageId);
    }

    public void updateMessageFilePath(long messageId, String filePath) {
        update("UPDATE message SET file_path = ? WHERE id = ?", filePath, messageId);
        changed(messageId);
    }

    public void updateMessageThumbPath(long messageId, String thumbPath) {
        update("UPDATE message SET thumb_path = ? WHERE id = ?", thumbPath, messageId);
        changed(messageId);
    }

    /**
     * Sets the path and total size together with a single notification.
     */
    public void updateMessageFilePathSize(long messageId, String filePath, int totalSize) {
        update("UPDATE message SET file_path = ?, total_size = ? WHERE id = ?", filePath, totalSize, messageId);
        changed(messageId);
    }

    /**
     * Reads by primary key, so the list holds at most one row.
     */
    public JCConversationMessageData queryMessage(long messageId) {
        List<JCConversationMessageData> list = messages("SELECT * FROM message WHERE id = ?", messageId);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Up to limit messages of a conversation, oldest first: those before timestamp (before) or after
     * it; a timestamp below 0 means from the newest (before) or the oldest.
     */
    public List<JCConversationMessageData> queryMessages(long conversationId, int limit, long timestamp,
                                                         boolean before) {
        // Ties on timestamp are broken by id, so messages stored in the same millisecond keep
        // their insert order.
        String order = before ? " ORDER BY timestamp DESC, id DESC LIMIT ?" : " ORDER BY timestamp, id LIMIT ?";
        // Example with timestamps 10, 20, 30, 40 and limit 2: before at 35 reads 30 then 20, and
        // the reverse below returns 20, 30; after at 15 returns 20, 30; a timestamp below 0 drops
        // the time filter and gives 30, 40 or 10, 20.
        List<JCConversationMessageData> list = timestamp < 0
                ? messages("SELECT * FROM message WHERE conversation_id = ?" + order, conversationId, limit)
                : messages("SELECT * FROM message WHERE conversation_id = ? AND timestamp " + (before ? "<" : ">")
                + " ?" + order, conversationId, timestamp, limit);
        // Descending order was needed to take the newest rows before the limit; reversing restores
        // oldest first.
        if (before) {
            Collections.reverse(list);
        }
        return list;
    }

    /** The newest server message id stored in a conversation, -1 when none. */
    public long getLastServerMessageId(long conversationId) {
        // MAX over no rows is NULL, which longValue turns into -1; unnumbered messages hold -1 and
        // so never raise the result.
        return longValue("SELECT MAX(server_message_id) FROM message WHERE conversation_id = ?", -1, conversationId);
    }

    // ---------------------------------------------------------------- conversations

    public JCConversationData queryConversation(long conversationId) {
        List<JCConversationData> list = conversations("SELECT * FROM conversation WHERE id = ?", conversationId);
        return list.isEmpty() ? null : list.get(0);
    }

    public JCConversationData queryConversationByServerUid(String serverUid) {
        // server_uid is UNIQUE, so at most one row matches.
        List<JCConversationData> list = conversations("SELECT * FROM conversation WHERE server_uid = ?", serverUid);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Overwrites type, unread, dnd, priority and last time from data, while name and server uid
     * stay as stored; the listener is told even if no row had that id.
     */
    public void updateConversation(JCConversationData data) {
        if (data == null) {
            return;
        }
        update("UPDATE conversation SET type = ?, unread = ?, dnd = ?, priority = ?, last_time = ? WHERE id = ?",
                data.type, data.unread, data.dnd, data.priority, data.lastTime, data.id);
        JCCloudManager.getInstance().notifyConversationUpdate(data.id);
    }

    /** The conversation's id, created (and told to the listener) when there is none; -1 when closed. */
    public long getOrCreateConversation(int type, String serverUid, String name, long time) {
        // The closed check runs outside the lock; the lookup and insert then share the lock that
        // open() and close() take, so they cannot interleave with each other or with a reopen.
        if (mDb == null) {
            return -1;
        }
        synchronized (this) {
            long id = longValue("SELECT id FROM conversation WHERE server_uid = ?", -1, serverUid);
            if (id != -1) {
                return id;
            }
            ContentValues values = new ContentValues();
            values.put("type", type);
            values.put("server_uid", serverUid);
            values.put("name", name);
            values.put("last_time", time);
            // On a failed insert the result is -1 and no listener is told.
            id = mDb.insert("conversation", null, values);
            if (id != -1) {
                JCCloudManager.getInstance().notifyConversationAdd(id);
            }
            return id;
        }
    }

    public void markConversationRead(long conversationId) {
        // update() counts rows matched, so the listener is told whenever the conversation exists,
        // even if it had no unread messages.
        if (update("UPDATE conversation SET unread = 0 WHERE id = ?", conversationId) > 0) {
            JCCloudManager.getInstance().notifyConversationUpdate(conversationId);
        }
    }

    public void updateConversationPriorityAndDndIfNeed(String serverUid, boolean priority, boolean dnd) {
        // Only a row whose flags differ is changed, so the listener hears only of real changes.
        // Example: stored priority 1 and dnd 0 with the call (true, false) changes nothing and
        // notifies nobody.
        if (update("UPDATE conversation SET priority = ?, dnd = ? WHERE server_uid = ? AND (priority <> ? OR dnd <> ?)",
                priority, dnd, serverUid, priority, dnd) > 0) {
            // The update keys on server uid, so the id for the notification is looked up
            // afterwards.
            JCCloudManager.getInstance().notifyConversationUpdate(
                    longValue("SELECT id FROM conversation WHERE server_uid = ?", -1, serverUid));
        }
    }

    /** Server uids of one-to-one conversations whose user id is not known yet. */
    public List<String> queryNoUserId1To1Conversations() {
        List<String> list = new ArrayList<>();
        // Type 0 is a one-to-one conversation. The IS NOT NULL in the subquery is needed because a
        // NULL inside NOT IN makes the condition unknown for every row, which would return
        // nothing.
        try (Cursor c = query("SELECT server_uid FROM conversation WHERE type = 0"
                + " AND server_uid NOT IN (SELECT server_uid FROM user_uid WHERE server_uid IS NOT NULL)")) {
            // A closed store gives a null cursor and so an empty list.
            while (c != null && c.moveToNext()) {
                list.add(c.getString(0));
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- server conversations

    public void saveServerConversation(JCMessageChannelConversation conversation) {
        // The row is ensured first because the UPDATE below changes only existing rows. MAX keeps
        // server_total from going back, while update_time is always overwritten.
        saveServerConversationByServerUidIfNeed(conversation.getServerUid());
        update("UPDATE server_conversation SET server_total = MAX(server_total, ?), update_time = ? WHERE server_uid = ?",
                conversation.getMaxMessageId(), conversation.getUpdateTime(), conversation.getServerUid());
    }

    public void saveServerConversationByServerUidIfNeed(String serverUid) {
        // INSERT OR IGNORE leaves an existing row and its marks untouched.
        update("INSERT OR IGNORE INTO server_conversation (server_uid) VALUES (?)", serverUid);
    }

    public JCServerConversationData queryServerConversation(String serverUid) {
        List<JCServerConversationData> list = serverConversations(
                "SELECT * FROM server_conversation WHERE server_uid = ?", serverUid);
        return list.isEmpty() ? null : list.get(0);
    }

    public List<JCServerConversationData> queryServerConversations() {
        return serverConversations("SELECT * FROM server_conversation");
    }

    /**
     * Like the five setters below, this raises its mark only when the new id is higher and only on
     * an existing row; none of them create the row.
     */
    public void updateServerConversationTotalIfNeed(String serverUid, long serverMessageId) {
        forward("server_total", serverUid, serverMessageId);
    }

    public void updateServerConversationLocalRecv(String serverUid, long serverMessageId) {
        forward("local_recv_id", serverUid, serverMessageId);
    }

    public void updateServerConversationLocalRead(String serverUid, long serverMessageId) {
        forward("local_read_id", serverUid, serverMessageId);
    }

    public void updateServerConversationSelfRead(String serverUid, long serverMessageId) {
        forward("self_read_id", serverUid, serverMessageId);
    }

    public void updateServerConversationOtherRead(String serverUid, long serverMessageId) {
        forward("other_read_id", serverUid, serverMessageId);
    }

    public void updateServerConversationOtherRecv(String serverUid, long serverMessageId) {
        forward("other_recv_id", serverUid, serverMessageId);
    }

    /**
     * 0 until set.
     */
    public long getServerConversationQueryTime() {
        return meta(KEY_SERVER_CONVERSATION_QUERY_TIME);
    }

    public void setServerConversationQueryTime(long time) {
        setMeta(KEY_SERVER_CONVERSATION_QUERY_TIME, time);
    }

    // ---------------------------------------------------------------- contacts

    public JCServerContactData queryServerContact(String serverUid) {
        // Keyed by server uid, so the first row is the only one.
        try (Cursor c = query("SELECT * FROM server_contact WHERE server_uid = ?", serverUid)) {
            if (c == null || !c.moveToNext()) {
                return null;
            }
            JCServerContactData data = new JCServerContactData();
            data.serverUid = str(c, "server_uid");
            data.displayName = str(c, "display_name");
            data.type = (int) num(c, "type");
            data.dnd = num(c, "dnd") != 0;
            data.tag = JCUtils.jsonToMap2(str(c, "tag"));
            return data;
        }
    }

    /** Stores a contact as the account reports it (change type 2 removes it). */
    public void dealServerContact(JCAccountContact contact) {
        // The stored contact is read first to tell an add from an update, and to hand the listener
        // the removed contact.
        JCServerContactData old = queryServerContact(contact.getServerUid());
        // Change type 2 removes the contact; the listener is told only if a stored row was
        // deleted.
        if (contact.getChangeType() == 2) {
            if (old != null && update("DELETE FROM server_contact WHERE server_uid = ?", contact.getServerUid()) > 0) {
                JCCloudManager.getInstance().notifyServerContactRemove(old);
            }
            return;
        }
        // The whole row is replaced with the reported values, dnd stored as 1 or 0.
        update("INSERT OR REPLACE INTO server_contact (server_uid, display_name, type, dnd, tag) VALUES (?, ?, ?, ?, ?)",
                contact.getServerUid(), contact.getDisplayName(), contact.getType(), contact.isDnd(), contact.getTag());
        // Read back so the listener gets the stored form, with the tag parsed into a map.
        JCServerContactData data = queryServerContact(contact.getServerUid());
        if (data == null) {
            return;
        }
        if (old == null) {
            JCCloudManager.getInstance().notifyServerContactAdd(data);
        } else {
            JCCloudManager.getInstance().notifyServerContactUpdate(data);
        }
    }

    /**
     * Changes the flag without telling the listener.
     */
    public void updateServerContactDnd(String serverUid, boolean dnd) {
        update("UPDATE server_contact SET dnd = ? WHERE server_uid = ?", dnd, serverUid);
    }

    public long getServerContactsQueryTime() {
        return meta(KEY_SERVER_CONTACTS_QUERY_TIME);
    }

    public void setServerContactsQueryTime(long time) {
        setMeta(KEY_SERVER_CONTACTS_QUERY_TIME, time);
    }

    /**
     * An empty user id or server uid stores nothing; for a user id already mapped, the new server
     * uid replaces the old one.
     */
    public void saveUserServerUid(String userId, String serverUid) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(serverUid)) {
            return;
        }
        update("INSERT OR REPLACE INTO user_uid (user_id, server_uid) VALUES (?, ?)", userId, serverUid);
    }

    // ---------------------------------------------------------------- groups

    public JCGroupData queryGroup(String serverUid) {
        // Keyed by server uid, so the first row is the only one.
        try (Cursor c = query("SELECT * FROM cloud_group WHERE server_uid = ?", serverUid)) {
            if (c == null || !c.moveToNext()) {
                return null;
            }
            JCGroupData data = new JCGroupData();
            data.serverUid = str(c, "server_uid");
            data.name = str(c, "name");
            data.nickName = str(c, "nick_name");
            data.tag = str(c, "tag");
            data.dnd = num(c, "dnd") != 0;
            data.updateTime = num(c, "update_time");
            return data;
        }
    }

    public void addGroup(JCGroupItem group) {
        // A known group is only updated, so the add is told once per group; update_time starts at
        // its default of 0.
        if (queryGroup(group.getGroupId()) != null) {
            updateGroup(group);
            return;
        }
        update("INSERT INTO cloud_group (server_uid, name, nick_name, tag, dnd) VALUES (?, ?, ?, ?, ?)",
                group.getGroupId(), group.getName(), group.getNickName(), group.getTag(), group.isDnd());
        JCGroupData data = queryGroup(group.getGroupId());
        if (data != null) {
            JCCloudManager.getInstance().notifyGroupAdd(data);
        }
    }

    public void updateGroup(JCGroupItem group) {
        // A null name, nick name or tag keeps the stored value, while dnd is always overwritten.
        update("UPDATE cloud_group SET name = COALESCE(?, name), nick_name = COALESCE(?, nick_name),"
                        + " tag = COALESCE(?, tag), dnd = ? WHERE server_uid = ?",
                group.getName(), group.getNickName(), group.getTag(), group.isDnd(), group.getGroupId());
        JCCloudManager.getInstance().notifyGroupUpdate(queryGroup(group.getGroupId()));
    }

    /** Removes a group with its members. */
    public void deleteGroup(JCGroupItem group) {
        // The group is read before deleting to hand it to the listener; its members are removed
        // even when no group row exists.
        JCGroupData data = queryGroup(group.getGroupId());
        update("DELETE FROM group_member WHERE group_uid = ?", group.getGroupId());
        if (data != null && update("DELETE FROM cloud_group WHERE server_uid = ?", group.getGroupId()) > 0) {
            JCCloudManager.getInstance().notifyGroupDelete(data);
        }
    }

    public void deleteAllGroups() {
        // The ids are gathered and the cursor is closed by the try block before any delete runs;
        // each group then goes through deleteGroup, which removes its members and notifies its
        // removal.
        List<String> ids = new ArrayList<>();
        try (Cursor c = query("SELECT server_uid FROM cloud_group")) {
            while (c != null && c.moveToNext()) {
                ids.add(c.getString(0));
            }
        }
        for (String id : ids) {
            // deleteGroup reads only the group id from the item.
            deleteGroup(new JCGroupItem(id, 3));
        }
    }

    /**
     * Neither this nor updateGroupLastUpdateTime tells the listener.
     */
    public void updateGroupDnd(String serverUid, boolean dnd) {
        update("UPDATE cloud_group SET dnd = ? WHERE server_uid = ?", dnd, serverUid);
    }

    public void updateGroupLastUpdateTime(String serverUid, long time) {
        update("UPDATE cloud_group SET update_time = ? WHERE server_uid = ?", time, serverUid);
    }

    public long getGroupListLastUpdateTime() {
        return meta(KEY_GROUP_LIST_LAST_UPDATE_TIME);
    }

    public void setGroupListLastUpdateTime(long time) {
        setMeta(KEY_GROUP_LIST_LAST_UPDATE_TIME, time);
    }

    public JCGroupMemberData queryGroupMember(String groupServerUid, String serverUid) {
        try (Cursor c = query("SELECT * FROM group_member WHERE group_uid = ? AND server_uid = ?",
                groupServerUid, serverUid)) {
            if (c == null || !c.moveToNext()) {
                return null;
            }
            JCGroupMemberData data = new JCGroupMemberData();
            data.groupServerUid = str(c, "group_uid");
            data.serverUid = str(c, "server_uid");
            data.displayName = str(c, "display_name");
            return data;
        }
    }

    public void addGroupMember(JCGroupMember member) {
        // INSERT OR REPLACE overwrites a member already in the group, and the listener is still
        // told of an add; updateOrAddGroupMember is the entry point that separates the two cases.
        update("INSERT OR REPLACE INTO group_member (group_uid, server_uid, display_name) VALUES (?, ?, ?)",
                member.getGroupId(), member.getServerUid(), member.getDisplayName());
        JCGroupMemberData data = queryGroupMember(member.getGroupId(), member.getServerUid());
        if (data != null) {
            JCCloudManager.getInstance().notifyGroupMemberAdd(data);
        }
    }

    public void updateOrAddGroupMember(JCGroupMember member) {
        // A member not yet stored goes to addGroupMember; otherwise only the display name changes
        // and an update is notified.
        if (queryGroupMember(member.getGroupId(), member.getServerUid()) == null) {
            addGroupMember(member);
            return;
        }
        update("UPDATE group_member SET display_name = ? WHERE group_uid = ? AND server_uid = ?",
                member.getDisplayName(), member.getGroupId(), member.getServerUid());
        JCCloudManager.getInstance().notifyGroupMemberUpdate(queryGroupMember(member.getGroupId(), member.getServerUid()));
    }

    public void deleteGroupMember(JCGroupMember member) {
        // Read first so the listener gets the removed member; it is told only if a row was
        // deleted.
        JCGroupMemberData data = queryGroupMember(member.getGroupId(), member.getServerUid());
        if (data != null && update("DELETE FROM group_member WHERE group_uid = ? AND server_uid = ?",
                member.getGroupId(), member.getServerUid()) > 0) {
            JCCloudManager.getInstance().notifyGroupMemberDelete(data);
        }
    }

    // ---------------------------------------------------------------- helpers

    private static ContentValues outgoing(int type, String serverUid, String senderUid, String senderName,
                                          String contentType, Map<String, Object> extra, boolean atAll,
                                          List<String> atList) {
        // Shared fields of both outgoing addMessage forms: direction 0, state 0 and the current
        // time; the callers add the content or file columns.
        ContentValues values = new ContentValues();
        values.put("is_group", type != 0);
        values.put("server_uid", serverUid);
        values.put("sender_uid", senderUid);
        values.put("sender_name", senderName);
        values.put("direction", 0);
        values.put("state", 0);
        values.put("content_type", contentType);
        values.put("extra", JCUtils.mapToJson(extra));
        values.put("at_all", atAll);
        values.put("at_list", atList == null ? null : new JSONArray(atList).toString());
        values.put("timestamp", System.currentTimeMillis());
        return values;
    }

    /** Inserts a message into its conversation (created when needed), which moves to its time. */
    private long insertMessage(int type, String serverUid, ContentValues values, boolean unread, boolean notify) {
        // Every caller puts a timestamp, so the unboxing here has a value.
        long timestamp = values.getAsLong("timestamp");
        // A conversation created here has no name; an existing one is only looked up.
        long conversationId = getOrCreateConversation(type, serverUid, null, timestamp);
        if (conversationId == -1) {
            return -1;
        }
        values.put("conversation_id", conversationId);
        // The conversation id is set first so the message row points at its conversation.
        long id = mDb.insert("message", null, values);
        if (id == -1) {
            return -1;
        }
        // last_time only moves forward and unread grows by one for incoming messages. Example:
        // last_time 500 with a message at 300 stays 500, while one at 700 moves it to 700.
        update("UPDATE conversation SET last_time = MAX(last_time, ?), unread = unread + ? WHERE id = ?",
                timestamp, unread ? 1 : 0, conversationId);
        // The listener hears of the message first, then of the changed conversation.
        if (notify) {
            JCCloudManager.getInstance().notifyConversationMessageAdd(conversationId, queryMessage(id));
            JCCloudManager.getInstance().notifyConversationUpdate(conversationId);
        }
        return id;
    }

    /** A message numbered serverMessageId is stored here: the oldest stored id may move back. */
    private void noteStored(String serverUid, long serverMessageId) {
        // Only messages with a server id and a server uid count.
        if (serverMessageId < 0 || TextUtils.isEmpty(serverUid)) {
            return;
        }
        // Ensures the row the UPDATE below needs.
        saveServerConversationByServerUidIfNeed(serverUid);
        // Example: a stored -1 with id 57 becomes 57; id 40 then lowers it to 40, and a later 60
        // leaves it at 40.
        update("UPDATE server_conversation SET local_min_server_message_id = ? WHERE server_uid = ?"
                + " AND (local_min_server_message_id = -1 OR local_min_server_message_id > ?)",
                serverMessageId, serverUid, serverMessageId);
    }

    /** Moves a server conversation mark forward (never back). */
    private void forward(String column, String serverUid, long serverMessageId) {
        // The column name is joined into the statement, while the values are bound. Example:
        // local_read_id 10 with id 8 stays 10, and with id 12 becomes 12.
        update("UPDATE server_conversation SET " + column + " = ? WHERE server_uid = ? AND " + column + " < ?",
                serverMessageId, serverUid, serverMessageId);
    }

    /**
     * Re-reads the row so the listener gets its current values and conversation id; a missing row
     * notifies nobody.
     */
    private void changed(long messageId) {
        JCConversationMessageData data = queryMessage(messageId);
        if (data != null) {
            JCCloudManager.getInstance().notifyConversationMessageUpdate(data.conversationId, data);
        }
    }

    private long meta(String key) {
        // A key with no row, or a closed store, reads as 0.
        return longValue("SELECT value FROM meta WHERE key = ?", 0, key);
    }

    private void setMeta(String key, long value) {
        update("INSERT OR REPLACE INTO meta (key, value) VALUES (?, ?)", key, value);
    }

    /** Runs a statement with its values bound; the number of rows changed (0 when closed). */
    private int update(String sql, Object... args) {
        // Read once so a close() during the call cannot swap the database under the statement.
        SQLiteDatabase db = mDb;
        if (db == null) {
            return 0;
        }
        try (SQLiteStatement statement = db.compileStatement(sql)) {
            for (int i = 0; i < args.length; i++) {
                Object arg = args[i];
                // Bind indexes start at 1; booleans are bound as 1 or 0, matching how the readers
                // test != 0.
                DatabaseUtils.bindObjectToProgram(statement, i + 1, arg instanceof Boolean ? ((Boolean) arg ? 1 : 0) : arg);
            }
            // Any statement starting with INSERT, including OR REPLACE and OR IGNORE, reports 1 or
            // 0 rows, since executeInsert gives -1 when no row went in; other statements report
            // the rows changed.
            return sql.startsWith("INSERT") ? (statement.executeInsert() == -1 ? 0 : 1) : statement.executeUpdateDelete();
        }
    }

    /**
     * Returns null when closed, which every caller checks before moving the cursor.
     */
    private Cursor query(String sql, Object... args) {
        SQLiteDatabase db = mDb;
        if (db == null) {
            return null;
        }
        // Each argument is bound as its text form; compared with the INTEGER columns it still
        // matches numbers, since SQLite applies the column's numeric affinity to such a value.
        String[] values = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = String.valueOf(args[i]);
        }
        return db.rawQuery(sql, values);
    }

    private long longValue(String sql, long fallback, Object... args) {
        try (Cursor c = query(sql, args)) {
            // No row, or a NULL first column such as MAX over no rows, gives the fallback.
            return c != null && c.moveToNext() && !c.isNull(0) ? c.getLong(0) : fallback;
        }
    }

    private static String str(Cursor c, String column) {
        // getColumnIndexOrThrow throws when the query did not select the column, so the row
        // readers need SELECT *.
        return c.getString(c.getColumnIndexOrThrow(column));
    }

    private static long num(Cursor c, String column) {
        return c.getLong(c.getColumnIndexOrThrow(column));
    }

    /**
     * Turns every row of a SELECT * on message into one object, in cursor order.
     */
    private List<JCConversationMessageData> messages(String sql, Object... args) {
        List<JCConversationMessageData> list = new ArrayList<>();
        try (Cursor c = query(sql, args)) {
            while (c != null && c.moveToNext()) {
                JCConversationMessageData data = new JCConversationMessageData();
                data.id = num(c, "id");
                data.conversationId = num(c, "conversation_id");
                data.isGroup = num(c, "is_group") != 0;
                data.serverUid = str(c, "server_uid");
                data.senderUid = str(c, "sender_uid");
                data.senderName = str(c, "sender_name");
                data.serverMessageId = num(c, "server_message_id");
                data.direction = (int) num(c, "direction");
                data.state = (int) num(c, "state");
                data.errorCode = (int) num(c, "error_code");
                data.contentType = str(c, "content_type");
                data.content = str(c, "content");
                data.extra = str(c, "extra");
                data.filePath = str(c, "file_path");
                data.fileUrl = str(c, "file_url");
                data.thumbPath = str(c, "thumb_path");
                data.thumbUrl = str(c, "thumb_url");
                data.totalSize = (int) num(c, "total_size");
                data.tranferSize = (int) num(c, "tranfer_size");
                data.duration = (int) num(c, "duration");
                data.fileExpire = (int) num(c, "file_expire");
                data.atAll = num(c, "at_all") != 0;
                // The stored JSON text becomes a list again, or null when absent or unreadable.
                data.atServerUidList = list(str(c, "at_list"));
                data.timestamp = num(c, "timestamp");
                list.add(data);
            }
        }
        return list;
    }

    /**
     * Turns every row of a SELECT * on conversation into one object, with dnd and priority read as
     * booleans.
     */
    private List<JCConversationData> conversations(String sql, Object... args) {
        List<JCConversationData> list = new ArrayList<>();
        try (Cursor c = query(sql, args)) {
            while (c != null && c.moveToNext()) {
                JCConversationData data = new JCConversationData();
                data.id = num(c, "id");
                data.type = (int) num(c, "type");
                data.serverUid = str(c, "server_uid");
                data.name = str(c, "name");
                data.unread = (int) num(c, "unread");
                data.dnd = num(c, "dnd") != 0;
                data.priority = num(c, "priority") != 0;
                data.lastTime = num(c, "last_time");
                list.add(data);
            }
        }
        return list;
    }

    /**
     * Turns every row of a SELECT * on server_conversation into one object; marks still at -1 are
     * returned as -1.
     */
    private List<JCServerConversationData> serverConversations(String sql, Object... args) {
        List<JCServerConversationData> list = new ArrayList<>();
        try (Cursor c = query(sql, args)) {
            while (c != null && c.moveToNext()) {
                JCServerConversationData data = new JCServerConversationData();
                data.serverUid = str(c, "server_uid");
                data.serverTotal = num(c, "server_total");
                data.localRecvId = num(c, "local_recv_id");
                data.localReadId = num(c, "local_read_id");
                data.selfReadId = num(c, "self_read_id");
                data.otherReadId = num(c, "other_read_id");
                data.otherRecvId = num(c, "other_recv_id");
                data.localMinServerMessageId = num(c, "local_min_server_message_id");
                data.updateTime = num(c, "update_time");
                list.add(data);
            }
        }
        return list;
    }

    private static List<String> list(String json) {
        // No at list stays null rather than becoming an empty list.
        if (json == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            // Text that is not a JSON array of strings gives null, not a partial list.
            return null;
        }
        return list;
    }
}
