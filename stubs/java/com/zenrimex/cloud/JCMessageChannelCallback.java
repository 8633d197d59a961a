/*
 * Stand-in for the com.zenrimex.cloud call SDK (no registry serves it): message channel events,
 * as the app's JCDuo and JCCloudManager implement them.
 */
package com.zenrimex.cloud;

import java.util.List;

public interface JCMessageChannelCallback {

    void onMessageSendUpdate(JCMessageChannelItem item);

    void onMessageRecv(JCMessageChannelItem item);

    void onMessageListRecv(List<JCMessageChannelItem> items);

    void onRefreshConversation(int operationId, boolean success, List<JCMessageChannelConversation> conversations,
                               int reason, long timestamp, String identifier);

    void onFetchMessageResult(int operationId, boolean success, int reason);

    void onMarkReadResult(int operationId, boolean success, int reason);

    void onMarkRecvResult(int operationId, boolean success, int reason);

    void onReceiveMarkRead(String serverUid, long messageId);

    void onReceiveMarkRecv(String serverUid, long messageId);

    void onDrawBackMessageResult(int operationId, boolean success, int reason);
}
