package com.zenrimex.cloud.wrapper;

import java.util.List;

/**
 * Listener of JCCloudManager: login, online messages, contacts, conversations, their messages and
 * groups. Calls arrive on the main thread.
 */
public interface JCCloudManagerCallback {

    void onLogin(boolean success, int reason);

    void onLogout(int reason);

    void onOnlineMessageSendResult(int operationId, boolean success);

    void onOnlineMessageReceive(String userId, String message);

    void onServerContactChange();

    /**
     * A file message is about to be sent. Return true to prepare and upload the file yourself
     * (then report through JCMessageWrapper.setPreDealFile / setFileUrl), false to let the
     * manager upload it.
     */
    boolean onPreDealFileTransfer(JCConversationMessageData message);

    void onConversationAdd(long conversationId);

    void onConversationUpdate(long conversationId);

    void onConversationDelete(long conversationId);

    void onConversationMessageAdd(long conversationId, List<JCConversationMessageData> messages);

    void onConversationMessageUpdate(long conversationId, JCConversationMessageData message);

    void onConversationMessageDelete(long conversationId, JCConversationMessageData message);

    void onGroupAdd(JCGroupData group);

    void onGroupUpdate(JCGroupData group);

    void onGroupDelete(JCGroupData group);

    void onGroupMemberAdd(JCGroupMemberData member);

    void onGroupMemberUpdate(JCGroupMemberData member);

    void onGroupMemberDelete(JCGroupMemberData member);
}
