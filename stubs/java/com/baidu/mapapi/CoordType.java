package com.baidu.mapapi;

/** Stand-in for the Baidu Map SDK's CoordType: the coordinate system the app asks for. */
public enum CoordType {
    BD09LL, GCJ02
}
