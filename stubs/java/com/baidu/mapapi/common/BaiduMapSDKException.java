package com.baidu.mapapi.common;

/** Stand-in for the Baidu Map SDK's BaiduMapSDKException (unchecked, as the app's catch expects). */
public class BaiduMapSDKException extends RuntimeException {
    public BaiduMapSDKException(String message) {
        super(message);
    }
}
