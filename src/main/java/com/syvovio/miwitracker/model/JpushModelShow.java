/*
 * Push payload wrapper whose n_extras field holds a parsed JpushModel.
 */
package com.syvovio.miwitracker.model;

/**
 * 透传model
 */
public class JpushModelShow  {
    /**
     * Nested object. It stays null when the payload omits it.
     */
    public JpushModel n_extras;
    public String msg_id;
    public String n_title;
}
