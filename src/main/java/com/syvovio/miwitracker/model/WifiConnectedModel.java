package com.syvovio.miwitracker.model;

/**
 * Wi-Fi networks seen by the watch.
 */
public class WifiConnectedModel {

    /**
     * A network; a list of them is the JSON of the Wi-Fi command.
     */
    public static class WIFIItemBean {
        public String WifiName;
        public String Ssid;
        public String Password;
        public String Mac;
    }
}
