/*
 * RecyclerView holder that keeps its item view as root and an integer type fixed at construction.
 */
package com.syvovio.miwitracker.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public View root;
    private int type;

    public BaseViewHolder(View itemView, int type) {
        super(itemView);
        this.type = type;
        this.root = itemView;
    }

    public int getType() {
        return type;
    }


}
