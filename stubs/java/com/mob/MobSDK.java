package com.mob;

import android.content.Context;

/** Stand-in for Mob's MobSDK (the SMSSDK stand-in needs no set-up): the calls are accepted and do nothing. */
public class MobSDK {
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
    }

    public static void init(Context context) {
    }
}
