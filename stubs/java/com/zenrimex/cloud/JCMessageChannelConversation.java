/*
 * Stand-in for the com.zenrimex.cloud call SDK (no registry serves it): a conversation as the
 * service reports it in onRefreshConversation.
 */
package com.zenrimex.cloud;

public class JCMessageChannelConversation {

    private final String mServerUid;
    private final int mType;
    private final long mMaxMessageId;
    private final long mUpdateTime;

    JCMessageChannelConversation(String serverUid, int type, long maxMessageId, long updateTime) {
        mServerUid = serverUid;
        mType = type;
        mMaxMessageId = maxMessageId;
        mUpdateTime = updateTime;
    }

    public String getServerUid() {
        return mServerUid;
    }

    /** 0 one-to-one, 1 group. */
    public int getType() {
        return mType;
    }

    /** The newest server message id, -1 when there is none. */
    public long getMaxMessageId() {
        return mMaxMessageId;
    }

    public long getUpdateTime() {
        return mUpdateTime;
    }
}
