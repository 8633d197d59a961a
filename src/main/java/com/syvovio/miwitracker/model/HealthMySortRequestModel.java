/*
 * Uses the same request fields as HealthSportRequestModel, adding none of its own.
 */
package com.syvovio.miwitracker.model;

public class HealthMySortRequestModel extends HealthSportRequestModel {

}
