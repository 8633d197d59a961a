package com.syvovio.miwitracker.model;

/**
 * Reply of AuthShare/RemoveShareOther. Same shape as StateModel.
 */
public class DeleteUserRsModel extends StateModel {
}
