/*
 * Successful login reply: State, Message, a user ItemBean, an access token, a first-login flag, a
 * login type and third-party links.
 */
package com.syvovio.miwitracker.model;

import java.util.List;

/**
 * 成功登录用户信息
 */
public class LoginUserInfoModel extends BaseModel {

    public int State;
    public String Message;

    /**
     * Null until assigned, so check it before reading user fields.
     */
    public ItemBean Item;
    public String AccessToken;
    public boolean IsFirstLogin;

    //    1 邮箱  //2 手机  //3 微信  //4 QQ //5 微博
    public int LoginType;

    /**
     * One ThirdPartyBean per linked account. The list is null if it is not assigned.
     */
    public List<ThirdPartyBean> ThirdVideoList;

    public static class ItemBean {
        /**
         * Id and count fields start at -1, not 0, so an unfilled value can be told apart from a
         * real 0.
         */
        public int UserId = -1;
        public String Username = "";//名字.
        public String LoginName = "";//账号名.
        public String Timezone = "";
        public String Avatar = "";
        public String Email = "";
        public String CellPhone = "";
        public String Token = "";
        public String CodeUrl = "";
        public int DeviceCount = -1;//设备数量.
        public String ThirdID = "";//第三方id
        public int ThirdType = -1;//第三方登录类型
    }

    /**
     * ThirdType is a String here, while ItemBean.ThirdType is an int.
     */
    public static class ThirdPartyBean {
        public int Id = -1;
        public int UserId = -1;
        public String ThirdType = "";
        public String ThirdUserName = "";
        public String ThirdUserId = "";
    }

}
