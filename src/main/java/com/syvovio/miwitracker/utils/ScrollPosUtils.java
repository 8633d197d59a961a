package com.syvovio.miwitracker.utils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Snapping for the horizontal device-card carousels. Each card is the screen width less marginLr
 * on both sides, so a card is in place when its left edge sits marginLr from the list's edge
 * (where scrollToPositionWithOffset(position, marginLr) also puts it). When a swipe comes to rest,
 * the card nearest that place is scrolled into it, and once it is there the callback gets its
 * position.
 */
public class ScrollPosUtils {

    public interface ScrollEndCallback {
        void onScrollEnd(int position);
    }

    public static void setScrollPos(final RecyclerView recyclerView, final int marginLr, int marginItems,
                                    final ScrollEndCallback callback) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            /** Set by a user's drag, so a programmatic scroll alone never reports a selection. */
            private boolean dragged;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    dragged = true;
                    return;
                }
                if (newState != RecyclerView.SCROLL_STATE_IDLE || !dragged) {
                    return;
                }
                List<CenterItemUtils.CenterViewItem> items = new ArrayList<>();
                for (int i = 0; i < rv.getChildCount(); i++) {
                    View child = rv.getChildAt(i);
                    int position = rv.getChildAdapterPosition(child);
                    if (position != RecyclerView.NO_POSITION) {
                        items.add(new CenterItemUtils.CenterViewItem(position, Math.abs(child.getLeft() - marginLr)));
                    }
                }
                if (items.isEmpty()) {
                    return;
                }
                CenterItemUtils.CenterViewItem nearest = CenterItemUtils.getMinDifferItem(items);
                View target = rv.getLayoutManager() == null ? null
                        : rv.getLayoutManager().findViewByPosition(nearest.position);
                if (target != null && target.getLeft() != marginLr && rv.canScrollHorizontally(
                        target.getLeft() > marginLr ? 1 : -1)) {
                    // The list settles on the card first; the next rest reports it.
                    rv.smoothScrollBy(target.getLeft() - marginLr, 0);
                    return;
                }
                dragged = false;
                if (callback != null) {
                    callback.onScrollEnd(nearest.position);
                }
            }
        });
    }
}
