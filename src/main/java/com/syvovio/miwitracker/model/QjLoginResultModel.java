package com.syvovio.miwitracker.model;

/**
 * Reply of the AI-sport password login (authorization/open/pwdLogin).
 */
public class QjLoginResultModel extends BaseModel {
}
