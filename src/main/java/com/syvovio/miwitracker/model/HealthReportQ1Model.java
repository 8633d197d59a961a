/*
 * Holds a weekly health report response: the top-level State plus one ItemData for a single week.
 * ItemData groups step, run, jump and sit-up figures with per-week plan and target flags. Each
 * activity block pairs running totals with a List of WeekStep entries, so a chart can read the
 * list while summary text reads the totals. All members are public with no logic, so whatever
 * fills them decides which blocks may be null.
 */
package com.syvovio.miwitracker.model;

import java.util.List;

public class HealthReportQ1Model extends BaseModel {
    public int State;
    public ItemData Item;

    /**
     * One report week, identified by WeekNumber and a display range string. Any of the activity
     * blocks or lists stays null if it is not assigned.
     */
    public static class ItemData {
        public int WeekNumber;
        public String WeekRange;
        public StepData Step;
        public RunData Run;
        public JumpData Jump;
        /**
         * SitUp reuses JumpData, so it carries the same AddUp, Test, Challenge and PK sub-blocks
         * as Jump.
         */
        public JumpData SitUp;
        public List<WeekState> Plan;
        public List<WeekState> Target;//目标
    }

    /**
     * Step totals. Calorie is an int here, while RunData and JumpData store it as a float.
     */
    public static class StepData {
        public int Count;
        public int Duration;
        public float Mileage;
        public int Calorie;
        public int TypeCount;
        /**
         * Per-week counts, one WeekStep per entry. No ordering or uniqueness of Week values is
         * enforced.
         */
        public List<WeekStep> Data;
    }

    public static class RunData {
        public int Count;
        public int Duration;
        public float Mileage;
        public float Calorie;
        public ChallengeData Challenge;
        public PkData PK;
        public List<WeekStep> Data;
    }

    /**
     * Shared by the Jump and SitUp blocks, so a field change here affects both.
     */
    public static class JumpData {
        public int Count;
        public int Duration;
        public int AddUp;
        public float Calorie;
        public TestData Test;
        public ChallengeData Challenge;
        public PkData PK;
        public List<WeekStep> Data;
    }

    public static class TestData {
        public int Score;
        public int Best;
        public String Text;
    }

    public static class ChallengeData {
        public int Order;
        public int Count;
    }

    public static class PkData {
        public int Win;
        public int Count;
    }

    public static class WeekStep {
        public int Week;
        public int Step;
    }

    /**
     * Pairs a week number with an int state and backs both the Plan and Target lists.
     */
    public static class WeekState {
        public int Week;
        public int State;
    }


}
