/*
 * Request body for saving a device's exercise task plan: reminder time and switch, two recognition
 * settings and a list of task items. Each item is built from a task returned by HealthQ1TaskModel
 * through the copy constructor.
 */
package com.syvovio.miwitracker.model;

import java.util.List;

public class HealthQ1SetTaskModel {


    /**
     * DeviceId : 15491
     * RemindTime : 10:00
     * Discriminate : 85
     * DiscernStep : 92
     * RemindSwitch : 1
     * Item : [{"Type":0,"SportId":0,"Num":1,"Duration":1},{"Type":0,"SportId":1,"Num":1,"Duration":1},{"Type":0,"SportId":2,"Num":1,"Duration":1},{"Type":0,"SportId":3,"Num":1,"Duration":1},{"Type":0,"SportId":4,"Num":1,"Duration":1},{"Type":0,"SportId":5,"Num":1,"Duration":1},{"Type":0,"SportId":6,"Num":1,"Duration":1},{"Type":1,"SportId":7,"Num":1,"Duration":1},{"Type":0,"SportId":9,"Num":1,"Duration":1},{"Type":1,"SportId":8,"Num":1,"Duration":1}]
     */

    public int DeviceId;
    public String RemindTime;
    public int Discriminate;
    public int DiscernStep;
    public int RemindSwitch;
    /**
     * The sample shows items with Type 0 and Type 1 mixed together in one list.
     */
    public List<ItemDTO> Item;


    /**
     * The slimmed task item sent back to the server.
     */
    public static class ItemDTO {
        /**
         * Copies only SportId, Type, Num and Duration; Id, Title, Done and the other fields of the
         * source are left out. The argument must be non-null, or the first field read throws.
         */
        public ItemDTO(HealthQ1TaskModel.ItemDTO itemDTO) {
            this.SportId = itemDTO.SportId;
            this.Type = itemDTO.Type;
            this.Num = itemDTO.Num;
            this.Duration = itemDTO.Duration;
        }

        /**
         * Type : 0
         * SportId : 0
         * Num : 1
         * Duration : 1
         */

        public int SportId;
        public int Type;
        public int Num;
        public int Duration;
    }
}
