package com.syvovio.miwitracker.net;

import com.google.gson.Gson;

/**
 * The one Gson the network layer and the presenters share to write request bodies and read
 * replies. It keeps Gson's defaults, like the places that build their own Gson.
 */
public class GsonProvider {

    private static volatile GsonProvider instance;

    private final Gson gson = new Gson();

    public static GsonProvider getInstance() {
        if (instance == null) {
            synchronized (GsonProvider.class) {
                if (instance == null) {
                    instance = new GsonProvider();
                }
            }
        }
        return instance;
    }

    public Gson getGson() {
        return gson;
    }
}
