/*
 * White-list query reply: a code, a message and a body with parallel lists of mobiles and
 * nicknames.
 */
package com.syvovio.miwitracker.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 查询白名单是否添加
 */
public class MKQueryWhiteListModel extends BaseModel {
    /**
     * Boxed Integer, so it is null when the JSON lacks the code key.
     */
    @SerializedName("code")
    private Integer code;
    @SerializedName("message")
    private String message;
    @SerializedName("body")
    private BodyDTO body;

    // Getter and Setter methods
    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns null when the response has no body.
     */
    public BodyDTO getBody() {
        return body;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setBody(BodyDTO body) {
        this.body = body;
    }

    /**
     * mobile and nick are separate lists. Nothing here keeps their sizes equal or their indexes
     * aligned.
     */
    public static class BodyDTO {
        @SerializedName("mobile")
        private List<String> mobile;
        @SerializedName("nick")
        private List<String> nick;

        // Getter and Setter methods
        public List<String> getMobile() {
            return mobile;
        }

        public List<String> getNick() {
            return nick;
        }

        public void setMobile(List<String> mobile) {
            this.mobile = mobile;
        }

        public void setNick(List<String> nick) {
            this.nick = nick;
        }
    }
}
