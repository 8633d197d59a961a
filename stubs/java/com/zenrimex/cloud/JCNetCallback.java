/*
 * Stand-in for the com.zenrimex.cloud call SDK (no registry serves it): network change events.
 */
package com.zenrimex.cloud;

public interface JCNetCallback {

    void onNetChange(int newNetType, int oldNetType);
}
