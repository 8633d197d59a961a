/*
 * Holds the app-update query response: a data object with the download URL, download count,
 * package name, version string and size. data starts as an empty ItemsBean, so reading its fields
 * never needs a null check on data unless the payload sends null.
 */
package com.syvovio.miwitracker.model;

public class FunctionAppUpReturnModel {

    /**
     * data : {"cdnUrl":"https://cdn.example/app/app.apk","downloadNum":15,"pkg":"com.example.test","pkgVersion":"2.0.1","pkgSize":1.38}
     */

    public ItemsBean data = new ItemsBean();

    /**
     * Relies on ItemsBean.toString for the nested part.
     */
    @Override
    public String toString() {
        return "FunctionAppUpReturnModel{" +
                "data=" + data +
                '}';
    }

    /**
     * Uses boxed Integer and Float, so a missing downloadNum or pkgSize stays null instead of 0;
     * unboxing such a value throws.
     */
    public static class ItemsBean {
        /**
         * cdnUrl : https://cdn.example/app/app.apk
         * downloadNum : 15
         * pkg : com.example.test
         * pkgVersion : 2.0.1
         * pkgSize : 1.38
         */

        public String cdnUrl;
        public Integer downloadNum;
        public String pkg;
        public String pkgVersion;
        public Float pkgSize;

        /**
         * Quotes the string fields; a null one prints as 'null'.
         */
        @Override
        public String toString() {
            return "ItemsBean{" +
                    "cdnUrl='" + cdnUrl + '\'' +
                    ", downloadNum=" + downloadNum +
                    ", pkg='" + pkg + '\'' +
                    ", pkgVersion='" + pkgVersion + '\'' +
                    ", pkgSize=" + pkgSize +
                    '}';
        }
    }
}
