/*
 * Shows the guide screen: it sets the layout, gets the shared preference cache and gives the pager
 * an adapter that serves its pages from the view list.
 */
package com.syvovio.miwitracker.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syvovio.miwitracker.R;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity {
    private ViewPager viewPager;
    private List<View> viewList = new ArrayList<View>();
    private SharedPref sp;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first so the pager lookup can find view_pager; initData then
        // needs that pager to attach the adapter.
        setContentView(R.layout.activity_guide);
        sp = SharedPref.getInstance(getApplicationContext());
        viewPager = (ViewPager)findViewById(R.id.view_pager);
        initData();
    }

    public void initData() {
        String language = getResources().getConfiguration().locale.getLanguage();
        // The adapter uses each view in viewList as its own page key. instantiateItem adds the
        // view to the container and returns it, isViewFromObject checks identity, and destroyItem
        // removes the view at the same index. getCount gives 0 when the list is null.
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                if (viewList != null)
                    return viewList.size();
                return 0;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(viewList.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(viewList.get(position), 0);
                return viewList.get(position);
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }
        };
        viewPager.setAdapter(pagerAdapter);
    }
}
