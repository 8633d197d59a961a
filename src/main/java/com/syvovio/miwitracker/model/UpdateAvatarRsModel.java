package com.syvovio.miwitracker.model;

/**
 * Reply of Device/SavePhoneBookAvatar. Same shape as StateModel.
 */
public class UpdateAvatarRsModel extends StateModel {
}
