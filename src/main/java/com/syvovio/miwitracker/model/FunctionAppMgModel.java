/*
 * Describes one entry in the function list: a label, an icon resource and a checked flag for
 * display, plus a command code and value. toString joins the command code and value, and the
 * getters and setters only read and write the private fields.
 */
package com.syvovio.miwitracker.model;

public class FunctionAppMgModel {

    /**
     * Label text; the two-argument constructor sets it together with the icon.
     */
    private String item_name;
    private int item_icon;
    /**
     * Defaults to false; only the setter changes it.
     */
    private boolean item_checkecker;


    // 功能
    private String cmd_code;    // 功能  alarm
    /**
     * Stays 0 until set, so a new object reads as "off" in the on 1 / off 0 scheme.
     */
    private int cmd_value;      // 值   on 1/ off 0

    /**
     * Leaves every field at its default, so cmd_code is null until set.
     */
    public FunctionAppMgModel() {
    }

    public FunctionAppMgModel(String item_name, int item_icon) {
        this.item_name = item_name;
        this.item_icon = item_icon;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public int getItem_icon() {
        return item_icon;
    }

    public void setItem_icon(int item_icon) {
        this.item_icon = item_icon;
    }

    public boolean isItem_checkecker() {
        return item_checkecker;
    }

    public void setItem_checkecker(boolean item_checkecker) {
        this.item_checkecker = item_checkecker;
    }

    public String getCmd_code() {
        return cmd_code;
    }

    public void setCmd_code(String cmd_code) {
        this.cmd_code = cmd_code;
    }

    public int getCmd_value() {
        return cmd_value;
    }

    public void setCmd_value(int cmd_value) {
        this.cmd_value = cmd_value;
    }

    /**
     * Joins the code and the value with a colon; cmd_code "alarm" with value 1 gives "alarm:1",
     * and an unset object gives "null:0".
     */
    @Override
    public String toString() {
        return this.cmd_code + ":" + this.cmd_value;
    }
}
