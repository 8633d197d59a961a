package com.zenrimex.cloud.wrapper;

import java.util.List;

/**
 * A stored message (a row of JCCloudDatabase). State: 0 none, 1 transferring, 2 done, 3 failed.
 * Direction: 0 sent, 1 received. serverUid is the conversation's (the peer or the group);
 * serverMessageId is -1 until the server numbered it; extra is a JSON object.
 */
public class JCConversationMessageData {

    public long id;
    public long conversationId;
    public boolean isGroup;
    public String serverUid;
    public String senderUid;
    public String senderName;
    public long serverMessageId = -1;
    public int direction;
    public int state;
    public int errorCode;
    public String contentType;
    public String content;
    public String extra;
    public String filePath;
    public String fileUrl;
    public String thumbPath;
    public String thumbUrl;
    public int totalSize;
    public int tranferSize;
    public int duration;
    public int fileExpire;
    public boolean atAll;
    public List<String> atServerUidList;
    public long timestamp;

    public long getId() {
        return id;
    }

    public long getConversationId() {
        return conversationId;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public String getServerUid() {
        return serverUid;
    }

    public long getServerMessageId() {
        return serverMessageId;
    }

    public String getContentType() {
        return contentType;
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public int getTranferSize() {
        return tranferSize;
    }

    public int getDuration() {
        return duration;
    }

    public int getFileExpire() {
        return fileExpire;
    }

    public boolean isAtAll() {
        return atAll;
    }

    public List<String> getAtServerUidList() {
        return atServerUidList;
    }
}
