package com.syvovio.miwitracker.model;

/**
 * A row of the phone book's member list: a section header or a member.
 */
public abstract class BaseMemberModel {

    /**
     * The section: 1 manager, 2 family, 3 call, 4 watch.
     */
    public abstract int getType();

    public abstract boolean isHeader();
}
