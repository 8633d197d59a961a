package com.syvovio.miwitracker.model;

/**
 * Reply of skip/jumprope/queryUserInfo: msgCode "1" is success.
 */
public class SkipGetUserRsModel extends BaseModel {
    public String msgCode;
    public DataDTO data;

    /**
     * The profile as SkipUserModel sends it.
     */
    public static class DataDTO {
        public String nickname;
        public String avatar;
        public int gender;
        public String birthday;
        public int height;
        public float weight;
    }
}
