/*
 * Holds one int and one string behind bean-style accessors. A field-based JSON mapper such as Gson
 * would expect the capitalized keys Week and Subject.
 */
package com.syvovio.miwitracker.model;

/**
 * 课表json对应实体类
 */
public class ScheduleDataModel {
    private int Week; //数字日期

    private String Subject; //课表对应内容

    public int getWeek() {
        return Week;
    }

    public void setWeek(int week) {
        Week = week;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    /**
     * Produces text such as ScheduleDataModel{Week=3, Subject='Math'}. A null Subject prints as
     * 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "ScheduleDataModel{" +
                "Week=" + Week +
                ", Subject='" + Subject + '\'' +
                '}';
    }
}
