package com.zenrimex.cloud.wrapper;

import java.util.Map;

/** A stored contact of the account; type above 0 means a contact relation exists. */
public class JCServerContactData {

    public String serverUid;
    public String displayName;
    public int type;
    public boolean dnd;
    public Map<String, Object> tag;

    public String getServerUid() {
        return serverUid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getType() {
        return type;
    }

    public boolean isDnd() {
        return dnd;
    }
}
