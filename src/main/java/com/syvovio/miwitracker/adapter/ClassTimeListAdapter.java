/*
 * Shows class-time entries as rows with a start–end time, optional weekdays and a main switch.
 * Toggling a switch writes "1" or "0" into that entry's MainSwitch and sends the whole list, as
 * Gson JSON, through DeviceListUtil under the command code given at construction. If the send
 * status is neither 0 nor 1803, that entry is flipped back and the list redrawn. The command code
 * also decides whether the weekday text appears.
 */
package com.syvovio.miwitracker.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.syvovio.miwitracker.R;
import com.syvovio.miwitracker.model.ClassTimeModel;
import com.syvovio.miwitracker.utils.CaseData;
import com.syvovio.miwitracker.utils.DeviceListUtil;
import com.google.gson.Gson;

import java.util.List;

public class ClassTimeListAdapter extends BaseAdapter {
    private Context context;
    private String CmdCode="";
    private final DeviceListUtil deviceListUtil;
    /**
     * Held by reference; switch changes edit these model objects directly before they are sent.
     */
    private List<ClassTimeModel> list;

    public ClassTimeListAdapter(Activity context, List<ClassTimeModel> list,String CmdCode) {
        this.context = context;
        this.list = list;
        this.CmdCode=CmdCode;
        deviceListUtil = new DeviceListUtil(context);
    }

    /**
     * Replaces the list and redraws; later toggles send the new list.
     */
    public void updateListView(List<ClassTimeModel> list){
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemView item = null;
        if (convertView == null) {
            item=new ItemView();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.command_class_time_list_item_layout, null);
            item.Time_TextView = convertView
                    .findViewById(R.id.Time_TextView);
            item.Weeks_TextView = convertView
                    .findViewById(R.id.Weeks_TextView);
            item.mCheckBox = convertView
                    .findViewById(R.id.Right_CheckBox);
            convertView.setTag(item);
        } else {
            item = (ItemView)convertView.getTag();
        }

        ClassTimeModel classTimeModel=list.get(position);
        // Time reads "StartTime-EndTime", e.g. 08:00 and 08:45 give "08:00-08:45".
        item.Time_TextView.setText(classTimeModel.StartTime+"-"+classTimeModel.EndTime);
        Log.i("ClassTimeListAdapter",classTimeModel.Weeks);

        // These five command codes hide the weekday view; all other codes show Weeks turned into
        // text by CaseData.
        if(CmdCode.equals("1107")||CmdCode.equals("9019")
           ||CmdCode.equals("2812")||CmdCode.equals("9110")||CmdCode.equals("2755")){
            item.Weeks_TextView.setVisibility(View.GONE);
        }else{
            item.Weeks_TextView.setVisibility(View.VISIBLE);
            item.Weeks_TextView.setText(new CaseData().getWeekStr(classTimeModel.Weeks+"",context));
        }

        // Detach the previous listener so binding the state does not send a command
        item.mCheckBox.setOnCheckedChangeListener(null);
        // Only the string "1" checks the box; any other value, "0" included, leaves it unchecked,
        // and a null MainSwitch throws.
        item.mCheckBox.setChecked(classTimeModel.MainSwitch.equals("1"));
        item.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Each listener captures its own final position, so it updates the row it was
                // bound for, not a row shared between rows.
                list.get(position).MainSwitch=b?"1":"0";
                // The full list is sent even though only one entry changed.
                deviceListUtil.sendCommand(CmdCode,new Gson().toJson(list)).setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
                    @Override
                    public void SendState(int SendStatus) {
                        if(SendStatus==0||SendStatus==1803){
                            return;
                        }
                        // Sending failed: revert the switch state
                        list.get(position).MainSwitch=list.get(position).MainSwitch.equals("1")?"0":"1";
                        notifyDataSetChanged();
                    }
                });
            }
        });
        return convertView;
    }

    /**
     * Row views cached in the tag of each inflated row.
     */
    static final class ItemView {
        TextView Time_TextView;
        TextView Weeks_TextView;
        CheckBox mCheckBox;
    }
}
