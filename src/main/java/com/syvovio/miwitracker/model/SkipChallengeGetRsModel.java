package com.syvovio.miwitracker.model;

import java.util.List;

/**
 * Reply of skip/jumprope/queryChallenge: msgCode "1" is success; sum challenges in all, and the
 * count per challenge item.
 */
public class SkipChallengeGetRsModel extends BaseModel {
    public String msgCode;
    public DataDTO data;

    public static class DataDTO {
        public int sum;
        public List<DetailData> detail;

        public static class DetailData {
            public int item;
            public int counts;
        }
    }
}
