package com.syvovio.miwitracker.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the SMS-code login (authorization/user/login): the AI-sport tokens. A code other than 0
 * is a refusal (wrong code, unknown account): it reaches the screen's showError with the server's
 * message, as the success path reads the tokens.
 */
public class QjCodeVerifyModel extends BaseModel {
    @SerializedName("code")
    private Integer code;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    @Override
    public boolean isBizError() {
        return code != null && code != 0;
    }

    @Override
    public String getErrorMsg() {
        return message;
    }

    /**
     * expired is the token's lifetime.
     */
    public static class DataDTO {
        @SerializedName("token")
        private String token;
        @SerializedName("refreshToken")
        private String refreshToken;
        @SerializedName("expired")
        private Integer expired;

        public String getToken() {
            return token;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        public Integer getExpired() {
            return expired;
        }
    }
}
