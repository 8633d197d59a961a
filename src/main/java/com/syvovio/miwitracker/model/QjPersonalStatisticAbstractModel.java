package com.syvovio.miwitracker.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The exerciser's statistic per period, one page of periods (personalStatisticAbstract).
 */
public class QjPersonalStatisticAbstractModel extends BaseModel {
    @SerializedName("code")
    private Integer code;
    @SerializedName("data")
    private DataDTO data;

    public Integer getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        @SerializedName("list")
        private List<ListDTO> list;

        public List<ListDTO> getList() {
            return list;
        }

        /**
         * One period (startTime to endTime, in ms): exercise time in seconds and calories. The
         * dw values are the watch's steps, distance and calories of the same period, filled in
         * by the app. Unset numbers are 0, as the histogram's empty end rows rely on.
         */
        public static class ListDTO {
            @SerializedName("startTime")
            private Long startTime = 0L;
            @SerializedName("endTime")
            private Long endTime = 0L;
            @SerializedName("exerciseTime")
            private Integer exerciseTime = 0;
            @SerializedName("calorie")
            private Integer calorie = 0;
            private transient Integer dwStep = 0;
            private transient Integer dwDistance = 0;
            private transient Integer dwCalorie = 0;

            public Long getStartTime() {
                return startTime;
            }

            public Long getEndTime() {
                return endTime;
            }

            public Integer getExerciseTime() {
                return exerciseTime;
            }

            public Integer getCalorie() {
                return calorie;
            }

            public Integer getDwCalorie() {
                return dwCalorie;
            }

            public void setDwStep(Integer dwStep) {
                this.dwStep = dwStep;
            }

            public void setDwDistance(Integer dwDistance) {
                this.dwDistance = dwDistance;
            }

            public void setDwCalorie(Integer dwCalorie) {
                this.dwCalorie = dwCalorie;
            }
        }
    }
}
