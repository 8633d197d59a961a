package com.syvovio.miwitracker.model;

/**
 * Reply of the exerciser's days and times of exercise (getAllExerciseDaysAndTimes).
 */
public class QjAbstractModel extends BaseModel {
}
