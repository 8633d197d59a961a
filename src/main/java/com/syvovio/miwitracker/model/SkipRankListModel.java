package com.syvovio.miwitracker.model;

import java.util.List;

/**
 * Reply of skip/jumprope/rank.
 */
public class SkipRankListModel extends BaseModel {
    /**
     * "1" when data holds the rank.
     */
    public String msgCode;
    /**
     * Best first.
     */
    public List<DataDTO> data;

    public static class DataDTO {
        public String nickname;
        public String avatar;
        /**
         * Jumps counted for the user.
         */
        public int total;
    }
}
