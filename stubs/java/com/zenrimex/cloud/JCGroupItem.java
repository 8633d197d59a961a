/*
 * Stand-in for the com.zenrimex.cloud call SDK (no registry serves it): a group as the service
 * reports it. Change state: 1 added, 2 updated, 3 removed.
 */
package com.zenrimex.cloud;

public class JCGroupItem {

    private final String mGroupId;
    private final int mChangeState;
    String mName;
    String mNickName;
    String mTag;
    boolean mDnd;

    public JCGroupItem(String groupId, int changeState) {
        mGroupId = groupId;
        mChangeState = changeState;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public int getChangeState() {
        return mChangeState;
    }

    public String getName() {
        return mName;
    }

    /** This user's comment name for the group. */
    public String getNickName() {
        return mNickName;
    }

    /** A JSON object, e.g. {"Priority":1}. */
    public String getTag() {
        return mTag;
    }

    public boolean isDnd() {
        return mDnd;
    }
}
