package com.syvovio.miwitracker.model;

import java.util.List;

/**
 * BMI ratings of one grade and gender: each segment rates the BMIs from min to max.
 */
public class BMI {
    private BmiDTO bmi;

    public BmiDTO getBmi() {
        return bmi;
    }

    public static class BmiDTO {
        private List<SegmentationDTO> segmentation;

        public List<SegmentationDTO> getSegmentation() {
            return segmentation;
        }

        public static class SegmentationDTO {
            private double min;
            private double max;
            private String rating;

            public double getMin() {
                return min;
            }

            public double getMax() {
                return max;
            }

            public String getRating() {
                return rating;
            }
        }
    }
}
