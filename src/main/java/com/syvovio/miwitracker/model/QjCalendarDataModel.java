/*
 * Maps a calendar data response: code, message and data. Here data carries a Long date and a list
 * of sport records, each with an optional planInfo object. Gson fills every field from its
 * @SerializedName key, and each class has only plain accessors. Every field is a reference type,
 * so missing keys stay null and each level needs a null check before use.
 */
package com.syvovio.miwitracker.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Extends BaseModel with the response envelope. Gson matches the annotation strings, not the Java
 * field names.
 */
public class QjCalendarDataModel extends BaseModel {

    @SerializedName("code")
    private Integer code;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private DataDTO data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    /**
     * Returns the String field typed as Object, so callers must cast for String methods.
     */
    public Object getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {
        @SerializedName("date")
        private Long date;
        @SerializedName("sportsRecords")
        private List<SportsRecordsDTO> sportsRecords;

        public Long getDate() {
            return date;
        }

        public List<SportsRecordsDTO> getSportsRecords() {
            return sportsRecords;
        }

        public void setDate(Long date) {
            this.date = date;
        }

        public void setSportsRecords(List<SportsRecordsDTO> sportsRecords) {
            this.sportsRecords = sportsRecords;
        }

        /**
         * One record in sportsRecords. Every field is optional and may be null.
         */
        public static class SportsRecordsDTO {
            @SerializedName("title")
            private String title;
            @SerializedName("startTime")
            private Long startTime;
            /**
             * The Java field and its accessors are named endTime, but the annotation keeps the
             * wire key endTme. Gson matches on the annotation string, so a response key spelled
             * endTime would leave this field null.
             */
            @SerializedName("endTme")
            private Long endTime;
            @SerializedName("sportType")
            private Integer sportType;
            @SerializedName("image")
            private String image;
            @SerializedName("calorie")
            private Integer calorie;
            /**
             * Declared as Number so that an integer or a decimal both fit. Read it through
             * intValue() or doubleValue().
             */
            @SerializedName("score")
            private Number score;
            /**
             * Typed like score; convert both with doubleValue() before comparing, since Number has
             * no arithmetic operators.
             */
            @SerializedName("fullScore")
            private Number fullScore;
            @SerializedName("rating")
            private String rating;
            /**
             * Null when the key is missing; check it before iterating.
             */
            @SerializedName("projects")
            private List<String> projects;
            @SerializedName("restTime")
            private Integer restTime;
            @SerializedName("id")
            private String id;
            @SerializedName("mode")
            private String mode;
            /**
             * Null whenever the record carries no planInfo object.
             */
            @SerializedName("planInfo")
            private PlanInfoDTO planInfo;

            public Integer getCalorie() {
                return calorie;
            }

            public Long getEndTime() {
                return endTime;
            }

            public Number getFullScore() {
                return fullScore;
            }

            public String getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public String getMode() {
                return mode;
            }

            public PlanInfoDTO getPlanInfo() {
                return planInfo;
            }

            public List<String> getProjects() {
                return projects;
            }

            public String getRating() {
                return rating;
            }

            public Integer getRestTime() {
                return restTime;
            }

            public Number getScore() {
                return score;
            }

            public Integer getSportType() {
                return sportType;
            }

            public Long getStartTime() {
                return startTime;
            }

            public String getTitle() {
                return title;
            }

            public void setCalorie(Integer calorie) {
                this.calorie = calorie;
            }

            public void setEndTime(Long endTime) {
                this.endTime = endTime;
            }

            public void setFullScore(Number fullScore) {
                this.fullScore = fullScore;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setMode(String mode) {
                this.mode = mode;
            }

            public void setPlanInfo(
                PlanInfoDTO planInfo) {
                this.planInfo = planInfo;
            }

            public void setProjects(List<String> projects) {
                this.projects = projects;
            }

            public void setRating(String rating) {
                this.rating = rating;
            }

            public void setRestTime(Integer restTime) {
                this.restTime = restTime;
            }

            public void setScore(Number score) {
                this.score = score;
            }

            public void setSportType(Integer sportType) {
                this.sportType = sportType;
            }

            public void setStartTime(Long startTime) {
                this.startTime = startTime;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * Nested holder for planInfo, made of strings, Integers and one Boolean. Any of them
             * may be null.
             */
            public static class PlanInfoDTO {
                @SerializedName("domainTaskId")
                private String domainTaskId;
                @SerializedName("exerciseTypeOfPlan")
                private String exerciseTypeOfPlan;
                @SerializedName("planCompletedDay")
                private Integer planCompletedDay;
                @SerializedName("planTotalDay")
                private Integer planTotalDay;
                /**
                 * An Integer, so the parse fails for values above 2147483647.
                 */
                @SerializedName("targetDate")
                private Integer targetDate;
                @SerializedName("week")
                private Integer week;
                /**
                 * Three-valued: true, false, or null when missing. Use
                 * Boolean.TRUE.equals(getRedo()) rather than unboxing.
                 */
                @SerializedName("redo")
                private Boolean redo;
                @SerializedName("exerciserSelectedPlanRecordId")
                private String exerciserSelectedPlanRecordId;
                @SerializedName("dayOfPlanName")
                private String dayOfPlanName;
                @SerializedName("exercisePlanType")
                private String exercisePlanType;
                @SerializedName("taskSex")
                private Integer taskSex;
                @SerializedName("difficultyLevel")
                private String difficultyLevel;

                public String getDayOfPlanName() {
                    return dayOfPlanName;
                }

                public String getDifficultyLevel() {
                    return difficultyLevel;
                }

                public String getDomainTaskId() {
                    return domainTaskId;
                }

                public String getExercisePlanType() {
                    return exercisePlanType;
                }

                public String getExerciseTypeOfPlan() {
                    return exerciseTypeOfPlan;
                }

                public String getExerciserSelectedPlanRecordId() {
                    return exerciserSelectedPlanRecordId;
                }

                public Integer getPlanCompletedDay() {
                    return planCompletedDay;
                }

                public Integer getPlanTotalDay() {
                    return planTotalDay;
                }

                public Boolean getRedo() {
                    return redo;
                }

                public Integer getTargetDate() {
                    return targetDate;
                }

                public Integer getTaskSex() {
                    return taskSex;
                }

                public Integer getWeek() {
                    return week;
                }

                public void setDayOfPlanName(String dayOfPlanName) {
                    this.dayOfPlanName = dayOfPlanName;
                }

                public void setDifficultyLevel(String difficultyLevel) {
                    this.difficultyLevel = difficultyLevel;
                }

                public void setDomainTaskId(String domainTaskId) {
                    this.domainTaskId = domainTaskId;
                }

                public void setExercisePlanType(String exercisePlanType) {
                    this.exercisePlanType = exercisePlanType;
                }

                public void setExerciseTypeOfPlan(String exerciseTypeOfPlan) {
                    this.exerciseTypeOfPlan = exerciseTypeOfPlan;
                }

                public void setExerciserSelectedPlanRecordId(String exerciserSelectedPlanRecordId) {
                    this.exerciserSelectedPlanRecordId = exerciserSelectedPlanRecordId;
                }

                public void setPlanCompletedDay(Integer planCompletedDay) {
                    this.planCompletedDay = planCompletedDay;
                }

                public void setPlanTotalDay(Integer planTotalDay) {
                    this.planTotalDay = planTotalDay;
                }

                public void setRedo(Boolean redo) {
                    this.redo = redo;
                }

                public void setTargetDate(Integer targetDate) {
                    this.targetDate = targetDate;
                }

                public void setTaskSex(Integer taskSex) {
                    this.taskSex = taskSex;
                }

                public void setWeek(Integer week) {
                    this.week = week;
                }
            }
        }
    }

}
