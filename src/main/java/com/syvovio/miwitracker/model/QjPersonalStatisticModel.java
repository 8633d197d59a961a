/*
 * Parsed into code plus a data tree: one ExerciseStarDTO and two lists of per-sport entries. Only
 * the two totals have defaults. Every other nested value is null when the reply leaves it out,
 * including both lists and the star itself, so a reader must check each before use.
 */
package com.syvovio.miwitracker.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The exerciser's statistic of one period (personalStatistic): best sport, strongest and most
 * practised single sports, and the totals (exerciseTime in seconds, calorie in kcal).
 */
public class QjPersonalStatisticModel extends BaseModel {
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
        @SerializedName("exerciseStar")
        private ExerciseStarDTO exerciseStar;
        /**
         * Both lists are null rather than empty when the reply has no such key.
         */
        @SerializedName("strongestSingle")
        private List<StrongestSingleDTO> strongestSingle;
        @SerializedName("mostFrequentlySingles")
        private List<MostFrequentlySinglesDTO> mostFrequentlySingles;
        /**
         * Defaults to 0 so a reply without the key still yields 0 instead of null. A JSON null
         * written for the key would still overwrite it with null.
         */
        @SerializedName("exerciseTime")
        private Integer exerciseTime = 0;
        @SerializedName("calorie")
        private Integer calorie = 0;

        public ExerciseStarDTO getExerciseStar() {
            return exerciseStar;
        }

        public List<StrongestSingleDTO> getStrongestSingle() {
            return strongestSingle;
        }

        public List<MostFrequentlySinglesDTO> getMostFrequentlySingles() {
            return mostFrequentlySingles;
        }

        public Integer getExerciseTime() {
            return exerciseTime;
        }

        public Integer getCalorie() {
            return calorie;
        }

        /**
         * qualityScore is read against fullScore, for example 45 of 50. Either value may be null
         * when absent.
         */
        public static class ExerciseStarDTO {
            @SerializedName("title")
            private String title;
            @SerializedName("qualityScore")
            private Double qualityScore;
            @SerializedName("fullScore")
            private Double fullScore;

            public String getTitle() {
                return title;
            }

            public Double getQualityScore() {
                return qualityScore;
            }

            public Double getFullScore() {
                return fullScore;
            }
        }

        /**
         * Each entry pairs a sport's name and its image string with the same qualityScore and
         * fullScore pair that ExerciseStarDTO carries.
         */
        public static class StrongestSingleDTO {
            @SerializedName("projectName")
            private String projectName;
            @SerializedName("image")
            private String image;
            @SerializedName("qualityScore")
            private Double qualityScore;
            @SerializedName("fullScore")
            private Double fullScore;

            public String getProjectName() {
                return projectName;
            }

            public String getImage() {
                return image;
            }

            public Double getQualityScore() {
                return qualityScore;
            }

            public Double getFullScore() {
                return fullScore;
            }
        }

        /**
         * Each entry pairs a sport's name with its count. The entries keep the order the server
         * sent them in.
         */
        public static class MostFrequentlySinglesDTO {
            @SerializedName("projectName")
            private String projectName;
            @SerializedName("count")
            private Integer count;

            public String getProjectName() {
                return projectName;
            }

            public Integer getCount() {
                return count;
            }
        }
    }
}
