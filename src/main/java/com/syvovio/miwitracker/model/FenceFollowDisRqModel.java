package com.syvovio.miwitracker.model;

/**
 * Describe: com.syvovio.miwitracker.model.FenceFollowDisRqModel
 */

/**
 * 跟随围栏 变更
 */
public class FenceFollowDisRqModel   {

    public int UserId;
    public int DeviceId;
    /**
     * 状态 = (开启 1;未开启 0)
     */
    public int Status;
    /**
     * 推送间隔: 设备跟随路程半径
     */
    public int Radius;

}
