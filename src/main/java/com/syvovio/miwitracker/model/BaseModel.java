package com.syvovio.miwitracker.model;

import com.xiaochao.lcrapiddeveloplibrary.net.IModel;

/**
 * Base of the server's replies (and of some requests). It holds no fields, so nothing extra is
 * written into a request's JSON, and it reports no error of its own: every screen reads the
 * reply's State or code itself.
 */
public class BaseModel implements IModel {

    @Override
    public boolean isNull() {
        return false;
    }

    @Override
    public boolean isAuthError() {
        return false;
    }

    @Override
    public boolean isBizError() {
        return false;
    }

    @Override
    public String getErrorMsg() {
        return "";
    }
}
