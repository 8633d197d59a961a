/*
 * Stand-in for the com.zenrimex.cloud call SDK (no registry serves it): group events, as the
 * app's JCCloudManager implements them.
 */
package com.zenrimex.cloud;

import java.util.List;

public interface JCGroupCallback {

    void onFetchGroups(int operationId, boolean success, int errorCode, List<JCGroupItem> groups,
                       long updateTime, long accountUpdateTime, boolean hasStateUnknown);

    void onFetchGroupInfo(int operationId, boolean success, int errorCode, JCGroupItem group,
                          List<JCGroupMember> members, long updateTime, long accountUpdateTime, boolean canDelete);

    void onGroupListChange(List<JCGroupItem> groups, long updateTime, long accountUpdateTime);

    void onGroupInfoChange(String groupId, List<JCGroupMember> members, long updateTime, long accountUpdateTime);

    void onCreateGroup(int operationId, boolean success, int reason, JCGroupItem group, long updateTime,
                       long accountUpdateTime);

    void onUpdateGroup(int operationId, boolean success, int reason, String groupId);

    void onDissolve(int operationId, boolean success, int reason, String groupId);

    void onLeave(int operationId, boolean success, int reason, String groupId, long updateTime,
                 long accountUpdateTime);

    void onDealMembers(int operationId, boolean success, int reason, String groupId);

    void onUpdateGroupComment(int operationId, boolean success, int reason, String groupId);

    void onSetGroupDnd(int operationId, boolean success, int reason, String groupId);
}
