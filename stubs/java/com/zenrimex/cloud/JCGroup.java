/*
 * Stand-in for the com.zenrimex.cloud call SDK (no registry serves it): the group service. The app
 * creates no groups, so the service holds none: the list is empty and every group asked for is
 * gone (reason 26). Results come on the main looper.
 */
package com.zenrimex.cloud;

import java.util.ArrayList;

public class JCGroup {

    private final JCGroupCallback mCallback;

    private JCGroup(JCGroupCallback callback) {
        mCallback = callback;
    }

    public static JCGroup create(JCClient client, JCGroupCallback callback) {
        return new JCGroup(callback);
    }

    public int fetchGroups(long sinceTime) {
        return JCClient.operation(op -> mCallback.onFetchGroups(op, true, 0, new ArrayList<>(), 0, 0, false));
    }

    public int fetchGroupInfo(String groupId, long sinceTime) {
        return JCClient.operation(op -> mCallback.onFetchGroupInfo(op, false, 26, new JCGroupItem(groupId, 0),
                new ArrayList<>(), 0, 0, false));
    }

    public int setDnd(String groupId, boolean dnd) {
        return JCClient.operation(op -> mCallback.onSetGroupDnd(op, false, 26, groupId));
    }

    public int updateComment(String groupId, String nickName, String tag) {
        return JCClient.operation(op -> mCallback.onUpdateGroupComment(op, false, 26, groupId));
    }
}
