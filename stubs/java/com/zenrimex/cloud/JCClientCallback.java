/*
 * Stand-in for the com.zenrimex.cloud call SDK (no registry serves it): client events, as the
 * app's JCDuo and JCCloudManager implement them.
 */
package com.zenrimex.cloud;

public interface JCClientCallback {

    void onLogin(boolean success, int reason);

    void onLogout(int reason);

    void onClientStateChange(int state, int oldState);

    void onOnlineMessageSendResult(int operationId, boolean success);

    void onOnlineMessageReceive(String userId, String message);
}
