/*
 * Shows the add-device screen as two tabbed pages in a pager: a scan page and a manual input page,
 * with the input page shown first. initData inflates the tab strip into the tab container, builds
 * the page list and its adapter, and then links the strip to the pager. The base class gets the
 * layout and toolbar title through the overrides. When a started activity returns cancelled with a
 * "cancel" extra set to true, the pager switches back to the input page.
 */
package com.syvovio.miwitracker.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.syvovio.miwitracker.R;
import com.syvovio.miwitracker.ui.fragment.InputFragment;
import com.syvovio.miwitracker.ui.fragment.ScanFragment;
import com.xiaochao.lcrapiddeveloplibrary.SmartTab.SmartTabLayout;
import com.xiaochao.lcrapiddeveloplibrary.SmartTab.UtilsV4.v4.FragmentPagerItem;
import com.xiaochao.lcrapiddeveloplibrary.SmartTab.UtilsV4.v4.FragmentPagerItemAdapter;
import com.xiaochao.lcrapiddeveloplibrary.SmartTab.UtilsV4.v4.FragmentPagerItems;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

/**
 * 用户设备相关的Activity
 */
public class AddDviceActivity extends XActivity {
    @BindView(R.id.tab)
    ViewGroup tab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Page order matters: index 0 is scan and index 1 is input, and both setCurrentItem(1) calls
     * depend on it.
     */
    private FragmentPagerItems pages;

    @Override
    public void initData(Bundle savedInstanceState) {
        // findViewById runs only after addView, so views from tab_top_layout are already in the
        // hierarchy when viewpagertab is looked up.
        View tabtop = LayoutInflater.from(this).inflate(R.layout.tab_top_layout, tab, false);
        tab.addView(tabtop);
        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);

        pages = new FragmentPagerItems(this);

        pages.add(FragmentPagerItem.of(getString(R.string.AddDeviceVC_Scan), ScanFragment.class));
        pages.add(FragmentPagerItem.of(getString(R.string.AddDeviceVC_Input), InputFragment.class));

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        viewpager.setAdapter(adapter);

        // Runs after setAdapter so the strip can build one tab for each page from the adapter.
        viewPagerTab.setViewPager(viewpager);
        viewpager.setCurrentItem(1);
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.DeviceListVC_AddDevice);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any cancelled result carrying the extra as true switches
        // pages; null data or a missing extra leaves the page unchanged.
        if (resultCode == RESULT_CANCELED) {
            if (data != null && data.hasExtra("cancel")) {
                boolean cancel = data.getBooleanExtra("cancel", false);
                if (cancel) {
                    // 取消时切回手动输入页
                    viewpager.setCurrentItem(1);
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_dvice;
    }

    @Override
    public Object newP() {
        // No presenter is used for this screen.
        return null;
    }
}
