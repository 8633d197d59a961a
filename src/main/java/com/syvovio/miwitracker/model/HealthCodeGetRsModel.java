/*
 * Holds the health-code query response: a state code and an Item with two image addresses and when
 * each was last updated. SerializedName pins every JSON key to the field name it sits on, so
 * renaming a field keeps the wire keys.
 */
package com.syvovio.miwitracker.model;

import com.google.gson.annotations.SerializedName;

public class HealthCodeGetRsModel extends BaseModel {


    /**
     * Item : {"HealthyCode":"<图片地址>","NucleicAcid":"<图片地址>","HeaUpdateTime":"2021-09-07 20:20:20","NucUpdateTime":"2021-09-06 20:20:20"}
     * State : 0
     * Message : 查询成功
     */

    @SerializedName("State")
    public int State;
    /**
     * HealthyCode : 健康码图片地址
     * NucleicAcid : 核酸图片地址
     * HeaUpdateTime : 2021-09-07 20:20:20
     * NucUpdateTime : 2021-09-06 20:20:20
     */

    @SerializedName("Item")
    public ItemsBean Item;

    /**
     * The times are kept as strings in the format shown in the sample, not parsed.
     */
    public static class ItemsBean {
        @SerializedName("HealthyCode")
        public String HealthyCode;
        @SerializedName("NucleicAcid")
        public String NucleicAcid;
        @SerializedName("HeaUpdateTime")
        public String HeaUpdateTime;
        @SerializedName("NucUpdateTime")
        public String NucUpdateTime;
    }
}
