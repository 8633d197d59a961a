package com.zenrimex.cloud.wrapper;

/**
 * What is known of a conversation on the server, by server message id (-1: none): the newest
 * (serverTotal), the newest received, read and read-reported here, the oldest stored here, and
 * how far the peer has read and received.
 */
public class JCServerConversationData {

    public String serverUid;
    public long serverTotal = -1;
    public long localRecvId = -1;
    public long localReadId = -1;
    public long selfReadId = -1;
    public long otherReadId = -1;
    public long otherRecvId = -1;
    public long localMinServerMessageId = -1;
    public long updateTime;

    public String getServerUid() {
        return serverUid;
    }

    public long getServerTotal() {
        return serverTotal;
    }

    public long getLocalRecvId() {
        return localRecvId;
    }

    public long getLocalReadId() {
        return localReadId;
    }

    public void setLocalReadId(long localReadId) {
        this.localReadId = localReadId;
    }

    public long getSelfReadId() {
        return selfReadId;
    }

    public long getLocalMinServerMessageId() {
        return localMinServerMessageId;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
