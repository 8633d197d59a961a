/*
 * Stand-in for the com.zenrimex.cloud call SDK (no registry serves it): a contact, as sent to
 * dealContact and reported back. Change type: 0 add, 1 update.
 */
package com.zenrimex.cloud;

public class JCAccountContact {

    private String mServerUid;
    private String mDisplayName;
    private String mTag;
    private int mType;
    private int mChangeType;
    private boolean mDnd;
    long mUpdateTime;

    JCAccountContact copy() {
        JCAccountContact c = new JCAccountContact();
        c.mServerUid = mServerUid;
        c.mDisplayName = mDisplayName;
        c.mTag = mTag;
        c.mType = mType;
        c.mChangeType = mChangeType;
        c.mDnd = mDnd;
        c.mUpdateTime = mUpdateTime;
        return c;
    }

    public String getServerUid() {
        return mServerUid;
    }

    public void setServerUid(String serverUid) {
        mServerUid = serverUid;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public void setDisplayName(String displayName) {
        mDisplayName = displayName;
    }

    /** A JSON object, e.g. {"Priority":1}. */
    public String getTag() {
        return mTag;
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public int getChangeType() {
        return mChangeType;
    }

    public void setChangeType(int changeType) {
        mChangeType = changeType;
    }

    public boolean isDnd() {
        return mDnd;
    }

    public void setDnd(boolean dnd) {
        mDnd = dnd;
    }
}
