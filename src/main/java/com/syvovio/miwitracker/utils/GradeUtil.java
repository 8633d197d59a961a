package com.syvovio.miwitracker.utils;

import com.syvovio.miwitracker.R;

/**
 * Grade badges and school-grade labels of the AI-sport module.
 */
public class GradeUtil {

    private static final String[] GRADE_NAMES = {
            "一年级", "二年级", "三年级", "四年级", "五年级", "六年级",
            "初一", "初二", "初三", "高一", "高二", "高三"};

    /**
     * The badge for a score out of fullScore, the same S/A/B/C art the sport report shows: S from
     * 90 %, A from 75 %, B from 60 %, C below. With no score (null, or no full score to compare
     * with) it returns 0, which clears the image.
     */
    public static int getSportGrade(Integer score, Integer fullScore) {
        if (score == null || fullScore == null || fullScore <= 0) {
            return 0;
        }
        float ratio = score / (float) fullScore;
        if (ratio >= 0.9f) {
            return R.mipmap.icon_level_s;
        } else if (ratio >= 0.75f) {
            return R.mipmap.icon_level_a;
        } else if (ratio >= 0.6f) {
            return R.mipmap.icon_level_b;
        }
        return R.mipmap.icon_level_c;
    }

    /**
     * School grade number to its label: 1 to 6 primary, 7 to 9 junior and 10 to 12 senior middle
     * school. Other numbers are shown as they are.
     */
    public static String getStudentGradeString(Integer grade) {
        if (grade == null) {
            return "";
        }
        if (grade >= 1 && grade <= GRADE_NAMES.length) {
            return GRADE_NAMES[grade - 1];
        }
        return String.valueOf(grade);
    }
}
