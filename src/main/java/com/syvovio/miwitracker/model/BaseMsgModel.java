package com.syvovio.miwitracker.model;

/**
 * Reply of User/CancelAccount: State 0 or 1 is success. Same shape as StateModel.
 */
public class BaseMsgModel extends StateModel {
}
