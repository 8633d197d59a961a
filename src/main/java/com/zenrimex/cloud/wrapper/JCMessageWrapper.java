/*
 * Static entry points for messaging: sending and resending text and files, forwarding, replying,
 * recalling, marking read, downloading attachments and paging message history. Nearly every method
 * pushes its work onto JCCloudManager's dispatchIm queue, reads or writes the local message rows
 * through JCCloudDatabase, then calls the message channel or storage. Asynchronous results come
 * back through JCOperationCacheDeal callbacks keyed by operation id, and caller blocks are usually
 * posted through dispatchMain. A file send runs in three steps: sendFile stores the row and calls
 * notifyPreDealFileTransfer, setPreDealFile records the processed path and size and calls
 * notifyNeedFileUrl, and setFileUrl sends the uploaded URLs over the channel. The local message id
 * doubles as the cookie that ties storage and channel items back to their row.
 */
package com.zenrimex.cloud.wrapper;

import android.text.TextUtils;
import android.util.Log;

import com.zenrimex.cloud.JCLog;
import com.zenrimex.cloud.JCMessageChannelItem;
import com.zenrimex.cloud.JCStorageItem;
import com.zenrimex.cloud.JCUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JCMessageWrapper {
    private static final String TAG = "JCMessageWrapper";

    /**
     * Stores an outgoing text message locally first, then sends it over the channel. type 0 means
     * a one-to-one chat and anything else a group, which only changes how the sender name is
     * chosen. The local row is created before sending, so it stays as a record even if the channel
     * send fails.
     */
    public static void sendText(int type, String serverUid, String contentType, String content,
                                Map<String, Object> extra, boolean atAll, List<String> atList) {
        if (!JCCloudManager.getInstance().isInit()) {
            JCLog.error(TAG, "JCCloudManager not initialize");
            return;
        }

        // The checks and database work run on the IM queue, not the caller's thread, so the method
        // returns before the message is stored or sent.
        JCCloudManager.getInstance().dispatchIm(() -> {
            if (TextUtils.isEmpty(serverUid)) {
                JCLog.error(TAG, "sendText keyId is null");
                return;
            }

            String senderName;
            // In a group, the group-specific display name from the member row is used when one
            // exists. The client's own display name is the fallback when the member row is missing
            // or its name is empty.
            if (type == 0) {
                senderName = JCCloudManager.getInstance().mClient.getDisplayName();
            } else {
                JCGroupMemberData groupMemberData = JCCloudDatabase.getInstance().queryGroupMember(
                        serverUid, JCCloudManager.getInstance().mClient.getServerUid());
                if (groupMemberData == null ||
                        TextUtils.isEmpty(groupMemberData.getDisplayName())) {
                    senderName = JCCloudManager.getInstance().mClient.getDisplayName();
                } else {
                    senderName = groupMemberData.getDisplayName();
                }
            }

            long messageId = JCCloudManager.getInstance().mCloudDatabase.addMessage(type,
                    serverUid, JCCloudManager.getInstance().mClient.getServerUid(), senderName,
                    contentType, content, extra, atAll, atList);
            // addMessage returns -1 on failure. In that case nothing is sent, so there is no row
            // that could later be updated with a channel result.
            if (messageId == -1L) {
                JCLog.error(TAG, "add db fail");
                return;
            }
            // The local messageId is passed to the channel so its result can be matched to this
            // row.
            JCMessageChannelItem item = JCCloudManager.getInstance().mMessageChannel.sendMessage(
                    type, serverUid, contentType, content, extra, messageId, atAll, atList);
            // On success the returned item gets the conversation and sender uids added before
            // updateMessage stores it. When the channel returns no item, the row is set to state
            // 3, the same state that resendMessage requires.
            if (item != null) {
                item.setServerUid(serverUid);
                item.setSenderUid(JCCloudManager.getInstance().mClient.getServerUid());
                JCCloudDatabase.getInstance().updateMessage(item);
            } else {
                JCCloudDatabase.getInstance().updateMessageState(messageId, 3);
            }
        });
    }

    /**
     * Stores an outgoing file message and starts the upload pipeline instead of sending right
     * away. The channel send happens later in setFileUrl, once the file has been processed and has
     * URLs. The sender name is chosen the same way as in sendText.
     */
    public static void sendFile(int type, String serverUid, String contentType, String filePath,
                                String thumbPath, int totalSize, int duration,
                                Map<String, Object> extra, int fileExpire, boolean atAll, List<String> atList) {
        if (!JCCloudManager.getInstance().isInit()) {
            JCLog.error(TAG, "JCCloudManager not initialize");
            return;
        }

        JCCloudManager.getInstance().dispatchIm(() -> {
            if (TextUtils.isEmpty(serverUid)) {
                JCLog.error(TAG, "sendFile keyId is null");
                return;
            }

            String senderName;
            if (type == 0) {
                senderName = JCCloudManager.getInstance().mClient.getDisplayName();
            } else {
                JCGroupMemberData groupMemberData = JCCloudDatabase.getInstance().queryGroupMember(
                        serverUid, JCCloudManager.getInstance().mClient.getServerUid());
                if (groupMemberData == null ||
                        TextUtils.isEmpty(groupMemberData.getDisplayName())) {
                    senderName = JCCloudManager.getInstance().mClient.getDisplayName();
                } else {
                    senderName = groupMemberData.getDisplayName();
                }
            }

            // This addMessage overload stores file fields (path, thumbnail, size, duration,
            // expiry) in place of text content.
            long messageId = JCCloudDatabase.getInstance().addMessage(type, serverUid,
                    JCCloudManager.getInstance().mClient.getServerUid(), senderName, contentType,
                    filePath, thumbPath, totalSize, duration, extra, fileExpire, atAll, atList);
            if (messageId == -1L) {
                JCLog.error(TAG, "add db fail");
                return;
            }

            // The row is set to state 1 before notifyPreDealFileTransfer, so resumSendFile and
            // downloadFile will see it as already transferring. The row passed on is queried again
            // after the state change.
            JCCloudDatabase.getInstance().updateMessageState(messageId, 1);
            JCCloudManager.getInstance().notifyPreDealFileTransfer(
                    JCCloudDatabase.getInstance().queryMessage(messageId));
        });
    }

    /**
     * Stops a transfer for the given message. With the storage flag set, only outgoing transfers
     * in state 0 or 1 are cancelled through storage, using the id cast to int as the cookie. If
     * the cancel call returns false, the row is set to state 3 directly.
     */
    public static void stopFile(final long messageId) {
        JCCloudManager.getInstance().dispatchIm(() -> {
            JCConversationMessageData data = JCCloudDatabase.getInstance().queryMessage(messageId);
            if (data == null) {
                return;
            }
            if (JCCloudManager.getInstance().getUseZenrimexStorage()) {
                // direction 1 is the direction these download callbacks check for, and the code
                // refuses to stop it.
                if (data.direction == 1) {
                    JCLog.error(TAG, "download not support stop");
                } else {
                    // Messages in any other state are left alone, so a finished or already failed
                    // transfer is never cancelled.
                    if (data.state == 0 || data.state == 1) {
                        boolean result = JCCloudManager.getInstance().mStorage.cancelFileByCookie((int) data.getId());
                        if (!result) {
                            JCCloudDatabase.getInstance().updateMessageState(messageId, 3);
                        }
                    }
                }
            } else {
                if (data.state == 0 || data.state == 1) {
                    if (JCCloudManager.getInstance().getCloudManagerCallback() != null) {
                        JCCloudDatabase.getInstance().updateMessageState(messageId, 3);
                    }
                }

            }
        });
    }

    /**
     * Restarts an outgoing file send from the pre-processing step. It only applies to outgoing
     * rows (direction 0) that still have a local file path and are not already in state 1.
     */
    public static void resumSendFile(final long messageId) {
        JCCloudManager.getInstance().dispatchIm(() -> {
            JCConversationMessageData data = JCCloudDatabase.getInstance().queryMessage(messageId);
            if (data == null) {
                return;
            }
            if (data.direction != 0) {
                return;
            }
            if (TextUtils.isEmpty(data.getFilePath())) {
                return;
            }
            // Without this guard, a second notifyPreDealFileTransfer could start a duplicate
            // upload of the same row.
            if (data.state == 1) {
                JCLog.error(TAG, "resumSendFile message is transfering");
                return;
            }
            // Same restart sequence as the end of sendFile. It reuses the existing row, so no new
            // message is created.
            JCCloudDatabase.getInstance().updateMessageState(messageId, 1);
            JCCloudManager.getInstance().notifyPreDealFileTransfer(
                    JCCloudDatabase.getInstance().queryMessage(messageId));
        });
    }

    /**
     * Resends a message only when its row is in state 3. It sends a new copy through sendFile or
     * sendText and then deletes the old row.
     */
    public static void resendMessage(long messageId) {
        if (!JCCloudManager.getInstance().isInit()) {
            JCLog.error(TAG, "JCCloudManager not initialize");
            return;
        }

        JCCloudManager.getInstance().dispatchIm(() -> {
            JCConversationMessageData data =
                    JCCloudDatabase.getInstance().queryMessage(messageId);
            if (data != null && data.state == 3) {
                // A non-empty local file path means a file message. Group or one-to-one is taken
                // from the old row, and the stored JSON extra is turned back into a map.
                if (!TextUtils.isEmpty(data.getFilePath())) {
                    sendFile(data.isGroup() ? 1 : 0,
                            data.getServerUid(), data.getContentType(), data.getFilePath(),
                            data.getThumbPath(), data.getTotalSize(), data.getDuration(), JCUtils.jsonToMap2(data.getExtra()),
                            data.getFileExpire(), data.isAtAll(), data.getAtServerUidList());
                } else {
                    sendText(data.isGroup() ? 1 : 0,
                            data.getServerUid(), data.getContentType(), data.getContent(),
                            JCUtils.jsonToMap2(data.getExtra()), data.isAtAll(), data.getAtServerUidList());
                }
                // The delete is queued as a separate IM task after sendFile or sendText has queued
                // its own send. It runs after the resend has been started rather than in the
                // middle of it.
                JCCloudManager.getInstance().dispatchIm(() -> {
                    JCCloudDatabase.getInstance().deleteMessage(messageId);
                });
            } else {
                JCLog.error(TAG, "cannot resend");
            }
        });
    }

    /**
     * Forwards each listed message to every target uid. Only messages in state 2, 5 or 6 are
     * forwarded. Files are re-sent from their existing URLs and everything else is sent as text
     * without mentions.
     */
    public static void forwordMessage(List<Long> messageIds, List<String> serverUids) {
        if (!JCCloudManager.getInstance().isInit()) {
            JCLog.error(TAG, "JCCloudManager not initialize");
            return;
        }
        JCCloudManager.getInstance().dispatchIm(() -> {
            for (long messageId : messageIds) {
                JCConversationMessageData data = JCCloudDatabase.getInstance().queryMessage(messageId);
                if (data != null && (data.state == 2 || data.state == 5 || data.state == 6)) {
                    // Each message's forward is queued with a 500 ms delay. The loaded row is
                    // captured by the lambda, so later changes to the database row do not affect
                    // what is sent.
                    JCCloudManager.getInstance().dispatchImDelay(() -> {
                        // A non-empty file URL marks a file that was already uploaded. forwardFile
                        // reuses that URL instead of uploading the file again.
                        if (!TextUtils.isEmpty(data.getFileUrl())) {
                            if (serverUids != null) {
                                for (String serverUid : serverUids) {
                                    forwardFile(data, serverUid);
                                }
                            }
                        } else {
                            if (serverUids != null) {
                                for (String serverUid : serverUids) {
                                    // The target type comes from the target's own conversation
                                    // when one exists, so a one-to-one message forwarded into a
                                    // group is sent as a group message.
                                    sendText(forwardTargetType(data, serverUid), serverUid, data.getContentType(), data.getContent(), JCUtils.jsonToMap2(data.getExtra()), false, null);
                                }
                            }
                        }
                    }, 500);

                } else {
                    JCLog.error(TAG, "cannot forwordMessage");
                }
            }
        });
    }

    /**
     * Callback type shared by the operation-based methods here. It has the same block(success,
     * code, result) shape as the JCOperationCacheDeal operation blocks.
     */
    public interface MessageOperationBlock extends JCOperationCacheDeal.OperationBlock {
    }

    /**
     * Bundles several messages into one MergeForward text message sent to each target. Every
     * message must come from the same conversation. Ids with no stored row are skipped.
     */
    public static void mergeForwordMessage(List<Long> messageIds, List<String> serverUids, String title) {
        if (messageIds == null || messageIds.isEmpty() || serverUids == null || serverUids.isEmpty()) {
            return;
        }
        JCCloudManager.getInstance().dispatchIm(() -> {
            List<JCConversationMessageData> dataList = new ArrayList<>();
            long conversationId = -1;
            for (long messageId : messageIds) {
                JCConversationMessageData data = JCCloudDatabase.getInstance().queryMessage(messageId);
                if (data != null) {
                    // The first row found sets the conversation. If any later row belongs to a
                    // different one, the whole merge is dropped and nothing is sent.
                    if (conversationId == -1) {
                        conversationId = data.getConversationId();
                    } else if (conversationId != data.getConversationId()) {
                        return;
                    }
                    dataList.add(data);
                }
            }
            JCMergeForwardData mergeForwardData = new JCMergeForwardData(title, dataList);
            String content = mergeForwardData.toMergeForwardJson();
            // An empty serialized result stops the send. This also covers the case where none of
            // the ids resolved to a row.
            if (TextUtils.isEmpty(content)) {
                return;
            }
            // Unlike forwordMessage, merged content is only sent to targets that already have a
            // local conversation. Unknown uids are logged and skipped.
            for (String serverUid : serverUids) {
                JCConversationData conversationData = JCCloudDatabase.getInstance().queryConversationByServerUid(serverUid);
                if (conversationData == null) {
                    JCLog.error(TAG, "mergeForwordMessage conversation not exist");
                    continue;
                }
                sendText(conversationData.type, serverUid, "MergeForward", content, null, false, null);
            }
        });
    }

    /**
     * <p style="font-weight:bold">replyMessage.</p>
     * <p>must message exist</p>
     */
    public static void replyMessage(long messageId, String content, MessageOperationBlock block) {
        JCCloudManager.getInstance().dispatchIm(() -> {
            JCConversationMessageData data = JCCloudDatabase.getInstance().queryMessage(messageId);
            // A reply needs a server message id of 0 or more, so the original must have been
            // acknowledged by the server. Otherwise the block reports failure.
            if (data != null && data.getServerMessageId() >= 0) {
                long origServerMessageId = data.getServerMessageId();
                // When replying to a reply, the root's origServerMessageId is carried forward from
                // the parsed extra. For example, a reply to a reply of message 42 still points at
                // 42.
                if (TextUtils.equals("ReplyMessage", data.contentType)) {
                    JCReplyMessageData replyMessageData = new JCReplyMessageData().parseReplyJson(data.extra);
                    origServerMessageId = replyMessageData.origServerMessageId;
                }
                // In a group chat the original sender is added as a mention, so they are notified
                // of the reply. One-to-one replies have no mention list.
                List<String> atList = null;
                if (data.isGroup) {
                    atList = new ArrayList<>();
                    atList.add(data.senderUid);
                }
                // The reply goes through sendText with the fixed content type "ReplyMessage". The
                // extra holds the reply details built from the original row. The block is not
                // called on this path.
                sendText(data.isGroup ? 1 : 0,
                        data.serverUid, "ReplyMessage", content,
                        JCReplyMessageData.toReplyDic(data, origServerMessageId),
                        false, atList);

            } else {
                block.block(false, 0, "replyMessage message not exit");
            }
        });
    }

    /**
     * Decides whether a forward goes to a one-to-one chat (0) or a group. It uses the target
     * conversation's stored type, or falls back to the source message's group flag when the target
     * has no local conversation.
     */
    private static int forwardTargetType(JCConversationMessageData data, String serverUid) {
        JCConversationData conversationData = JCCloudDatabase.getInstance().queryConversationByServerUid(serverUid);
        if (conversationData != null) {
            return conversationData.type;
        }
        return data.isGroup() ? 1 : 0;
    }

    /**
     * Forwards a file that already has server URLs. It creates a new local row from the source
     * row's file fields and skips the upload pipeline by calling setFileUrl directly with the
     * existing URLs.
     */
    private static void forwardFile(JCConversationMessageData data, String serverUid) {
        int type = forwardTargetType(data, serverUid);
        String senderName;
        if (type == 0) {
            senderName = JCCloudManager.getInstance().mClient.getDisplayName();
        } else {
            JCGroupMemberData groupMemberData = JCCloudDatabase.getInstance().queryGroupMember(
                serverUid, JCCloudManager.getInstance().mClient.getServerUid());
            if (groupMemberData == null ||
                TextUtils.isEmpty(groupMemberData.getDisplayName())) {
                senderName = JCCloudManager.getInstance().mClient.getDisplayName();
            } else {
                senderName = groupMemberData.getDisplayName();
            }
        }

        // Mentions are cleared on the copy, and the target's type and the client's name decide the
        // sender fields.
        long messageId = JCCloudDatabase.getInstance().addMessage(
                type,
                serverUid, JCCloudManager.getInstance().mClient.getServerUid(), senderName, data.getContentType(),
                data.getFilePath(), data.getThumbPath(), data.getTotalSize(), data.getDuration(), JCUtils.jsonToMap2(data.getExtra()),
                data.getFileExpire(), false, null);

        if (messageId == -1L) {
            JCLog.error(TAG, "add db fail");
            return;
        }

        // The new row is marked state 1 and its progress is set to the source's transferred size
        // for both done and total. The copy therefore shows as fully transferred before the
        // channel send.
        JCCloudDatabase.getInstance().updateMessageState(messageId, 1);
        JCCloudDatabase.getInstance().updateMessageProgress(messageId, data.getTranferSize(), data.getTranferSize());
        // Passing result true makes setFileUrl send the file over the channel using the source's
        // file and thumbnail URLs.
        setFileUrl(messageId, true, data.getFileUrl(), data.getThumbUrl());
    }

    /**
     * Downloads a message's file through storage and keeps the row in step with the transfer
     * through an operation callback. The messageId is passed as the storage cookie, so callbacks
     * can find the row through getCookie.
     */
    public static void downloadFile(final long messageId, String fileUrl, String path) {
        JCCloudManager.getInstance().dispatchIm(() -> {
            // Progress and error code are reset before the checks below. A retried download
            // therefore starts from 0 with no earlier error code.
            JCCloudDatabase.getInstance().updateMessageProgress(messageId, 0, -1);
            JCCloudDatabase.getInstance().updateMessageErrorCode(messageId, 0);
            JCConversationMessageData data = JCCloudDatabase.getInstance().queryMessage(messageId);
            if (data == null) {
                JCLog.error(TAG, "downloadFile message null");
                return;
            }
            // A row already in state 1 is not downloaded a second time.
            if (data.state == 1) {
                JCLog.error(TAG, "downloadFile message is transfering");
                return;
            }
            if (JCCloudManager.getInstance().getUseZenrimexStorage()) {
                JCStorageItem item = JCCloudManager.getInstance().mStorage.downloadFile(fileUrl, path, messageId);
                // If storage returns no item, the download never started and the row is set to
                // state 3. Otherwise the row goes to state 1 and a callback is registered.
                if (item == null) {
                    JCCloudDatabase.getInstance().updateMessageState(data.getId(), 3);
                } else {
                    JCCloudDatabase.getInstance().updateMessageState(data.getId(), 1);
                    // One callback handles both progress reports and final states. Only items with
                    // direction 1 update the row, and each update is pushed back onto the IM
                    // queue.
                    JCOperationCacheDeal.getInstance().addNotAutoDelOperation(
                            item.getOperationId(),
                            (success, code, result) -> {
                                final JCStorageItem item1 = (JCStorageItem) result;
                                long cookie = item1.getCookie();
                                if (item1.getDirection() == 1) {
                                    JCCloudManager.getInstance().dispatchIm(() -> {
                                        // Storage state 2 means the download finished: progress is
                                        // set to the full size, the downloaded path is stored and
                                        // the row goes to state 2. Storage states 3 and 4 both set
                                        // row state 3, but only state 3 records the storage reason
                                        // as the error code.
                                        if (item1.getState() == 2) {
                                            JCCloudDatabase.getInstance().updateMessageProgress(
                                                    item1.getCookie(), item1.getFileSize(),
                                                    item1.getFileSize());
                                            JCCloudDatabase.getInstance().updateMessageFilePath(
                                                    item1.getCookie(), item1.getPath());
                                            JCCloudDatabase.getInstance().updateMessageState(cookie, 2);
                                        } else if (item1.getState() == 3) {
                                            JCCloudDatabase.getInstance().updateMessageErrorCode(
                                                    item1.getCookie(), item1.getReason());
                                            JCCloudDatabase.getInstance().updateMessageState(cookie, 3);
                                        } else if (item1.getState() == 4) {
                                            JCCloudDatabase.getInstance().updateMessageState(cookie, 3);
                                        } else if (item1.getState() == 1) {
                                            // Progress arrives as a percentage and is turned into
                                            // bytes. For example, 40 percent of a 2500-byte file
                                            // is stored as 1000 of 2500.
                                            JCCloudDatabase.getInstance().updateMessageProgress(
                                                    item1.getCookie(),
                                                    item1.getProgress() * item1.getFileSize() / 100,
                                                    item1.getFileSize());
                                        }
                                    });
                                }
                            });
                }
            } else {
                JCCloudManager.getInstance().getCloudManagerCallback();
            }
        });
    }

    /**
     * Same download as downloadFile, except the row's state is never changed and there is no check
     * for an already running transfer. Only progress, file path and error code are updated.
     */
    public static void downloadFileOnly(final long messageId, String fileUrl, String path) {
        JCCloudManager.getInstance().dispatchIm(() -> {
            JCCloudDatabase.getInstance().updateMessageProgress(messageId, 0, -1);
            JCCloudDatabase.getInstance().updateMessageErrorCode(messageId, 0);
            JCConversationMessageData data = JCCloudDatabase.getInstance().queryMessage(messageId);
            if (data == null) {
                JCLog.error(TAG, "downloadFile message null");
                return;
            }
            if (JCCloudManager.getInstance().getUseZenrimexStorage()) {
                JCStorageItem item = JCCloudManager.getInstance().mStorage.
                        downloadFile(fileUrl, path, messageId);
                if (item != null) {
                    JCOperationCacheDeal.getInstance().addNotAutoDelOperation(item.getOperationId(),
                            (success, code, result) -> {
                                JCStorageItem item1 = (JCStorageItem) result;
                                if (item1.getDirection() == 1) {
                                    JCCloudManager.getInstance().dispatchIm(() -> {
                                        // A finished download (storage state 2) sets full progress
                                        // and the path. A failure (state 3) only records the
                                        // reason, so the message state stays as it was.
                                        if (item1.getState() == 2) {
                                            JCCloudDatabase.getInstance().updateMessageProgress(item1.getCookie(), item1.getFileSize(), item1.getFileSize());
                                            JCCloudDatabase.getInstance().updateMessageFilePath(item1.getCookie(), item1.getPath());
                                        } else if (item1.getState() == 3) {
                                            JCCloudDatabase.getInstance().updateMessageErrorCode(item1.getCookie(), item1.getReason());
                                        }
                                        if (item1.getState() == 1) {
                                            JCCloudDatabase.getInstance().updateMessageProgress(item1.getCookie(), item1.getProgress() * item1.getFileSize() / 100, item1.getFileSize());
                                        }
                                    });
                                }
                            });
                }
            } else {
                JCCloudManager.getInstance().getCloudManagerCallback();
            }
        });
    }

    /**
     * Downloads a file that is not tied to a message row, using -1 as the cookie, and reports the
     * result to the caller's block on the main thread.
     */
    public static void downloadFileWithBlock(String fileUrl, String path, MessageOperationBlock block) {
        if (JCCloudManager.getInstance().getUseZenrimexStorage()) {
            JCCloudManager.getInstance().dispatchIm(() -> {
                JCStorageItem item = JCCloudManager.getInstance().mStorage.downloadFile(fileUrl, path, -1L);
                if (item == null) {
                    // When storage returns no item, the block gets failure with a null result. The
                    // completion callback passes through storage's success flag and the storage
                    // item.
                    JCCloudManager.getInstance().dispatchMain(() -> {
                        block.block(false, 0,null);
                    });
                } else {
                    JCOperationCacheDeal.getInstance().addNotAutoDelOperation(
                            item.getOperationId(),
                            (success, code, result) -> {
                                final JCStorageItem item1 = (JCStorageItem) result;
                                JCCloudManager.getInstance().dispatchMain(() -> {
                                    block.block(success, 0,item1);
                                });
                            });
                }
            });
        } else {
            // Without the storage flag, the block is called right away on the caller's thread
            // instead of through dispatchMain.
            block.block(false, 0,null);
        }
    }

    /**
     * Downloads a message's thumbnail into path. Only a finished download (storage state 2)
     * changes the row, by storing the thumbnail path. Message state, progress and error code are
     * never touched.
     */
    public static void downloadThumbFile(final long messageId, String fileUrl, String path) {
        JCCloudManager.getInstance().dispatchIm(() -> {
            JCConversationMessageData data = JCCloudDatabase.getInstance().queryMessage(messageId);
            if (data == null) {
                JCLog.error(TAG, "downloadThumbFile message null");
                return;
            }
            if (JCCloudManager.getInstance().getUseZenrimexStorage()) {
                JCStorageItem item = JCCloudManager.getInstance().mStorage.downloadFile(fileUrl, path, messageId);
                if (item == null) {
                    return;
                } else {
                    JCOperationCacheDeal.getInstance().addNotAutoDelOperation(item.getOperationId(),
                            (success, code, result) -> {
                                final JCStorageItem item1 = (JCStorageItem) result;
                                if (item1.getDirection() == 1) {
                                    JCCloudManager.getInstance().dispatchIm(() -> {
                                        if (item1.getState() == 2) {
                                            JCCloudDatabase.getInstance().updateMessageThumbPath(item1.getCookie(), item1.getPath());
                                        }
                                    });
                                }
                            });
                }
            } else {
                JCCloudManager.getInstance().getCloudManagerCallback();
            }
        });
    }

    /**
     * Records upload progress reported from outside. The progress value is written as the
     * transferred amount, and -1 is passed for the total.
     */
    public static void setFileProgress(final long messageId, int progress) {
        if (!JCCloudManager.getInstance().isInit()) {
            JCLog.error(TAG, "JCCloudManager not initialize");
            return;
        }
        JCCloudManager.getInstance().dispatchIm(() -> {
            JCCloudManager.getInstance().mCloudDatabase.updateMessageProgress(
                    messageId, progress, -1);
        });
    }

    /**
     * Last step of the file send pipeline, called once the file and thumbnail URLs are known. When
     * result is false, the row is set to state 3. Otherwise the URLs are sent over the channel
     * with the row's stored metadata.
     */
    public static void setFileUrl(final long messageId, final boolean result,
                                  final String fileUrl, final String thumbUrl) {
        if (!JCCloudManager.getInstance().isInit()) {
            JCLog.error(TAG, "JCCloudManager not initialize");
            return;
        }

        Log.i(TAG, String.format("setFileUrl id:%d result:%b url:%s",
                messageId, result, fileUrl));

        JCCloudManager.getInstance().dispatchIm(() -> {
            JCConversationMessageData data = JCCloudManager.getInstance().mCloudDatabase.
                    queryMessage(messageId);
            if (data == null) {
                return;
            }
            // The row must still exist. A message deleted during the upload is dropped without
            // sending anything.
            if (!result) {
                JCCloudManager.getInstance().mCloudDatabase.updateMessageState(messageId, 3);
                return;
            }
            // Group or one-to-one, the target uid, the mentions and the extra all come from the
            // stored row, so callers only supply the URLs.
            JCMessageChannelItem item = JCCloudManager.getInstance().mMessageChannel.sendFile(
                    data.isGroup() ? 1 : 0,
                    data.getServerUid(), data.getContentType(), fileUrl, thumbUrl,
                    data.getTotalSize(), data.getDuration(), JCUtils.jsonToMap2(data.getExtra()),
                    messageId, data.isAtAll(), data.getAtServerUidList());
            // The returned item gets the conversation uid and the local id as cookie before
            // updateMessage stores it. A null item sets state 3, as in sendText.
            if (item != null) {
                item.setServerUid(data.getServerUid());
                item.setCookie(messageId);
                JCCloudManager.getInstance().mCloudDatabase.updateMessage(item);
            } else {
                JCCloudManager.getInstance().mCloudDatabase.updateMessageState(messageId, 3);
            }

        });

    }

    /**
     * Middle step of the file send pipeline, called after notifyPreDealFileTransfer. When result
     * is false, the row is set to state 3. Otherwise the processed path and size are saved and
     * notifyNeedFileUrl is given the updated row, which leads on to setFileUrl.
     */
    public static void setPreDealFile(final long messageId, final boolean result, final String filePath, final int fileSize) {
        JCCloudManager.getInstance().dispatchIm(() -> {
            if (JCCloudDatabase.getInstance().queryMessage(messageId) == null) {
                return;
            }
            if (!result) {
                JCCloudDatabase.getInstance().updateMessageState(messageId, 3);
                return;
            }
            JCCloudDatabase.getInstance().updateMessageFilePathSize(messageId, filePath, fileSize);
            JCCloudManager.getInstance().notifyNeedFileUrl(
                    JCCloudDatabase.getInstance().queryMessage(messageId));
        });
    }

    /**
     * Marks a conversation as read, both locally and on the server. The local read pointer moves
     * to the newest server message id, and a read receipt is sent only when messages up to that id
     * have been received and are not yet marked read by this user.
     */
    public static void markRead(final long conversationId) {
        if (!JCCloudManager.getInstance().isInit()) {
            JCLog.error(TAG, "JCCloudManager not initialize");
            return;
        }

        JCCloudManager.getInstance().dispatchIm(() -> {

            JCConversationData conversationData =
                    JCCloudManager.getInstance().mCloudDatabase.
                            queryConversation(conversationId);
            if (conversationData == null) {
                return;
            }

            // The unread count is cleared only when it is positive, which avoids a needless
            // database write.
            if (conversationData != null && conversationData.getUnread() > 0) {
                JCCloudManager.getInstance().mCloudDatabase.markConversationRead(conversationId);
            }

            JCServerConversationData serverConversationData =
                    JCCloudManager.getInstance().mCloudDatabase.queryServerConversation(
                            conversationData.getServerUid());
            if (serverConversationData == null) {
                return;
            }

            // Example: with a local read id of 10 and a newest server message id of 15, the local
            // read id becomes 15 in both the object and the database.
            long serverMessageId = JCCloudManager.getInstance().mCloudDatabase.
                    getLastServerMessageId(conversationId);
            if (serverConversationData.getLocalReadId() < serverMessageId) {
                serverConversationData.setLocalReadId(serverMessageId);
                JCCloudManager.getInstance().mCloudDatabase.updateServerConversationLocalRead(
                        conversationData.getServerUid(), serverMessageId);
            }

            // If the local receive pointer is behind 15, some messages up to that id have not
            // arrived yet, so no receipt is sent.
            if (serverConversationData.getLocalRecvId() < serverMessageId) {
                return;
            }

            // A self-read id of 15 or more means the server already has this read position, so
            // sending it again is skipped.
            if (serverMessageId <= serverConversationData.getSelfReadId()) {
                return;
            }

            int operationId = JCCloudManager.getInstance().mMessageChannel.markReadMessage(
                    conversationData.getServerUid(), serverMessageId);
            // -1 means the channel did not start the request. On success, the self-read id is set
            // to the local read id captured above, not to a value read again at callback time.
            if (operationId != -1) {
                JCOperationCacheDeal.getInstance().addOperation(operationId,
                        (success, code, result) -> {
                            if (success) {
                                JCCloudManager.getInstance().dispatchIm(() -> {
                                    JCCloudDatabase.getInstance().updateServerConversationSelfRead(
                                            serverConversationData.getServerUid(), serverConversationData.getLocalReadId());
                                });
                            }
                        });
            }
        });

    }

    /**
     * Runs on the caller's thread without going through the IM queue. If a refresh id is returned,
     * the block is registered for the result. If not, a failure is posted on the main thread, but
     * only when a block was given.
     */
    public static void refreshConversations(long serverMessageId, MessageOperationBlock block) {
        int id = JCCloudManager.getInstance().mMessageChannel.refreshConversation(null, serverMessageId);
        if (id >= 0) {
            JCOperationCacheDeal.getInstance().addOperation(id, block);
        } else if (block != null) {
            JCCloudManager.getInstance().dispatchMain(() -> block.block(false, 0,null));
        }
    }

    /**
     * Returns up to limit messages older than messageId (a messageId of 0 or less means start from
     * the newest). Local rows come first. When there are too few, the missing ones are fetched
     * from the server before the block gets the list.
     */
    public static void fetchMessages(String serverUid, long messageId, int limit,
                                     MessageOperationBlock block) {
        JCCloudManager.getInstance().dispatchIm(() -> {
            long timestamp;
            // A messageId greater than 0 must exist locally, because its timestamp is the paging
            // point. A timestamp of -1 means no lower bound.
            if (messageId > 0) {
                JCConversationMessageData messageData = JCCloudDatabase.getInstance().queryMessage(messageId);
                if (messageData == null) {
                    JCCloudManager.getInstance().dispatchMain(() -> block.block(false, 0,null));
                    return;
                }
                timestamp = messageData.timestamp;
            } else {
                timestamp = -1L;
            }
            JCConversationData conversationData = JCCloudDatabase.getInstance().queryConversationByServerUid(serverUid);
            if (conversationData == null) {
                JCCloudManager.getInstance().dispatchMain(() -> block.block(false, 0,null));
                return;
            }
            List<JCConversationMessageData> messageDataList = JCCloudDatabase.getInstance().queryMessages(conversationData.getId(), limit, timestamp, true);
            // A short local page only goes to the server when the server conversation shows older
            // messages may exist there. That is a positive oldest local server id, or -1 (none
            // stored) together with a known server total.
            if (messageDataList.size() < limit) {
                JCServerConversationData serverConversationData = JCCloudDatabase.getInstance().queryServerConversation(serverUid);
                if (serverConversationData != null && (serverConversationData.getLocalMinServerMessageId() > 0
                        || serverConversationData.getLocalMinServerMessageId() == -1 && serverConversationData.getServerTotal() >= 0)) {
                    int length = limit - messageDataList.size();
                    // Example: limit 20 with 5 local rows gives length 15. An oldest local id of
                    // 40 gives offset 25. With -1 and a server total of 10, the offset is 11 - 15
                    // = -4.
                    long localMinServerMessageId = serverConversationData.getLocalMinServerMessageId();
                    // fetch the messages just before the oldest one stored locally
                    long offsetId = (localMinServerMessageId == -1 ? serverConversationData.getServerTotal() + 1L : localMinServerMessageId) - length;
                    // A negative offset is clamped to 0 and the length shrinks by the same amount.
                    // In the example above, the offset -4 becomes 0 and the length 15 becomes 11.
                    if (offsetId < 0) {
                        length += (int) offsetId;
                        offsetId = 0;
                    }
                    fetchMessagesFromServer(conversationData, serverUid, offsetId, limit, length, timestamp, block, messageDataList);
                    return;
                }
            }
            JCCloudManager.getInstance().dispatchMain(() -> block.block(true, 0,messageDataList));
        });
    }

    /**
     * Fetches length messages from offsetId and then queries the database again, since the fetched
     * messages are expected to be stored locally. It repeats further back until the page is full
     * or offset 0 is reached.
     */
    private static void fetchMessagesFromServer(JCConversationData conversationData, String serverUid, long offsetId, int limit, int length, long timestamp, MessageOperationBlock block, List<JCConversationMessageData> localMessages) {
        int operationId = JCCloudManager.getInstance().mMessageChannel.fetchMessages(serverUid, offsetId, length, true);
        if (operationId >= 0) {
            JCOperationCacheDeal.getInstance().addOperation(operationId, (success, code, result) -> {
                // query again ,incase sdk add message
                JCCloudManager.getInstance().dispatchIm(() -> {
                    // Reading again from the database, rather than merging with localMessages,
                    // picks up whatever the fetch stored, along with any other messages added in
                    // the meantime.
                    List<JCConversationMessageData> messageDataList = JCCloudDatabase.getInstance().queryMessages(conversationData.getId(), limit, timestamp, true);
                    int lengthNew = limit - messageDataList.size();
                    // Example: limit 20 with 18 rows now stored gives lengthNew 2, so the next
                    // fetch starts at offset 25 - 2 = 23. Offset 0 ends the loop even if the page
                    // is still short.
                    if (lengthNew > 0 && offsetId > 0) {
                        long offsetIdNew = offsetId - lengthNew;
                        if (offsetIdNew < 0) {
                            lengthNew += (int) offsetIdNew;
                            offsetIdNew = 0;
                        }
                        int finalLength = lengthNew;
                        long offsetIdFinal = offsetIdNew;
                        // The next fetch starts on the main thread, and the current list becomes
                        // the fallback returned if that fetch cannot start.
                        JCCloudManager.getInstance().dispatchMain(() -> fetchMessagesFromServer(conversationData, serverUid, offsetIdFinal, limit, finalLength, timestamp, block, messageDataList));
                    } else {
                        JCCloudManager.getInstance().dispatchMain(() -> block.block(true, 0,messageDataList));
                    }
                });
            });
        } else {
            // If the fetch cannot start, the rows already found are reported as success, and the
            // block is called on the caller's thread.
            block.block(true, 0,localMessages);
        }
    }

    /**
     * <p style="font-weight:bold">撤回消息.</p>
     */
    public static void drawBackMessages(int direction, String conversationKey, long messageId,
                                        MessageOperationBlock block) {
        // Recalls a message on the server using its stored server message id, with a fixed notice
        // text. After a successful recall, a local recall notice is added to conversationKey, and
        // the block reports whether that notice could be stored.
        JCCloudManager.getInstance().dispatchIm(() -> {
            JCConversationMessageData data =
                    JCCloudDatabase.getInstance().queryMessage(messageId);

            if (data != null) {
                // The channel request is made on the main thread, after the row has been loaded on
                // the IM queue.
                JCCloudManager.getInstance().dispatchMain(() -> {
                    int operationId = JCCloudManager.getInstance().mMessageChannel.
                            drawBackMessage(conversationKey, data.getServerMessageId(),"撤回消息");
                    if (operationId >= 0) {
                        JCOperationCacheDeal.getInstance().addOperation(operationId, (success, code, result) -> {
                            if (success) {
                                JCCloudManager.getInstance().dispatchIm(() -> {
                                    long drawBackNoticeId =
                                            JCCloudDatabase.getInstance().addDrawBackMessage(direction,
                                                    conversationKey,
                                                    JCCloudManager.getInstance().mClient.getServerUid(),
                                                    data.getServerMessageId(), "撤回消息");
                                    // addDrawBackMessage must return a positive id. Otherwise the
                                    // recall counts as failed for the caller, even though the
                                    // server accepted it.
                                    if (drawBackNoticeId > 0) {
                                        JCCloudManager.getInstance().dispatchMain(() -> block.block(true, 0,null));
                                    } else {
                                        JCLog.error(TAG, "drawBackMessages addDrawBackMessage error");
                                        JCCloudManager.getInstance().dispatchMain(() -> block.block(false, 0,null));
                                    }
                                });
                            } else {
                                // A server failure passes the channel's code and result straight
                                // to the block, which is called in the operation callback without
                                // going through dispatchMain.
                                block.block(false, code,result);
                            }
                        });
                    } else {
                        block.block(false, 0,null);
                    }
                });
            } else {
                // If there is no local row, there is no server id to recall, so failure is
                // reported without calling the channel.
                JCCloudManager.getInstance().dispatchMain(() -> block.block(false, 0,null));
            }
        });
    }

}
