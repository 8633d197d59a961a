/*
 * Stand-in for the com.zenrimex.cloud call SDK (no registry serves it): call events, as the app's
 * JCDuo implements them.
 */
package com.zenrimex.cloud;

public interface JCCallCallback {

    void onCallItemAdd(JCCallItem item);

    void onCallItemRemove(JCCallItem item, int reason, String description);

    void onCallItemUpdate(JCCallItem item, JCCallItem.ChangeParam changeParam);

    void onMissedCallItem(JCCallItem item);

    void onMessageReceive(String userId, String text, JCCallItem item);

    void onDtmfReceived(JCCallItem item, int dtmf);
}
