/*
 * Small working replacement for the com.xiaochao.lcrapiddeveloplibrary MVP toolkit (not served by
 * any registry), written from the app's callers: a ViewPager adapter over FragmentPagerItems.
 */
package com.xiaochao.lcrapiddeveloplibrary.SmartTab.UtilsV4.v4;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.lang.ref.WeakReference;

/**
 * One fragment per item, built from its class; getPage gives the fragment the pager holds for a
 * position, or null while it has none there.
 */
public class FragmentPagerItemAdapter extends FragmentPagerAdapter {

    private final FragmentPagerItems pages;
    private final SparseArray<WeakReference<Fragment>> holder = new SparseArray<>();

    @SuppressWarnings("deprecation")
    public FragmentPagerItemAdapter(FragmentManager fm, FragmentPagerItems pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return pages.get(position).instantiate();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (item instanceof Fragment) {
            holder.put(position, new WeakReference<>((Fragment) item));
        }
        return item;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        holder.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).getTitle();
    }

    public Fragment getPage(int position) {
        WeakReference<Fragment> reference = holder.get(position);
        return reference == null ? null : reference.get();
    }
}
