/*
 * Stand-in for the com.zenrimex.cloud call SDK (no registry serves it): one file transfer.
 * Direction: 0 upload, 1 download. State: 0 waiting, 1 transferring, 2 done, 3 failed,
 * 4 cancelled. Progress is a percentage.
 */
package com.zenrimex.cloud;

public class JCStorageItem {

    final int mOperationId;
    final int mDirection;
    final long mCookie;
    int mState;
    String mUri;
    String mPath;
    int mFileSize;
    int mProgress;
    int mReason;

    JCStorageItem(int operationId, int direction, long cookie) {
        mOperationId = operationId;
        mDirection = direction;
        mCookie = cookie;
    }

    public int getOperationId() {
        return mOperationId;
    }

    public int getDirection() {
        return mDirection;
    }

    public int getState() {
        return mState;
    }

    /** The URL of an uploaded file. */
    public String getUri() {
        return mUri;
    }

    public long getCookie() {
        return mCookie;
    }

    public int getFileSize() {
        return mFileSize;
    }

    public int getProgress() {
        return mProgress;
    }

    public int getReason() {
        return mReason;
    }

    /** The local path of a file. */
    public String getPath() {
        return mPath;
    }
}
