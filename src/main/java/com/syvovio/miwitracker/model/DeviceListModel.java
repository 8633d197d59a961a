/*
 * Holds the device-list response: top-level counters, a message and a list of ItemsBean entries,
 * one per tracker. Each entry carries position, battery, SIM, firmware, service-contact, fence,
 * health and third-party video data. Every type here implements Serializable, so a parsed list can
 * pass through Java serialization with all its nested beans. ItemsBean works out online state from
 * Status and finds the type-3 video entry in ThirdVideoList; both lookups handle a null or empty
 * list.
 */
package com.syvovio.miwitracker.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Describe: com.syvovio.miwitracker.model.DeviceListModel
 */
public class DeviceListModel extends BaseModel implements Serializable {

    /**
     * Response-level status code, kept apart from each device's own Status.
     */
    public int State;
    public int MessageCount;
    public int ExceptionCount;
    public String Message = "";
    /**
     * Starts as an empty list, so a freshly built instance can be iterated without a null check; a
     * parsed payload that sends null replaces it with null.
     */
    public List<ItemsBean> Items = new ArrayList<>();

    /**
     * One tracker in the list; its Status feeds isOnline and its ThirdVideoList feeds the two
     * video lookups below.
     */
    public static class ItemsBean implements Serializable {
        public int Id;
        public int UserGroupId;  // 用户关系 4为自己
        public int Status;
        public int Model;
        public int Battery;
        public int Radius;
        public int Signal;
        public int Satellite;
        public int DeviceType;   // 0 为手表
        public int PositionType;
        public boolean QuickListen;
        public int MarkerColor;

        public int Steps;
        public int IsActivation;
        /**
         * Defaults to 0 when the payload omits it.
         */
        public int IsTimeout = 0;
        public int OriginalUserId;   // 原始添加者UserId
        public boolean SimChange; //是否换卡
        public boolean IllegalSim;   // true表示是非法手表;false正常
        public boolean IsNetCall;   //小程序该手表是否支持网络电话 ??
        public boolean IsMonitor;
        public int NewVoiceCount;
        public int Openlamp;
        public int TypeValue;
        public int VaildateDays;
        public int WatchUserCount;
        public int WechatType;

        public String IMSI;
        public String Name;
        public String Type;
        public String Icon;
        public String Sim;
        public String NickName;
        public String ActiveDate;
        public String HomeFx;
        public String Protocol;

        public String DeviceUtcTime;
        public String LastCommunication;
        public String ExpireDate;
        public String SerialNumber;
        public String MainPhone;
        public String Functions;   // 设备功能集(此格式必须按数据字典来)

        public double Latitude;
        public double Longitude;
        public double OLat;
        public double OLng;

        public double Course;
        public double Speed;
        public boolean NewVer;    //最新的 硬件版本号
        public boolean Wear;    //是否佩戴
        public String KSoftVersion;  // 固件版本号
        public String Avatar;
        public boolean IsShared;   // 其他人分享给我的语音卫士为true
        public String AfterSaleService;
        public String SaleServiceName;   //单位工作人员姓名
        public String SaleServiceInfo;   //地址
        public String SaleServicePhone;   //单位工作人员电话号码


        public String DeviceParams;
        /**
         * Stays null when the payload has no fence configuration, so callers must check it before
         * reading.
         */
        public FenceConfigBean FenceConfig;
        public HealthConfigBean HealthConfig;
        /**
         * May be null or empty; ryVCallSupport and getRyClientId both treat those cases as "no
         * entry".
         */
        public List<ThirdPartyBean> ThirdVideoList;

        /**
         * One third-party video account; ThirdType picks the provider and ClientId is the account
         * id on it.
         */
        public static class ThirdPartyBean implements Serializable {
            /**
             * ThirdType : 3   int类型 1 声网  2 阿里云  3 融云
             * ClientId : userId: 21   string类型 ID
             */
            public int ThirdType = -1;
            /**
             * Defaults to an empty string rather than null when the payload omits it.
             */
            public String ClientId = "";
        }

        public static class FenceConfigBean implements Serializable {

            /**
             * IsNeedSwitch : <bool>
             * Period : <bool>
             * AlarmType : <Enum> (&F1)
             * Maximum : <int>
             */
            public boolean IsNeedSwitch;
            public boolean Period;
            public String AlarmType;
            public int Maximum;
        }


        /**
         * Per-metric on/off flags; HeartRate is present although the doc above does not list it.
         */
        public static class HealthConfigBean implements Serializable {

            /**
             * Step: 步数
             * Sleep: 睡眠
             * BloodPressure: 血压
             * BloodSugar: 血糖
             * BloodOxygen: 血氧
             */

            public boolean Step;
            public boolean Sleep;
            public boolean HeartRate;
            public boolean BloodPressure;
            public boolean BloodSugar;
            public boolean BloodOxygen;

            @Override
            public String toString() {
                // Lists all six flags, for logging.
                return "HealthConfigBean{" +
                        "Step=" + Step +
                        ", Sleep=" + Sleep +
                        ", HeartRate=" + HeartRate +
                        ", BloodPressure=" + BloodPressure +
                        ", BloodSugar=" + BloodSugar +
                        ", BloodOxygen=" + BloodOxygen +
                        '}';
            }
        }

        // 设备跟踪标识
        public int DeviceFollow = 0;   // (0 未跟踪；1 系统跟踪； 2 私聊 ）

        /**
         * 是否在线
         */
        public boolean isOnline() {
            // Delegates to the static overload so that status-only callers use the same rule.
            return isOnline(Status);
        }

        //融云可呼叫的设备
        public boolean ryVCallSupport() {
            // A missing list and an empty list both mean no video support.
            if (ThirdVideoList == null || ThirdVideoList.isEmpty()) {
                return false;
            }

            // Stops at the first matching entry; later duplicates are never looked at.
            for (int i = 0; i < ThirdVideoList.size(); i++) {
                ThirdPartyBean model = ThirdVideoList.get(i);
                // Type 3 is the provider the ThirdPartyBean doc maps to 3; any other type,
                // including the default -1, is skipped.
                if (model.ThirdType == 3) {
                    return true;
                }
            }

            return false;
        }

        /**
         * Runs the same scan as ryVCallSupport but returns the ClientId of the first type-3 entry,
         * or null when there is none. A true from ryVCallSupport therefore means this method finds
         * an entry, though the id it returns can still be empty or null if the payload sent it
         * that way.
         */
        public String getRyClientId() {
            if (ThirdVideoList == null || ThirdVideoList.isEmpty()) {
                return null;
            }

            for (int i = 0; i < ThirdVideoList.size(); i++) {
                ThirdPartyBean model = ThirdVideoList.get(i);
                if (model.ThirdType == 3) {
                    return model.ClientId;
                }
            }

            return null;
        }

        /**
         * Only statuses 1 and 2 count as online; for example 0 or 3 gives false.
         */
        public static boolean isOnline(int status) {
            return status == 1 || status == 2;
        }
    }

}
