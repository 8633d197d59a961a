package com.syvovio.miwitracker.model;

import java.io.Serializable;

/**
 * The wearer's profile (Person/GetPersonProfile); edited and sent back whole to
 * Person/SavePersonProfile.
 */
public class DeviceInformationReturnModel extends BaseModel implements Serializable {
    public int State;
    public String Message = "";
    public ItemBean Item;

    /**
     * Every value is text and starts as "", so an edit can compare it with the typed text.
     */
    public static class ItemBean implements Serializable {
        public String Nickname = "";
        public String MainPhone = "";
        public String Sim = "";
        public String School = "";
        public String Grade = "";
        public String Height = "";
        public String Weight = "";
        public String Address = "";
        public String Birthday = "";
        public String BloodType = "";
        /**
         * The watch the profile belongs to, so that a save names it.
         */
        public int DeviceId = -1;
        /**
         * Picture URL; a new picture is sent back as Base64, as the user's avatar is.
         */
        public String Avatar = "";
        /**
         * 1 boy, 2 girl, 0 not set.
         */
        public int Sex;
    }
}
