/*
 * Reply for tracked devices: a State code, a Message, two counters and a list of Items, one per
 * device, each with identity, position, status, SIM and service fields plus nested fence and
 * health configuration. The classes only hold data and have no initializers, so Items, the two
 * config objects and every String stay null until filled, while numeric and boolean fields read 0
 * or false.
 */
package com.syvovio.miwitracker.model;

import java.util.List;

public class PersonTrackingModel extends BaseModel {

    public int State;
    public String Message;
    public int MessageCount;
    public int ExceptionCount;
    public List<ItemsBean> Items;

    public static class ItemsBean {
        public int Id;
        public boolean IsShared;
        public boolean IsMonitor;
        public int Model;
        public int UserGroupId;
        public String Name;
        public String Type;
        public int TypeValue;
        public int DeviceType;
        public int OriginalUserId;
        /**
         * Two coordinate pairs, OLat/OLng and Latitude/Longitude, are kept side by side; nothing
         * here converts between them, so use the pair the consumer expects.
         */
        public double OLat;
        public double OLng;
        public double Latitude;
        public double Longitude;
        public int Course;
        public int Satellite;
        public int Status;
        public int Battery;
        public int Steps;
        public String Functions;
        public int Openlamp;
        public int Speed;
        public String Icon;
        public String Avatar;
        public String LastCommunication;
        public String DeviceParams;
        /**
         * Null when absent; check it before reading AlarmType, Maximum or the fence flags.
         */
        public FenceConfigBean FenceConfig;
        public HealthConfigBean HealthConfig;
        public int MarkerColor;
        public String DeviceUtcTime;
        public int PositionType;
        public String SerialNumber;
        public String MainPhone;
        public int IsActivation;
        public String ActiveDate;
        public int VaildateDays;
        public String ExpireDate;
        public int Signal;
        public boolean IllegalSim;
        public String HomeFx;
        public int Radius;
        public boolean NewVer;
        public String KSoftVersion;
        public boolean QuickListen;
        public String AfterSaleService;
        public String NickName;
        public boolean Wear;
        public String Sim;
        public boolean SimChange;
        public String Protocol;
        public int NewVoiceCount;

        /**
         * Five independent on/off flags; false is also what an unfilled instance reads.
         */
        public static class HealthConfigBean {
            public boolean Step;
            public boolean HeartRate;
            public boolean Sleep;
            public boolean BloodSugar;
            public boolean BloodPressure;

        }

        public static class FenceConfigBean {
            public String AlarmType;
            public int Maximum;
            public boolean Period;
            public boolean IsNeedSwitch;
        }
    }
}
