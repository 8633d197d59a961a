package com.zenrimex.cloud.wrapper;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Brings in the messages that reached the server while this device was away: after a
 * conversation refresh, each conversation whose newest server message was not received here gets
 * its newest messages (up to a page) fetched, one conversation at a time.
 */
public class JCMessageFetchManager {

    private static final int PAGE = 20;
    private static final JCMessageFetchManager INSTANCE = new JCMessageFetchManager();

    private final Deque<JCServerConversationData> mQueue = new ArrayDeque<>();
    private boolean mSyncing;
    private int mOperationId = -1;

    public static JCMessageFetchManager getInstance() {
        return INSTANCE;
    }

    public synchronized void startSync() {
        if (mSyncing) {
            return;
        }
        mSyncing = true;
        JCCloudManager.getInstance().dispatchIm(() -> {
            synchronized (this) {
                for (JCServerConversationData data : JCCloudManager.getInstance().mCloudDatabase.queryServerConversations()) {
                    if (data.getServerTotal() > data.getLocalRecvId()) {
                        mQueue.add(data);
                    }
                }
            }
            fetchNext();
        });
    }

    public synchronized void stopSync() {
        mQueue.clear();
        mSyncing = false;
        mOperationId = -1;
    }

    /** Takes the result of a fetch this manager issued (true), or leaves it to others (false). */
    public synchronized boolean fetchResult(int operationId, boolean success) {
        if (!mSyncing || operationId != mOperationId) {
            return false;
        }
        mOperationId = -1;
        JCCloudManager.getInstance().dispatchIm(this::fetchNext);
        return true;
    }

    private synchronized void fetchNext() {
        while (mSyncing && mOperationId == -1) {
            JCServerConversationData data = mQueue.poll();
            if (data == null) {
                mSyncing = false;
                return;
            }
            long offset = Math.max(data.getLocalRecvId() + 1, data.getServerTotal() - PAGE + 1);
            mOperationId = JCCloudManager.getInstance().mMessageChannel.fetchMessages(data.getServerUid(), offset,
                    (int) (data.getServerTotal() - offset + 1), true);
        }
    }
}
