package com.syvovio.miwitracker.model;

/**
 * Deletes chat files or photos, FileIds comma-separated (Files/DeleteFileByIds).
 */
public class DeleteFileByIdsModel {
    public String FileIds;
}
