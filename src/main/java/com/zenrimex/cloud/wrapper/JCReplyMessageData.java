package com.zenrimex.cloud.wrapper;

import com.zenrimex.cloud.JCUtils;

import java.util.HashMap;
import java.util.Map;

/** The extra of a "ReplyMessage": the message replied to and the first message of the thread. */
public class JCReplyMessageData {

    public long origServerMessageId = -1;

    /** Reads a reply extra (a JSON object); ids it lacks stay -1. */
    public JCReplyMessageData parseReplyJson(String extra) {
        Map<String, Object> map = JCUtils.jsonToMap2(extra);
        Object id = map == null ? null : map.get("OrigServerMessageId");
        if (id instanceof Number) {
            origServerMessageId = ((Number) id).longValue();
        }
        return this;
    }

    /** The extra of a reply to data, whose thread starts at origServerMessageId. */
    public static Map<String, Object> toReplyDic(JCConversationMessageData data, long origServerMessageId) {
        Map<String, Object> map = new HashMap<>();
        map.put("OrigServerMessageId", origServerMessageId);
        map.put("ReplyServerMessageId", data.serverMessageId);
        map.put("ReplySenderUid", data.senderUid);
        map.put("ReplySenderName", data.senderName);
        map.put("ReplyContentType", data.contentType);
        map.put("ReplyContent", data.content);
        return map;
    }
}
