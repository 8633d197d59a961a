package com.syvovio.miwitracker.model;

/**
 * Reply of Device/SaveUserGroupRelation. Same shape as StateModel.
 */
public class UpdateRelationRsModel extends StateModel {
}
