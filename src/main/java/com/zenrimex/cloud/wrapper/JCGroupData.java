package com.zenrimex.cloud.wrapper;

/** A stored group; tag is a JSON object (e.g. the priority), updateTime the group info's time. */
public class JCGroupData {

    public String serverUid;
    public String name;
    public String nickName;
    public String tag;
    public boolean dnd;
    public long updateTime;

    public String getServerUid() {
        return serverUid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getTag() {
        return tag;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
