/*
 * Stand-in for the com.zenrimex.cloud call SDK (no registry serves it): one message of the
 * message channel. State: 1 sending, 2 sent, 3 failed (0 as the wrapper resets received files).
 * Direction: 0 sent by this user, 1 received. Type: 0 one-to-one, 1 group.
 */
package com.zenrimex.cloud;

import java.util.List;
import java.util.Map;

public class JCMessageChannelItem {

    int mType;
    String mServerUid;
    String mSenderUid;
    String mUserId;
    long mServerMessageId = -1;
    int mDirection;
    int mState;
    String mMessageType;
    String mText;
    String mFileUri;
    String mThumbUri;
    long mCookie;
    Map<String, Object> mExtra;
    boolean mAtAll;
    List<String> mAtList;
    long mTime;

    JCMessageChannelItem copy() {
        JCMessageChannelItem c = new JCMessageChannelItem();
        c.mType = mType;
        c.mServerUid = mServerUid;
        c.mSenderUid = mSenderUid;
        c.mUserId = mUserId;
        c.mServerMessageId = mServerMessageId;
        c.mDirection = mDirection;
        c.mState = mState;
        c.mMessageType = mMessageType;
        c.mText = mText;
        c.mFileUri = mFileUri;
        c.mThumbUri = mThumbUri;
        c.mExtra = mExtra;
        c.mAtAll = mAtAll;
        c.mAtList = mAtList;
        c.mTime = mTime;
        return c;
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
    }

    /** The conversation: the peer's server uid, or the group id. */
    public String getServerUid() {
        return mServerUid;
    }

    public void setServerUid(String serverUid) {
        mServerUid = serverUid;
    }

    public long getServerMessageId() {
        return mServerMessageId;
    }

    public int getType() {
        return mType;
    }

    /** The sender's user id. */
    public String getUserId() {
        return mUserId;
    }

    public String getSenderUid() {
        return mSenderUid;
    }

    public void setSenderUid(String senderUid) {
        mSenderUid = senderUid;
    }

    public int getDirection() {
        return mDirection;
    }

    public String getFileUri() {
        return mFileUri;
    }

    public String getThumbUri() {
        return mThumbUri;
    }

    /** The local message id the sender gave, 0 when none. */
    public long getCookie() {
        return mCookie;
    }

    public void setCookie(long cookie) {
        mCookie = cookie;
    }

    /** The content type, e.g. "Text" or "DUO_DATA_TYPE_NICKNAME". */
    public String getMessageType() {
        return mMessageType;
    }

    public String getText() {
        return mText;
    }

    public Map<String, Object> getExtra() {
        return mExtra;
    }

    public boolean isAtAll() {
        return mAtAll;
    }

    public List<String> getAtList() {
        return mAtList;
    }

    /** Milliseconds since the epoch when the service took the message. */
    public long getTime() {
        return mTime;
    }
}
