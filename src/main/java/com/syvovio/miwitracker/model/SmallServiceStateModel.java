package com.syvovio.miwitracker.model;

/**
 * Reply of deleting an operation message (OperationMessage/Delete). Same shape as StateModel.
 */
public class SmallServiceStateModel extends StateModel {
}
