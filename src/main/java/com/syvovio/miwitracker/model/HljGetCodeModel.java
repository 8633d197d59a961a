/*
 * Wraps a result block with msg and code strings returned when a verification code is requested.
 */
package com.syvovio.miwitracker.model;

/**
 * 获取验证码回调
 */
public class HljGetCodeModel {
    public Result result;

    /**
     * An inner, non-static class, so creating one in code needs an enclosing HljGetCodeModel
     * instance.
     */
    public class Result {
        public String msg;
        public String code;


    }
}
