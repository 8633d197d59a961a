package com.syvovio.miwitracker.model;

/**
 * A recorded voice message of a chat (Files/VoiceUpload); Long is its length in seconds.
 */
public class VoiceUploadModel {
    public String Token;
    public String SerialNumber;
    public int UserId;
    public int ChatType;
    public int Long;
    public String IdentityID;
    public String Command;
    public String VoiceTime;
}
