package com.syvovio.miwitracker.model;

/**
 * Reply of the AI-sport password login (authorization/open/pwdLogin): the same tokens as the
 * SMS-code login.
 */
public class QjLoginResultModel extends QjCodeVerifyModel {
}
