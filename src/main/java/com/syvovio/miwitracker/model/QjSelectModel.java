/*
 * Read as data.dataList. Unlike the other AI-sport replies it declares no code field, so only the
 * list is kept. Each entry gives an exerciser's id, as text, with name, realName and avatar. Any
 * of these is null when the reply leaves it out.
 */
package com.syvovio.miwitracker.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The exercisers related to the AI-sport account (getRelateExerciserList).
 */
public class QjSelectModel extends BaseModel {
    @SerializedName("data")
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        /**
         * Null rather than empty when the reply has no dataList.
         */
        @SerializedName("dataList")
        private List<DataListDTO> dataList;

        public List<DataListDTO> getDataList() {
            return dataList;
        }

        public static class DataListDTO {
            @SerializedName("id")
            private String id;
            @SerializedName("name")
            private String name;
            @SerializedName("realName")
            private String realName;
            @SerializedName("avatar")
            private String avatar;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getRealName() {
                return realName;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
