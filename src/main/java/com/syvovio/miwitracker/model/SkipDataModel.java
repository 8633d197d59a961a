package com.syvovio.miwitracker.model;

/**
 * Skipping data uploaded from the rope (skip/jumprope/save).
 */
public class SkipDataModel {
}
