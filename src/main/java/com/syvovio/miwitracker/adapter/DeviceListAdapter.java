/*
 * Binds device entries into list rows that show a nickname and a circular avatar, with a fallback
 * for each.
 */
package com.syvovio.miwitracker.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.allen.library.CircleImageView;
import com.bumptech.glide.Glide;
import com.syvovio.miwitracker.R;
import com.syvovio.miwitracker.model.DeviceListModel;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;

import java.util.List;

public class DeviceListAdapter extends BaseQuickAdapter<DeviceListModel.ItemsBean> {

    public DeviceListAdapter(Context mActivity, int layoutResId, List<DeviceListModel.ItemsBean> list) {
        super(layoutResId, list);

    }

    @Override
    protected void convert(com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder helper, DeviceListModel.ItemsBean item) {
        // An empty or null NickName falls back to a generic localized label, not to the serial
        // number.
        if (TextUtils.isEmpty(item.NickName)) {
            helper.setText(R.id.name_tv, mContext.getString(R.string.RecordVC_baby));

        } else {
            helper.setText(R.id.name_tv, item.NickName);
        }
        // Glide loads Avatar asynchronously and shows the default head icon if loading fails.
        Glide.with(mContext).load(item.Avatar).error(R.mipmap.head_default_icon).into((CircleImageView) helper.getView(R.id.circle_img));

    }
}
