package com.baidu.mapapi;

import android.content.Context;

import com.baidu.mapapi.common.BaiduMapSDKException;

/**
 * Stand-in for the Baidu Map SDK's SDKInitializer (the map engine is not rebuilt). It keeps the
 * privacy consent, the application context (for {@code BitmapDescriptorFactory.fromResource})
 * and the coordinate type. As with the SDK, initialising before consent throws.
 */
public class SDKInitializer {
    private static boolean agreed;
    private static Context context;
    private static CoordType coordType = CoordType.BD09LL;

    public static void setAgreePrivacy(Context ctx, boolean agree) {
        agreed = agree;
    }

    public static void initialize(Context ctx) throws BaiduMapSDKException {
        if (!agreed) throw new BaiduMapSDKException("privacy policy not agreed");
        context = ctx.getApplicationContext();
    }

    public static void setCoordType(CoordType type) throws BaiduMapSDKException {
        coordType = type;
    }

    public static CoordType getCoordType() {
        return coordType;
    }

    /** The context given to {@link #initialize}, or null before it. */
    public static Context getContext() {
        return context;
    }
}
