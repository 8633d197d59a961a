/*
 * Member entry for BaseMemberModel lists; the constructor copies all nine arguments into public
 * fields, and getType and isHeader return type and isHead.
 */
package com.syvovio.miwitracker.model;

public class MemberModel extends BaseMemberModel {
    public boolean isHead;
    public int type;// 用于已有的，用于区分 家人的（家长、老师、家人、其他）还是 设备的（手表设备）
    public String imgUrl;// 头像地址
    public String name;// 名字
    public String number;// 号码显示
    public int userId;
    public boolean isNeedSync;//是否需要同步
    public boolean isCanEdit;// 是否可编辑
    public boolean isMy;//判断是否是同一个人

    /**
     * Arguments must follow declaration order; several neighbours share a type (three Strings,
     * three trailing booleans), so swapped arguments still compile and silently land in the wrong
     * fields.
     */
    public MemberModel(boolean isHead, int type, String imgUrl, String name, String number,int userId, boolean isNeedSync, boolean isCanEdit, boolean isMy) {
        this.isHead = isHead;
        this.type = type;
        this.imgUrl = imgUrl;
        this.name = name;
        this.number = number;
        this.userId = userId;
        this.isNeedSync = isNeedSync;
        this.isCanEdit = isCanEdit;
        this.isMy = isMy;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public boolean isHeader() {
        return isHead;
    }

}
