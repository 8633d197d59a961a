/*
 * Maps a calendar JSON response onto nested objects through Gson's @SerializedName keys. The top
 * level holds code, message and data. The data object holds currentDate, a list of Long values
 * under dates, and payloadOfToday; payloadOfToday holds a date and a list of sport records, and
 * each record may carry a planInfo object. Each level is a static nested class with plain getters
 * and setters and no logic. Because every field is a reference type, a key missing from the JSON
 * leaves its field null, so callers must null-check each step of a chain such as
 * getData().getPayloadOfToday().getSportsRecords().
 */
package com.syvovio.miwitracker.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Adds the response envelope on top of BaseModel. Gson reads each field from the key named in its
 * annotation, so renaming a Java field is harmless, but editing an annotation string changes which
 * JSON key is read.
 */
public class QjCalendarAbstractModel extends BaseModel {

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
     * Returns the String field typed as Object, so a caller that needs String methods must cast.
     * Calling toString() on the result throws when message is null.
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
        @SerializedName("currentDate")
        private Long currentDate;
        @SerializedName("dates")
        private List<Long> dates;
        @SerializedName("payloadOfToday")
        private PayloadOfTodayDTO payloadOfToday;

        public Long getCurrentDate() {
            return currentDate;
        }

        public void setCurrentDate(Long currentDate) {
            this.currentDate = currentDate;
        }

        public List<Long> getDates() {
            return dates;
        }

        public void setDates(List<Long> dates) {
            this.dates = dates;
        }

        public PayloadOfTodayDTO getPayloadOfToday() {
            return payloadOfToday;
        }

        public void setPayloadOfToday(PayloadOfTodayDTO payloadOfToday) {
            this.payloadOfToday = payloadOfToday;
        }

        /**
         * Value holder for the payloadOfToday object: one Integer and one list of records, both
         * independently nullable.
         */
        public static class PayloadOfTodayDTO {
            @SerializedName("date")
            private Integer date;
            @SerializedName("sportsRecords")
            private List<SportRecordDTO> sportsRecords;

            public Integer getDate() {
                return date;
            }

            public void setDate(Integer date) {
                this.date = date;
            }

            public List<SportRecordDTO> getSportsRecords() {
                return sportsRecords;
            }

            public void setSportsRecords(List<SportRecordDTO> sportsRecords) {
                this.sportsRecords = sportsRecords;
            }

            /**
             * One element of sportsRecords. Every field is filled on its own, so any subset may be
             * null for a given record.
             */
            public static class SportRecordDTO {
                @SerializedName("title")
                private String title;
                @SerializedName("startTime")
                private Integer startTime;
                @SerializedName("endTme")
                private Integer endTme;
                @SerializedName("sportType")
                private Integer sportType;
                @SerializedName("image")
                private String image;
                @SerializedName("calorie")
                private Integer calorie;
                @SerializedName("score")
                private Number score;
                @SerializedName("fullScore")
                private Number fullScore;
                @SerializedName("rating")
                private String rating;
                @SerializedName("projects")
                private List<String> projects;
                @SerializedName("restTime")
                private Integer restTime;
                @SerializedName("id")
                private String id;
                @SerializedName("mode")
                private String mode;
                @SerializedName("planInfo")
                private PlanInfoDTO planInfo;

                public Integer getCalorie() {
                    return calorie;
                }

                public Integer getEndTme() {
                    return endTme;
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

                public Integer getStartTime() {
                    return startTime;
                }

                public String getTitle() {
                    return title;
                }

                public void setCalorie(Integer calorie) {
                    this.calorie = calorie;
                }

                public void setEndTme(Integer endTme) {
                    this.endTme = endTme;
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

                public void setPlanInfo(PlanInfoDTO planInfo) {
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

                public void setStartTime(Integer startTime) {
                    this.startTime = startTime;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                /**
                 * Holds the planInfo object of a record: string identifiers and labels, Integer
                 * counters, and one Boolean. Every field may be null.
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
                    @SerializedName("targetDate")
                    private Integer targetDate;
                    @SerializedName("week")
                    private Integer week;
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

                    public void setExerciserSelectedPlanRecordId(
                        String exerciserSelectedPlanRecordId) {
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
}
