/*
 * Response holding a State code, preset to -1, and one push-setting item.
 */
package com.syvovio.miwitracker.model;

public class ReturnSavePushSettingModel extends BaseModel {
    public int State;
    public SavePushSettingModel Item;

    public ReturnSavePushSettingModel() {
        State = -1;
    }
}
