/*
 * Registration response: a State code, an access token, a user record, a message and a third-party
 * object.
 */
package com.syvovio.miwitracker.model;

public class RegisterReturnModel extends BaseModel {

    public int State;
    public String AccessToken;
    public ThirdPartyBean ThirdParty;
    public UserBean User;
    public String Message;

    /**
     * Has no fields, so any content under ThirdParty in the response is not kept.
     */
    public static class ThirdPartyBean {
    }

    /**
     * The user record returned on registration, with ids, names, avatar, time zone, device count
     * and email.
     */
    public static class UserBean {
        public int UserId;
        public String Username;
        public String LoginName;
        public String Avatar;
        public String Timezone;
        public int DeviceCount;
        public String Email;
    }
}
