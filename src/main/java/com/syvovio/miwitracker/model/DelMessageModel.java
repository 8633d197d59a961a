package com.syvovio.miwitracker.model;

/**
 * Deletes messages of one type, Ids comma-separated (AuthShare/DelMessage). The same request as
 * ExceptionRequestModel.
 */
public class DelMessageModel extends ExceptionRequestModel {
}
