/*
 * Stand-in for the com.zenrimex.cloud call SDK (no registry serves it): file transfer events, as
 * the app's JCCloudManager implements them.
 */
package com.zenrimex.cloud;

public interface JCStorageCallback {

    void onFileUpdate(JCStorageItem item);

    void onFileResult(JCStorageItem item);
}
