package com.syvovio.miwitracker.model;

/**
 * The plain reply of most endpoints: State 0 is success, any other value fails with Message.
 * VoiceLong (voice upload) and AvatarUrl (user info edit) come only with those replies.
 */
public class StateModel extends BaseModel {
    public int State;
    public String Message = "";
    public int VoiceLong;
    public String AvatarUrl;
}
