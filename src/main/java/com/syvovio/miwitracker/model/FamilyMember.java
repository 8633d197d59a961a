/*
 * Plain serializable holder for one family member's avatar URL, display name and user id, all set
 * through the constructor.
 */
package com.syvovio.miwitracker.model;

import java.io.Serializable;

/**
 * Describe: com.syvovio.miwitracker.model.FamilyMember
 */
public class FamilyMember implements Serializable {

    public String imgUrl;
    public String name;
    public int userId;

    /**
     * Stores the arguments as given, with no checks, so null strings are kept.
     */
    public FamilyMember(String imgUrl, String name, int userId) {
        this.imgUrl = imgUrl;
        this.name = name;
        this.userId = userId;
    }

}
