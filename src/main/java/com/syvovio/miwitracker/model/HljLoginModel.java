/*
 * Account-and-password login body, with a nested phone-and-code variant.
 */
package com.syvovio.miwitracker.model;

/**
 * 短信登录的model
 */
public class HljLoginModel extends BaseModel {
    public String username = "";
    public String loginword = "";

    /**
     * Static nested class, so it can be built without an outer HljLoginModel.
     */
    public static class HljSmsLoginModel {
        public String phone = "";
        public String authCode = "";
    }


}
