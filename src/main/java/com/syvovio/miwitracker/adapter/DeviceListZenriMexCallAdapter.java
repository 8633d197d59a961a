/*
 * Binds device entries into a list for choosing whom to call. Each row shows a name, an online or
 * offline state with matching colour and icon, the serial number, the avatar and a call-type icon.
 * The call type is not stored per device. It is read from shared preferences under "CallType" on
 * every bind, so all rows show the same icon, and a change appears only when rows are rebound.
 */
package com.syvovio.miwitracker.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.allen.library.CircleImageView;
import com.bumptech.glide.Glide;
import com.syvovio.miwitracker.R;
import com.syvovio.miwitracker.model.DeviceListModel;
import com.syvovio.miwitracker.utils.DialogUtil;
import com.syvovio.miwitracker.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import java.util.List;

public class DeviceListZenriMexCallAdapter extends BaseQuickAdapter<DeviceListModel.ItemsBean> {
    private ProgressView progressView;
    private int position = -1;
    private SharedPref globalVariablesp;

    private final DialogUtil dialogUtil;

    public DeviceListZenriMexCallAdapter(Context mActivity, int layoutResId, List<DeviceListModel.ItemsBean> list) {
        super(layoutResId, list);
        // Preferences are fetched once from the activity context, and the only use here is the
        // getInt for "CallType".
        globalVariablesp = SharedPref.getInstance(mActivity);
        dialogUtil = new DialogUtil();
    }

    @Override
    protected void convert(com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder helper, DeviceListModel.ItemsBean item) {
        // Without a nickname the title falls back to the serial number, which date_tv also shows
        // below, so such rows show the number twice.
        if (TextUtils.isEmpty(item.NickName)) {
            helper.setText(R.id.name_tv, item.SerialNumber);
        } else {
            helper.setText(R.id.name_tv, item.NickName);
        }
        if (item.isOnline()) {
            helper.setText(R.id.state_tv, mContext.getString(R.string.HealthVC_Online));
            helper.setTextColor(R.id.state_tv, mContext.getResources().getColor(R.color.colorAccent));
            helper.setImageResource(R.id.state_img, R.mipmap.online);

        } else {
            helper.setText(R.id.state_tv, mContext.getString(R.string.HealthVC_Outline));
            helper.setTextColor(R.id.state_tv, mContext.getResources().getColor(R.color.color_black_shallow));
            helper.setImageResource(R.id.state_img, R.mipmap.offline);

        }
        // When the key is missing the default -1 is returned, which takes the video-call branch.
        int CallType = globalVariablesp.getInt("CallType", -1);
        // 115 selects the voice call icon, anything else the video call icon
        if (CallType == 115) {
            helper.setImageResource(R.id.call_type_image, R.drawable.ic_meeting_voicecall);
        } else {
            helper.setImageResource(R.id.call_type_image, R.drawable.ic_meeting_videoecall);
        }
        helper.setText(R.id.date_tv, item.SerialNumber);

        Glide.with(mContext).load(item.Avatar).error(R.mipmap.head_default_icon).into((CircleImageView) helper.getView(R.id.circle_img));
    }
}
