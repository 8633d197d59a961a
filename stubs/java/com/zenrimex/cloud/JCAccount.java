/*
 * Stand-in for the com.zenrimex.cloud call SDK (no registry serves it): the account service. The
 * contact list is kept in the process; server uids are "uid_" + user id. Results come on the main
 * looper. Reasons: 12 the contact exists already, 15 there is no such contact.
 */
package com.zenrimex.cloud;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JCAccount {

    private static final Map<String, JCAccountContact> sContacts = new LinkedHashMap<>();

    private final JCAccountCallback mCallback;

    private JCAccount(JCAccountCallback callback) {
        mCallback = callback;
    }

    public static JCAccount create(JCAccountCallback callback) {
        return new JCAccount(callback);
    }

    /** Reports the contacts changed after sinceTime (a full list when it is 0). */
    public int refreshContacts(long sinceTime) {
        return JCClient.operation(op -> {
            List<JCAccountContact> result = new ArrayList<>();
            synchronized (sContacts) {
                for (JCAccountContact c : sContacts.values()) {
                    if (c.mUpdateTime > sinceTime) {
                        result.add(c.copy());
                    }
                }
            }
            mCallback.onRefreshContacts(op, true, result, System.currentTimeMillis(), sinceTime == 0);
        });
    }

    /** Adds (change type 0) or updates (1) a contact. */
    public int dealContact(JCAccountContact contact) {
        JCAccountContact c = contact.copy();
        return JCClient.operation(op -> {
            int reason = 0;
            synchronized (sContacts) {
                boolean exists = sContacts.containsKey(c.getServerUid());
                if (c.getChangeType() == 0 && exists) {
                    reason = 12;
                } else if (c.getChangeType() != 0 && !exists) {
                    reason = 15;
                } else {
                    c.mUpdateTime = System.currentTimeMillis();
                    sContacts.put(c.getServerUid(), c);
                }
            }
            mCallback.onDealContact(op, reason == 0, reason);
        });
    }

    public int setDnd(String serverUid, boolean dnd) {
        return JCClient.operation(op -> {
            JCAccountContact c;
            synchronized (sContacts) {
                c = sContacts.get(serverUid);
                if (c != null) {
                    c.setDnd(dnd);
                    c.mUpdateTime = System.currentTimeMillis();
                }
            }
            mCallback.onSetContactDnd(op, c != null, c != null ? 0 : 15);
        });
    }

    public int queryServerUid(List<String> userIds) {
        List<String> ids = new ArrayList<>(userIds);
        return JCClient.operation(op -> {
            Map<String, String> result = new HashMap<>();
            for (String userId : ids) {
                result.put(userId, JCClient.serverUidOf(userId));
            }
            mCallback.onQueryServerUidResult(op, true, result);
        });
    }

    public int queryUserId(List<String> serverUids) {
        List<String> uids = new ArrayList<>(serverUids);
        return JCClient.operation(op -> {
            Map<String, String> result = new HashMap<>();
            for (String serverUid : uids) {
                String userId = JCClient.userIdOf(serverUid);
                if (userId != null) {
                    result.put(serverUid, userId);
                }
            }
            mCallback.onQueryUserIdResult(op, true, result);
        });
    }
}
