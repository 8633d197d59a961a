package com.zenrimex.cloud.wrapper;

import com.zenrimex.cloud.JCMessageChannelItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects the messages received one by one and stores them a short while later as one list per
 * conversation, the way fetched history is stored (JCCloudManager.onMessageListRecv).
 */
public class JCMessageRecvCache {

    private static final long FLUSH_DELAY_MS = 300;

    private final Map<String, List<JCMessageChannelItem>> mWaiting = new LinkedHashMap<>();

    /** Called on the IM thread. */
    public void addMessage(JCMessageChannelItem message) {
        if (mWaiting.isEmpty()) {
            JCCloudManager.getInstance().dispatchImDelay(this::flush, FLUSH_DELAY_MS);
        }
        List<JCMessageChannelItem> list = mWaiting.get(message.getServerUid());
        if (list == null) {
            list = new ArrayList<>();
            mWaiting.put(message.getServerUid(), list);
        }
        list.add(message);
    }

    private void flush() {
        for (List<JCMessageChannelItem> list : mWaiting.values()) {
            JCCloudManager.getInstance().onMessageListRecv(list);
        }
        mWaiting.clear();
    }
}
