package com.zenrimex.cloud.wrapper;

/** A stored conversation. Type: 0 one-to-one, 1 group; serverUid is the peer's or the group's. */
public class JCConversationData {

    public long id;
    public int type;
    public String serverUid;
    public String name;
    public int unread;
    public boolean dnd;
    public boolean priority;
    public long lastTime;

    public long getId() {
        return id;
    }

    public String getServerUid() {
        return serverUid;
    }

    public int getUnread() {
        return unread;
    }

    public boolean isDnd() {
        return dnd;
    }
}
