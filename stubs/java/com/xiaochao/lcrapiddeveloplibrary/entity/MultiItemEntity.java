/*
 * Small working replacement for the com.xiaochao.lcrapiddeveloplibrary MVP toolkit (not served by
 * any registry), written from the app's callers: an item of a BaseMultiItemQuickAdapter.
 */
package com.xiaochao.lcrapiddeveloplibrary.entity;

/**
 * The item's view type (0 until set), which BaseMultiItemQuickAdapter maps to a layout.
 */
public class MultiItemEntity {

    private int itemType;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
