/*
 * Phone-book reply: a State and one Item grouping a Main contact, a Control value and Call and
 * Family lists, all three sharing the DataDTO shape.
 */
package com.syvovio.miwitracker.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PhoneBookRsModel extends BaseModel {

    /**
     * Each annotation repeats its field name, so the JSON keys stay fixed even if a field is
     * renamed.
     */
    @SerializedName("State") public int State;
    @SerializedName("Item") public ItemsBean Item;

    public static class ItemsBean {

        @SerializedName("Main") public DataDTO Main;
        @SerializedName("Control") public int Control;
        @SerializedName("Call") public List<DataDTO> Call;
        @SerializedName("Family") public List<DataDTO> Family;

        public static class DataDTO {

            @SerializedName("UserId") public int UserId;
            @SerializedName("Name") public String Name;
            @SerializedName("Phone") public String Phone;
            @SerializedName("Avatar") public String Avatar;
            @SerializedName("Relation") public String Relation;
            @SerializedName("My") public boolean My;
            @SerializedName("Sync") public boolean Sync;
        }
    }
}
