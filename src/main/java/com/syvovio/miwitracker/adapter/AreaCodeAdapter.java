/*
 * Shows a list of integer area codes, one per row, each written as its decimal text in a single
 * TextView reused through a view holder.
 */
package com.syvovio.miwitracker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvovio.miwitracker.R;

import java.util.List;

/**
 * 区号列表
 */
public class AreaCodeAdapter extends BaseAdapter {
    private List<Integer> list;
    private Context mContext;

    public AreaCodeAdapter(Context context, List<Integer> list) {
        this.mContext = context;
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ChildView childView = null;
        if (view == null) {
            // The inflater comes from the context's system service; the row is inflated without a
            // parent and its TextView is cached in the tag for reuse.
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.areacode_list_item_view, null);
            childView = new ChildView();
            childView.AreaCode_Tv = view.findViewById(R.id.AreaCode_Tv);
            view.setTag(childView);
        } else {
            childView = (ChildView) view.getTag();
        }
        // String.valueOf turns the code into text, e.g. 86 shows as "86"; a null element shows as
        // "null".
        childView.AreaCode_Tv.setText(String.valueOf(list.get(position)));
        return view;
    }

    static class ChildView {
        TextView AreaCode_Tv;
    }
}
