package com.syvovio.miwitracker.model;

/**
 * Reply of Device/DelPhoneBookAvatar. Same shape as StateModel.
 */
public class DeleteAvatarRsModel extends StateModel {
}
