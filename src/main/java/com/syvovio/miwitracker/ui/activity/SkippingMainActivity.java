/*
 * Hosts three fragments in a ViewPager and keeps the pager and a three-button RadioGroup in step
 * through the shared buttonIds order: checking a button moves the pager to that index, and a swipe
 * checks the button of the new page. initView creates the pages, initListener joins the two
 * controls, and initData starts on home by checking its button.
 */
package com.syvovio.miwitracker.ui.activity;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.syvovio.miwitracker.R;
import com.syvovio.miwitracker.adapter.MainTabAdapter;
import com.syvovio.miwitracker.ui.fragment.SkipHomeFragment;
import com.syvovio.miwitracker.ui.fragment.SkipMineFragment;
import com.syvovio.miwitracker.ui.fragment.SkipRankFragment;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The jump-rope module: home (modes and today's count), class ranking and the user's profile as
 * three pages, switched by the radio buttons below them; pager and buttons keep each other in
 * step.
 */
public class SkippingMainActivity extends XActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.skip_view_pager)
    ViewPager viewPager;
    @BindView(R.id.skip_radio_group)
    RadioGroup radioGroup;

    /**
     * Page order matches the radio buttons: home, ranking, mine.
     */
    private final List<Fragment> contentList = new ArrayList<>();
    private final int[] buttonIds = {R.id.skip_home_rb, R.id.skip_rank_rb, R.id.skip_mine_rb};

    @Override
    protected void initView() {
        // Cleared first so a repeated initView does not add a second set of pages.
        contentList.clear();
        contentList.add(new SkipHomeFragment());
        contentList.add(new SkipRankFragment());
        contentList.add(new SkipMineFragment());
        viewPager.setAdapter(new MainTabAdapter(getSupportFragmentManager(), contentList));
        // A limit of 3 keeps all three pages alive, so switching never rebuilds one.
        viewPager.setOffscreenPageLimit(contentList.size());
    }

    @Override
    protected void initListener() {
        viewPager.addOnPageChangeListener(this);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < buttonIds.length; i++) {
                    if (buttonIds[i] == checkedId) {
                        // No animation, so a tap jumps straight to the page; an id not in
                        // buttonIds moves nothing.
                        viewPager.setCurrentItem(i, false);
                    }
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Goes through the checked-change listener, which shows page 0.
        radioGroup.check(R.id.skip_home_rb);
    }

    @Override
    public void onPageSelected(int position) {
        // The check calls back into the listener, but the page is already current, so the round
        // trip ends there.
        radioGroup.check(buttonIds[position]);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.screens_skip_title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_skipping_main;
    }

    @Override
    public Object newP() {
        return null;
    }
}
