/*
 * Small working replacement for the com.xiaochao.lcrapiddeveloplibrary MVP toolkit (not served by
 * any registry), written from the app's callers: one page of a FragmentPagerItemAdapter.
 */
package com.xiaochao.lcrapiddeveloplibrary.SmartTab.UtilsV4.v4;

import androidx.fragment.app.Fragment;

/**
 * A page title and the fragment class to build for it (with its public no-argument constructor).
 */
public class FragmentPagerItem {

    private final CharSequence title;
    private final Class<? extends Fragment> clazz;

    private FragmentPagerItem(CharSequence title, Class<? extends Fragment> clazz) {
        this.title = title;
        this.clazz = clazz;
    }

    public static FragmentPagerItem of(CharSequence title, Class<? extends Fragment> clazz) {
        return new FragmentPagerItem(title, clazz);
    }

    CharSequence getTitle() {
        return title;
    }

    Fragment instantiate() {
        try {
            return clazz.getConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + clazz.getName(), e);
        }
    }
}
