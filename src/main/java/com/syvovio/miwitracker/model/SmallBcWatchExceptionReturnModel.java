package com.syvovio.miwitracker.model;

/**
 * A row of the watch's message list, which mixes share requests (AuthShare/RequestList, the
 * RequestListModel fields) and watch alarms (ExceptionMessage/ExcdeptionListWhitoutCode, the
 * fields below). Keys a row lacks keep -1 or "". Rows sort newest first.
 */
public class SmallBcWatchExceptionReturnModel extends RequestListModel
        implements Comparable<SmallBcWatchExceptionReturnModel> {
    public int ExceptionID = -1;
    public String Message = "";
    public String SerialNumber = "";
    public String CreateDate = "";
    /**
     * -2 marks an unread row.
     */
    public int ReadState = -1;

    /**
     * The row's time, "yyyy-MM-dd HH:mm:ss": Created of a request, CreateDate of an alarm.
     */
    private String time() {
        return Created.equals("") ? CreateDate : Created;
    }

    @Override
    public int compareTo(SmallBcWatchExceptionReturnModel other) {
        return other.time().compareTo(time());
    }
}
