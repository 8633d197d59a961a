package com.syvovio.miwitracker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvovio.miwitracker.R;
import com.syvovio.miwitracker.model.AppInfo;

import java.util.List;

/**
 * The installed map apps offered for navigating to the watch, one row each with the app's icon
 * and name, in the order AppUtils.scanInstallApp found them (the chooser maps a row back to its
 * AppInfo by position).
 */
public class AppAdapter extends BaseAdapter {

    private final Context context;
    private final List<AppInfo> appInfos;

    public AppAdapter(Context context, List<AppInfo> appInfos) {
        this.context = context;
        this.appInfos = appInfos;
    }

    @Override
    public int getCount() {
        return appInfos == null ? 0 : appInfos.size();
    }

    @Override
    public AppInfo getItem(int position) {
        return appInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_nav_app, parent, false);
        }
        AppInfo info = appInfos.get(position);
        ((ImageView) convertView.findViewById(R.id.nav_app_icon)).setImageDrawable(info.getAppIcon());
        ((TextView) convertView.findViewById(R.id.nav_app_name)).setText(info.getAppName());
        return convertView;
    }
}
