package com.syvovio.miwitracker.model;

/**
 * Reply of skip/jumprope/saveChallenge.
 */
public class SkipChallengeUpRsModel extends BaseModel {
}
