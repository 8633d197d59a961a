/*
 * Request body carrying the app's own package name, which is fixed when the object is built.
 */
package com.syvovio.miwitracker.model;

public class FunctionAppUpModel {


    /**
     * pkg: com.syvovio.miwitracker
     */

    public String pkg = "com.syvovio.miwitracker";

}
