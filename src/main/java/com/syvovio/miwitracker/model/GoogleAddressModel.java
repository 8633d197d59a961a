/*
 * Holds a geocoding response: a status string and a list of results, each with one formatted
 * address. Both toString methods build readable text for logging.
 */
package com.syvovio.miwitracker.model;

import java.util.List;

public class GoogleAddressModel extends BaseModel {


    /**
     * results : [{"formatted_address":"..."}]
     * status : OK
     */
    public String status;
    public List<ResultsBean> results;

    /**
     * Prints results through the List's toString, which in turn calls ResultsBean.toString for
     * each entry.
     */
    @Override
    public String toString() {
        return "GoogleAddressModel{" +
                "status='" + status + '\'' +
                ", results=" + results +
                '}';
    }

    /**
     * One geocoding result; only the formatted address is kept.
     */
    public static class ResultsBean {
        public String formatted_address;

        @Override
        public String toString() {
            return "ResultsBean{" +
                    "formatted_address='" + formatted_address + '\'' +
                    '}';
        }
    }
}
