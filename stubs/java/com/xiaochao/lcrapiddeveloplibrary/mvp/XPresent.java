/*
 * Small working replacement for the com.xiaochao.lcrapiddeveloplibrary MVP toolkit (not served by
 * any registry), written from the app's callers: the present of an XActivity or XFragment.
 */
package com.xiaochao.lcrapiddeveloplibrary.mvp;

/**
 * Base class of a present. The view's getP() builds it with newP() and attaches the view, which
 * getV() then returns. The view stays attached for the present's whole life.
 */
public class XPresent<V> {

    private V v;

    void attachV(V view) {
        this.v = view;
    }

    public V getV() {
        return v;
    }
}
