package com.syvovio.miwitracker.model;

/**
 * A text message of a chat (Files/ChatTextUpload).
 */
public class ChatTextModel {
    public String Token;
    public String SerialNumber;
    public int ChatType;
    public String Content;
}
