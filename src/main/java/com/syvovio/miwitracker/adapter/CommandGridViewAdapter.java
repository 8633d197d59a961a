/*
 * Feeds a GridView with command entries, each cell showing an icon chosen from the entry's Code
 * and the entry's Name. The list is held by reference, so updateListView swaps it and asks the
 * grid to redraw. getView reuses cell views by caching their child views in an ItemView stored as
 * the view's tag.
 */
package com.syvovio.miwitracker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvovio.miwitracker.R;
import com.syvovio.miwitracker.model.CommandListReturnModel;
import com.syvovio.miwitracker.utils.CaseData;

import java.util.List;

public class CommandGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<CommandListReturnModel.ItemsBean> list;

    public CommandGridViewAdapter(Context ctx, List<CommandListReturnModel.ItemsBean> groupList) {
        this.context = ctx;
        this.list = groupList;
    }

    /**
     * Replaces the held list instead of copying into it, and notifyDataSetChanged makes the grid
     * call getCount and getView again against the new list.
     */
    public void updateListView(List<CommandListReturnModel.ItemsBean> list) {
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
        // Row ids are only positions, so an id stays valid only until the list changes.
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ItemView itemView = null;
        if (convertView == null) {
            itemView = new ItemView();
            convertView = LayoutInflater.from(context).inflate(R.layout.command_gridview_item_layout, null);
            itemView.GridView_ImageView = convertView.findViewById(R.id.GridView_ImageView);
            itemView.Title_TextView = convertView.findViewById(R.id.Title_TextView);
            // Storing the holder as the tag lets later calls with a recycled cell skip the
            // findViewById lookups.
            convertView.setTag(itemView);
        } else {
            itemView = (ItemView) convertView.getTag();
        }
        // A fresh CaseData turns the entry's Code into the drawable resource shown in the cell.
        itemView.GridView_ImageView.setImageResource(new CaseData().returnCommandIconID(list.get(i).Code));
        itemView.Title_TextView.setText(list.get(i).Name);
        return convertView;
    }

    /**
     * 当前GridView条目
     */
    final static class ItemView {
        ImageView GridView_ImageView;
        TextView Title_TextView;
    }
}
