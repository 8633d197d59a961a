package com.syvovio.miwitracker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syvovio.miwitracker.R;
import com.syvovio.miwitracker.model.FunctionMainModel;

import java.util.List;

/**
 * The function grid of the function tab: one cell per entry with its icon and name, in the same
 * cell layout and holder as CommandGridViewAdapter's command grid. The list is held by reference,
 * so notifyDataSetChanged shows entries the fragment adds or removes.
 */
public class FunctionMainAdapter extends BaseAdapter {
    private final Context context;
    private final List<FunctionMainModel> list;

    public FunctionMainAdapter(Context context, List<FunctionMainModel> list) {
        this.context = context;
        this.list = list;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        CommandGridViewAdapter.ItemView itemView;
        if (convertView == null) {
            itemView = new CommandGridViewAdapter.ItemView();
            convertView = LayoutInflater.from(context).inflate(R.layout.command_gridview_item_layout, parent, false);
            itemView.GridView_ImageView = convertView.findViewById(R.id.GridView_ImageView);
            itemView.Title_TextView = convertView.findViewById(R.id.Title_TextView);
            convertView.setTag(itemView);
        } else {
            itemView = (CommandGridViewAdapter.ItemView) convertView.getTag();
        }
        FunctionMainModel model = list.get(position);
        itemView.GridView_ImageView.setImageResource(model.getItem_icon());
        itemView.Title_TextView.setText(model.getItem_name());
        return convertView;
    }
}
