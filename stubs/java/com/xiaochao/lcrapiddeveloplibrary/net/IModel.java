/*
 * Small working replacement for the com.xiaochao.lcrapiddeveloplibrary MVP toolkit (not served by
 * any registry), written from the app's callers: what XApi.getApiTransformer() asks of a reply.
 */
package com.xiaochao.lcrapiddeveloplibrary.net;

/**
 * A reply model tells whether it is empty or carries an auth or business error; a reply for
 * which all three are false passes on to onNext.
 */
public interface IModel {

    boolean isNull();

    boolean isAuthError();

    boolean isBizError();

    String getErrorMsg();
}
