package com.syvovio.miwitracker.model;

/**
 * The rope-skipping user's profile (skip/jumprope/saveUserInfo): gender 1 boy, 2 girl; height in
 * cm, weight in kg, birthday "yyyy-MM-dd".
 */
public class SkipUserModel {
    public long uid;
    public String nickname;
    public String avatar;
    public int gender;
    public String birthday;
    public int height;
    public float weight;
}
