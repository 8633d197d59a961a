/*
 * Response listing selectable languages and time zones, each as a small name/value bean.
 */
package com.syvovio.miwitracker.model;

import java.util.List;

public class LanguageTimeZoneModel  extends BaseModel {

    /**
     * State : 102
     * Message :
     * LanguageItems : [{"Name":"English","LValue":"en"},{"Name":"english","LValue":"en"}]
     * ZoneItems : [{"TimeZoneName":"(GMT-12:00) 国际日期变更线西","OffsetTime":"-12:00"},{"TimeZoneName":"(GMT-12:00) 国际日期变更线西","OffsetTime":"-12:00"}]
     */

    public int State;
    public String Message;
    /**
     * Name : English
     * LValue : en
     */

    public List<LanguageItemsBean> LanguageItems;
    /**
     * TimeZoneName : (GMT-12:00) 国际日期变更线西
     * OffsetTime : -12:00
     */

    public List<ZoneItemsBean> ZoneItems;

    /**
     * Pairs a display Name with the value LValue.
     */
    public static class LanguageItemsBean {
        public String Name;
        public String LValue;
    }

    /**
     * Pairs a zone label with its offset text.
     */
    public static class ZoneItemsBean {
        public String TimeZoneName;
        public String OffsetTime;
    }
}
