/*
 * Small working replacement for the com.xiaochao.lcrapiddeveloplibrary MVP toolkit (not served by
 * any registry), written from the app's callers: the request handler type of NetProvider.
 */
package com.xiaochao.lcrapiddeveloplibrary.net;

/**
 * Returned by NetProvider.configHandler(); the app returns none and calls no member.
 */
public interface RequestHandler {
}
