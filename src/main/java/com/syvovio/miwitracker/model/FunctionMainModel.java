/*
 * Mutable holder for one grid tile: setters fill it and getters read it back. It has no logic, and
 * every setter stores whatever it is given, null included.
 */
package com.syvovio.miwitracker.model;

/**
 * A tile of a function grid: name, icon resource and up to three lines of description.
 */
public class FunctionMainModel {
    private String item_name;
    /**
     * A drawable resource id; 0 until set.
     */
    private int item_icon;
    private String item_content_first;
    private String item_content_second;
    /**
     * Starts as "" so a tile given only two lines returns an empty third line instead of null,
     * while the first and second lines stay null until set.
     */
    private String item_content_third = "";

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

    public String getItem_content_first() {
        return item_content_first;
    }

    public void setItem_content_first(String item_content_first) {
        this.item_content_first = item_content_first;
    }

    public String getItem_content_second() {
        return item_content_second;
    }

    public void setItem_content_second(String item_content_second) {
        this.item_content_second = item_content_second;
    }

    public String getItem_content_third() {
        return item_content_third;
    }

    public void setItem_content_third(String item_content_third) {
        this.item_content_third = item_content_third;
    }
}
