package com.syvovio.miwitracker.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of adding a number to the card's white list: code 1 is success, body.result tells the
 * outcome in words.
 */
public class MKAddWhiteListModel extends BaseModel {
    @SerializedName("code")
    private Integer code;
    @SerializedName("message")
    private String message;
    @SerializedName("body")
    private BodyDTO body;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public BodyDTO getBody() {
        return body;
    }

    public static class BodyDTO {
        @SerializedName("result")
        private String result;

        public String getResult() {
            return result;
        }
    }
}
