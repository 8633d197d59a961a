/*
 * Stand-in for the com.zenrimex.cloud call SDK (no registry serves it): account events, as the
 * app's JCDuo and JCCloudManager implement them.
 */
package com.zenrimex.cloud;

import java.util.List;
import java.util.Map;

public interface JCAccountCallback {

    void onQueryUserStatusResult(int operationId, boolean success, List<JCAccountItem> items);

    /** result: user id to server uid. */
    void onQueryServerUidResult(int operationId, boolean success, Map<String, String> result);

    /** result: server uid to user id. */
    void onQueryUserIdResult(int operationId, boolean success, Map<String, String> result);

    void onRefreshContacts(int operationId, boolean success, List<JCAccountContact> contacts, long timestamp,
                           boolean fullUpdate);

    void onDealContact(int operationId, boolean success, int reason);

    void onSetContactDnd(int operationId, boolean success, int reason);

    void onContactsChange(List<JCAccountContact> contacts);
}
