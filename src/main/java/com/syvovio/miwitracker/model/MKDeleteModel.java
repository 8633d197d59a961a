package com.syvovio.miwitracker.model;

/**
 * Reply of deleting a white list number; the same reply as MKUpdateNameModel.
 */
public class MKDeleteModel extends MKUpdateNameModel {
}
