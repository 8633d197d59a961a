/*
 * Stand-in for the com.zenrimex.cloud call SDK (no registry serves it): a group member as the
 * service reports it. Change state: 1 added, 2 updated, 3 removed.
 */
package com.zenrimex.cloud;

public class JCGroupMember {

    public int changeState;
    String mGroupId;
    String mServerUid;
    String mDisplayName;

    public String getGroupId() {
        return mGroupId;
    }

    public String getServerUid() {
        return mServerUid;
    }

    public String getDisplayName() {
        return mDisplayName;
    }
}
