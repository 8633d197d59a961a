package com.syvovio.miwitracker.model;

/**
 * Request of User/AutoLogin.
 */
public class AutoLoginRequestModel {
}
