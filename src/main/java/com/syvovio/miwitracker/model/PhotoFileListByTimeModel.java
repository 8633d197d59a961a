/*
 * One media file record from a time-based list: file id, serial number, URL, creation time, source
 * and content type, a Long value, read flag, identity id, avatar and user id, plus two coordinate
 * pairs. Getters and setters read and write the same public fields, so both access routes see the
 * same state. Only Address has an initializer, so it starts as an empty string while every other
 * String starts null.
 */
package com.syvovio.miwitracker.model;

public class PhotoFileListByTimeModel {
    public String Address = "";
    public String Lat;
    public String Lng;
    public String OLat;//地址gps
    public String OLng;//地址gps
    public int FileId;
    public String SerialNumber;
    public String FileUrl;
    public String Created;
    public int SourceType;
    public int Type;
    public String Content;
    /**
     * A field named Long obscures java.lang.Long inside this class: an expression such as
     * Long.valueOf(...) here resolves to this int field and fails to compile, so write
     * java.lang.Long for the wrapper.
     */
    public int Long;
    public boolean IsRead;
    public String IdentityID;
    public String Avatar;
    public int UserId;

    public int getFileId() {
        return FileId;
    }

    public void setFileId(int fileId) {
        FileId = fileId;
    }

    public String getSerialNumber() {
        return SerialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        SerialNumber = serialNumber;
    }

    public String getFileUrl() {
        return FileUrl;
    }

    public void setFileUrl(String fileUrl) {
        FileUrl = fileUrl;
    }

    public String getCreated() {
        return Created;
    }

    public void setCreated(String created) {
        Created = created;
    }

    public int getSourceType() {
        return SourceType;
    }

    public void setSourceType(int sourceType) {
        SourceType = sourceType;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public int getLong() {
        return Long;
    }

    public void setLong(int aLong) {
        Long = aLong;
    }

    /**
     * Named isIsRead after the IsRead field, so code or tools looking for isRead() will not find
     * it.
     */
    public boolean isIsRead() {
        return IsRead;
    }

    public void setIsRead(boolean isRead) {
        IsRead = isRead;
    }

    public String getIdentityID() {
        return IdentityID;
    }

    public void setIdentityID(String identityID) {
        IdentityID = identityID;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getLat() {
        return Lat;
    }

    public void setLat(String lat) {
        Lat = lat;
    }

    public String getLng() {
        return Lng;
    }

    public void setLng(String lng) {
        Lng = lng;
    }

    public String getOLat() {
        return OLat;
    }

    public void setOLat(String OLat) {
        this.OLat = OLat;
    }

    public String getOLng() {
        return OLng;
    }

    public void setOLng(String OLng) {
        this.OLng = OLng;
    }
}
