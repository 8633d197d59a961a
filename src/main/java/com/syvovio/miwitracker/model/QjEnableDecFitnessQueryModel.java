/*
 * The answer is nested as data.enable. Code, data and enable are all boxed, so each is null when
 * absent from the reply.
 */
package com.syvovio.miwitracker.model;

import com.google.gson.annotations.SerializedName;

/**
 * Whether the fitness report may be used (isEnableDcFitnessQuery).
 */
public class QjEnableDecFitnessQueryModel extends BaseModel {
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
        /**
         * Boolean, not boolean: null means the reply gave no answer.
         */
        @SerializedName("enable")
        private Boolean enable;

        public Boolean getEnable() {
            return enable;
        }
    }
}
