package cn.jiguang.api.utils;

import android.content.Context;

/** Stand-in for JIGUANG's JCollectionAuth (the stand-in collects nothing): the consent call does nothing. */
public class JCollectionAuth {
    public static void setAuth(Context context, boolean auth) {
    }
}
