package com.zenrimex.cloud.wrapper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** Several messages of one conversation forwarded as one "MergeForward" message. */
public class JCMergeForwardData {

    private final String mTitle;
    private final List<JCConversationMessageData> mDataList;

    public JCMergeForwardData(String title, List<JCConversationMessageData> dataList) {
        mTitle = title;
        mDataList = dataList;
    }

    /** The message content: the title and each message's sender, type, content and files; "" when empty. */
    public String toMergeForwardJson() {
        if (mDataList == null || mDataList.isEmpty()) {
            return "";
        }
        try {
            JSONArray messages = new JSONArray();
            for (JCConversationMessageData data : mDataList) {
                messages.put(new JSONObject()
                        .put("SenderUid", data.senderUid)
                        .put("SenderName", data.senderName)
                        .put("ContentType", data.contentType)
                        .put("Content", data.content)
                        .put("FileUrl", data.fileUrl)
                        .put("ThumbUrl", data.thumbUrl)
                        .put("Timestamp", data.timestamp));
            }
            return new JSONObject().put("Title", mTitle).put("Messages", messages).toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
