package com.zenrimex.cloud.wrapper;

/** A stored member of a group. */
public class JCGroupMemberData {

    public String groupServerUid;
    public String serverUid;
    public String displayName;

    public String getDisplayName() {
        return displayName;
    }
}
