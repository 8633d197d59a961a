package com.syvovio.miwitracker.model;

/**
 * Reply of skip/jumprope/rank.
 */
public class SkipRankListModel extends BaseModel {
}
