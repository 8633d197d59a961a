package com.syvovio.miwitracker.model;

/**
 * Marks a chat file as read (Files/UpdateFileForRead).
 */
public class UpdateFileForReadModel {
    public String Token;
    public int FileId;
}
