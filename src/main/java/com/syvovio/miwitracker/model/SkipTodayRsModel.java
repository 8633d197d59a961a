package com.syvovio.miwitracker.model;

/**
 * Reply of skip/jumprope/queryByDay: msgCode "1" is success.
 */
public class SkipTodayRsModel extends BaseModel {
    public String msgCode;
    public DataDTO data;

    public static class DataDTO {
        public String totalNumber;
    }
}
