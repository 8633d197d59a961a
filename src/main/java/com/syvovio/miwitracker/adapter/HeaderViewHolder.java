/*
 * Holds the title and direction text views of a header row and passes the view type on to the
 * package's BaseViewHolder.
 */
package com.syvovio.miwitracker.adapter;

import android.view.View;
import android.widget.TextView;

import com.syvovio.miwitracker.R;

public class HeaderViewHolder extends BaseViewHolder {
    public TextView title;
    public TextView direction;
    public HeaderViewHolder(View view,int viewType) {
        super(view,viewType);
        title = (TextView) view.findViewById(R.id.tv_title);
        direction = (TextView) view.findViewById(R.id.tv_direction);
    }
}
