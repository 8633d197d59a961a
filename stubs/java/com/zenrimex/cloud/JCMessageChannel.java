/*
 * Stand-in for the com.zenrimex.cloud call SDK (no registry serves it): the message channel. The
 * service side is kept in the process: each conversation holds the messages sent to it, numbered
 * from 0, so refreshes and fetches return what was sent. Results come on the main looper.
 */
package com.zenrimex.cloud;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JCMessageChannel {

    /** Messages the service holds, per conversation. */
    private static final Map<String, List<JCMessageChannelItem>> sConversations = new HashMap<>();
    private static final Map<String, Long> sUpdateTimes = new HashMap<>();
    private static JCMessageChannel sChannel;

    /** Where thumbnails of received messages are saved. */
    public String thumbDir;

    private final JCMessageChannelCallback mCallback;

    private JCMessageChannel(JCMessageChannelCallback callback) {
        mCallback = callback;
    }

    public static JCMessageChannel create(JCClient client, JCMessageChannelCallback callback) {
        sChannel = new JCMessageChannel(callback);
        return sChannel;
    }

    public static void destroy() {
        sChannel = null;
    }

    /** Sends a text message; null when logged out or without a target. cookie is the local id. */
    public JCMessageChannelItem sendMessage(int type, String serverUid, String contentType, String content,
                                            Map<String, Object> extra, long cookie, boolean atAll, List<String> atList) {
        return send(type, serverUid, contentType, content, null, null, extra, cookie, atAll, atList);
    }

    /** Sends a file message by its uploaded URLs; null when logged out or without a target. */
    public JCMessageChannelItem sendFile(int type, String serverUid, String contentType, String fileUrl,
                                         String thumbUrl, int totalSize, int duration, Map<String, Object> extra,
                                         long cookie, boolean atAll, List<String> atList) {
        return send(type, serverUid, contentType, "", fileUrl, thumbUrl, extra, cookie, atAll, atList);
    }

    private JCMessageChannelItem send(int type, String serverUid, String contentType, String content,
                                      String fileUrl, String thumbUrl, Map<String, Object> extra,
                                      long cookie, boolean atAll, List<String> atList) {
        if (!JCClient.loggedIn() || TextUtils.isEmpty(serverUid)) {
            return null;
        }
        JCMessageChannelItem item = new JCMessageChannelItem();
        item.mType = type;
        item.mServerUid = serverUid;
        item.mSenderUid = JCClient.sClient.getServerUid();
        item.mUserId = JCClient.sClient.getUserId();
        item.mDirection = 0;
        item.mState = 1;
        item.mMessageType = contentType;
        item.mText = content;
        item.mFileUri = fileUrl;
        item.mThumbUri = thumbUrl;
        item.mExtra = extra;
        item.mCookie = cookie;
        item.mAtAll = atAll;
        item.mAtList = atList;
        JCClient.post(() -> {
            synchronized (sConversations) {
                List<JCMessageChannelItem> list = sConversations.get(serverUid);
                if (list == null) {
                    list = new ArrayList<>();
                    sConversations.put(serverUid, list);
                }
                item.mServerMessageId = list.size();
                item.mTime = System.currentTimeMillis();
                item.mState = 2;
                list.add(item.copy());
                sUpdateTimes.put(serverUid, item.mTime);
            }
            mCallback.onMessageSendUpdate(item);
        });
        return item;
    }

    /**
     * Reports the conversations changed after sinceTime (all when serverUid is null, else that
     * one); returns the operation id, -1 when logged out.
     */
    public int refreshConversation(String serverUid, long sinceTime) {
        return JCClient.operation(op -> {
            List<JCMessageChannelConversation> result = new ArrayList<>();
            synchronized (sConversations) {
                for (Map.Entry<String, List<JCMessageChannelItem>> e : sConversations.entrySet()) {
                    long time = sUpdateTimes.get(e.getKey());
                    if ((serverUid == null || serverUid.equals(e.getKey())) && time > sinceTime) {
                        List<JCMessageChannelItem> list = e.getValue();
                        result.add(new JCMessageChannelConversation(e.getKey(), list.get(0).mType,
                                list.size() - 1, time));
                    }
                }
            }
            mCallback.onRefreshConversation(op, true, result, 0, System.currentTimeMillis(),
                    serverUid == null ? "" : serverUid);
        });
    }

    /** Delivers the messages numbered offsetId .. offsetId + length - 1 through onMessageListRecv. */
    public int fetchMessages(String serverUid, long offsetId, int length, boolean ascending) {
        return JCClient.operation(op -> {
            List<JCMessageChannelItem> result = new ArrayList<>();
            synchronized (sConversations) {
                List<JCMessageChannelItem> list = sConversations.get(serverUid);
                for (long id = Math.max(0, offsetId); list != null && id < list.size() && id < offsetId + length; id++) {
                    result.add(list.get((int) id).copy());
                }
            }
            if (!result.isEmpty()) {
                mCallback.onMessageListRecv(result);
            }
            mCallback.onFetchMessageResult(op, true, 0);
        });
    }

    public int markReadMessage(String serverUid, long serverMessageId) {
        return JCClient.operation(op -> mCallback.onMarkReadResult(op, true, 0));
    }

    public int markRecvMessage(String serverUid, long serverMessageId) {
        return JCClient.operation(op -> mCallback.onMarkRecvResult(op, true, 0));
    }

    /** Recalls a message: the service replaces it with the text; reason 1 when there is no such message. */
    public int drawBackMessage(String serverUid, long serverMessageId, String text) {
        return JCClient.operation(op -> {
            boolean found;
            synchronized (sConversations) {
                List<JCMessageChannelItem> list = sConversations.get(serverUid);
                found = list != null && serverMessageId >= 0 && serverMessageId < list.size();
                if (found) {
                    JCMessageChannelItem item = list.get((int) serverMessageId);
                    item.mMessageType = "DrawBack";
                    item.mText = text;
                    item.mFileUri = null;
                    item.mThumbUri = null;
                    sUpdateTimes.put(serverUid, System.currentTimeMillis());
                }
            }
            mCallback.onDrawBackMessageResult(op, found, found ? 0 : 1);
        });
    }
}
