package com.syvovio.miwitracker.model;

import com.google.gson.annotations.SerializedName;

/**
 * The exerciser's profile (getExerciserInfo). gender 1 is a boy, 2 a girl; height in cm, weight
 * in kg, birthDate "yyyy-MM-dd".
 */
public class QjUserInfoModel extends BaseModel {
    @SerializedName("data")
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        @SerializedName("realName")
        private String realName;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("gender")
        private Integer gender;
        @SerializedName("birthDate")
        private String birthDate;
        @SerializedName("organizationName")
        private String organizationName;
        @SerializedName("height")
        private Double height;
        @SerializedName("weight")
        private Double weight;
        @SerializedName("extractData")
        private ExtractDataDTO extractData;

        public String getRealName() {
            return realName;
        }

        public String getAvatar() {
            return avatar;
        }

        public Integer getGender() {
            return gender;
        }

        public String getBirthDate() {
            return birthDate;
        }

        public String getOrganizationName() {
            return organizationName;
        }

        public Double getHeight() {
            return height;
        }

        public Double getWeight() {
            return weight;
        }

        public ExtractDataDTO getExtractData() {
            return extractData;
        }

        public static class ExtractDataDTO {
            @SerializedName("gradeNumber")
            private Integer gradeNumber;

            public Integer getGradeNumber() {
                return gradeNumber;
            }
        }
    }
}
