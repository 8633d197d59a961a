/*
 * Header-row variant of BaseMemberModel that stores only a header flag and a type, both set in the
 * constructor and returned by the overridden getType and isHeader.
 */
package com.syvovio.miwitracker.model;

public class MemberHeaderModel extends BaseMemberModel {
    public boolean isHead;
    public int type;// 用于已有的，用于区分 家人的（家长、老师、家人、其他）还是 设备的（手表设备）

    public MemberHeaderModel(boolean isHead, int type) {
        this.isHead = isHead;
        this.type = type;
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
