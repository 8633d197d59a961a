/*
 * Binds geofences into rows with a direction marker taken from AlarmType, the fence name and
 * address, and an on/off switch. Switch changes are forwarded to the hosting FenceListActivity
 * together with the fence id.
 */
package com.syvovio.miwitracker.adapter;

import android.widget.CompoundButton;
import android.widget.Switch;

import com.syvovio.miwitracker.R;
import com.syvovio.miwitracker.model.GeoFenceModel;
import com.syvovio.miwitracker.ui.activity.FenceListActivity;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;

import java.util.List;

public class FenceListAdapter extends BaseQuickAdapter<GeoFenceModel> {

    public FenceListAdapter(int layoutResId, List<GeoFenceModel> list) {
        super(layoutResId, list);

    }

    @Override
    protected void convert(com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder helper, final GeoFenceModel item) {
        // alarm type: 1 entering, 2 leaving, 3 both
        switch (item.AlarmType) {
            // A value other than 1, 2 or 3 sets no marker image in this bind.
            case 1:
                helper.setImageResource(R.id.GeoFenceMark, R.mipmap.geofence_mark_in);
                break;
            case 2:
                helper.setImageResource(R.id.GeoFenceMark, R.mipmap.geofence_mark_out);
                break;
            case 3:
                helper.setImageResource(R.id.GeoFenceMark, R.mipmap.geofence_mark_in_out);
                break;
        }
        helper.setText(R.id.GeoFenceName, item.FenceName);
        helper.setText(R.id.GeoFenceAddress, item.Address);
        Switch Fence_Switch = helper.getView(R.id.GeoFenceSwitch);
        // The switch shows the stored InUse state of this fence; a reused row's listener of its
        // former fence is taken off first, so showing the new state switches no other fence.
        Fence_Switch.setOnCheckedChangeListener(null);
        Fence_Switch.setChecked(item.InUse);
        Fence_Switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ((FenceListActivity) mContext).geoFenceSwitch(item.FenceId, isChecked);
            }
        });
    }
}
