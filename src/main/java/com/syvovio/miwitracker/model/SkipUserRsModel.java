package com.syvovio.miwitracker.model;

/**
 * Reply of skip/jumprope/save and skip/jumprope/saveUserInfo.
 */
public class SkipUserRsModel extends BaseModel {
}
