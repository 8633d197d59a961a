/*
 * Small working replacement for the com.xiaochao.lcrapiddeveloplibrary MVP toolkit (not served by
 * any registry), written from the app's callers: a BaseQuickAdapter with one layout per item type.
 */
package com.xiaochao.lcrapiddeveloplibrary;

import android.util.SparseIntArray;

import com.xiaochao.lcrapiddeveloplibrary.entity.MultiItemEntity;

import java.util.List;

/**
 * An item's view type is its getItemType(); addItemType gives the layout of each type.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity> extends BaseQuickAdapter<T> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(0, data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        int layoutId = layouts.get(viewType, 0);
        if (layoutId == 0) {
            throw new IllegalStateException("no layout added for item type " + viewType);
        }
        return layoutId;
    }
}
