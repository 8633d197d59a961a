/*
 * Static screen that shows layout_map_qua under the base toolbar with the title from
 * setToolbarTitle. It has no presenter, since newP returns null, and loads no data.
 */
package com.syvovio.miwitracker.ui.activity;

import android.os.Bundle;

import com.syvovio.miwitracker.R;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

/**
 * 地图资质
 */
public class MapQuaActivity extends XActivity {

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_map_qua;
    }

    @Override
    public void initData(Bundle savedInstanceState) {


    }

    @Override
    public void initView() {

    }

    @Override
    protected String setToolbarTitle() {
        return "地图资质";
    }
}
