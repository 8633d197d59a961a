package com.syvovio.miwitracker.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the SMS-code login (authorization/user/login): the AI-sport tokens.
 */
public class QjCodeVerifyModel extends BaseModel {
    @SerializedName("data")
    private DataDTO data;

    public DataDTO getData() {
        return data;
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
