package com.syvovio.miwitracker.model;

import java.util.List;

/**
 * Reply of Command/CommandList: the device's commands with their stored values.
 */
public class CommandListReturnModel extends BaseModel {
    public int State;
    public List<ItemsBean> Items;

    /**
     * A command. CmdValue is the command's current value, often JSON of a list (alarms, class
     * times, SOS numbers...), "" when the command has none.
     */
    public static class ItemsBean {
        public String Code;
        public String Name;
        public String CmdValue = "";
        public String SMSType;
        public String SMSContent;
    }
}
