package com.syvovio.miwitracker.model;

/**
 * A row of the sport report: either a day's steps or one sport record.
 */
public class SportDetailModel {
    public HealthDayStepModel healthDayStepModel;
    public QjCalendarDataModel.DataDTO.SportsRecordsDTO sportsRecordsDTO;
}
