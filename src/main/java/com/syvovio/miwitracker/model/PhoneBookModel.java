/*
 * Serializable phone-book entry whose strings start empty rather than null and whose Icon starts
 * at 1.
 */
package com.syvovio.miwitracker.model;

import java.io.Serializable;

public class PhoneBookModel implements Serializable {
    public String Name = "";
    public String Number = "";
    public String ShortNumber = "";
    public String Relation = "";
    public int SosFlag = 0;// 0 sos  1 紧急  2 普通
    public int Icon = 1;

}
