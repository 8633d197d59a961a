/*
 * Small working replacement for the com.xiaochao.lcrapiddeveloplibrary MVP toolkit (not served by
 * any registry), written from the app's callers: the error every failed request hands to onFail.
 */
package com.xiaochao.lcrapiddeveloplibrary.net;

/**
 * A failed request: its type says what went wrong. getMessage() is never null; for an HTTP error
 * it is the body the server sent (often JSON), else the text of the cause.
 */
public class NetError extends Exception {

    public static final int ParseError = 0;   // the reply could not be read
    public static final int NoConnectError = 1;   // no connection, time-out or cancelled
    public static final int AuthError = 2;   // the model or the server (HTTP 401) refused the user
    public static final int NoDataError = 3;   // no reply body or an empty model
    public static final int BusinessError = 4;   // the model flags a business error
    public static final int OtherError = 5;   // any other failure, other HTTP errors included

    private final int type;

    public NetError(String message, int type) {
        super(message);
        this.type = type;
    }

    public NetError(Throwable cause, int type) {
        super(cause);
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public String getMessage() {
        String message = super.getMessage();
        if (message == null && getCause() != null) {
            message = getCause().toString();
        }
        return message == null ? "" : message;
    }
}
