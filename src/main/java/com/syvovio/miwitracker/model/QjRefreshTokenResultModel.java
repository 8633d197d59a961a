package com.syvovio.miwitracker.model;

/**
 * Reply of the AI-sport token refresh (authorization/oauth/token).
 */
public class QjRefreshTokenResultModel extends BaseModel {
}
