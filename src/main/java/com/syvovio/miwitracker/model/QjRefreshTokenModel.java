/*
 * Holds the four fields of a refresh-token grant: grant type, token, client id and client secret.
 */
package com.syvovio.miwitracker.model;

public class QjRefreshTokenModel extends BaseModel {
    public String grant_type;
    public String refresh_token;
    public String client_id;
    public String client_secret;
}
