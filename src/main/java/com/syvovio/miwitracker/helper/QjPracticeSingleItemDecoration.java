package com.syvovio.miwitracker.helper;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of the AI-sport statistics lists: space pixels between columns and
 * between rows, none at the outer edges. It serves the two-column "most practised" grid and, through
 * QjStrongSingleItemDecoration, the one-column "strongest single" list. In a list laid out in
 * reverse the row gap goes below each row, on the side that faces the next one.
 */
public class QjPracticeSingleItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public QjPracticeSingleItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int spanCount = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        int column = position % spanCount;
        // Each cell gives up the same width, so the columns stay equally wide.
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        if (position >= spanCount) {
            if (manager instanceof LinearLayoutManager && ((LinearLayoutManager) manager).getReverseLayout()) {
                outRect.bottom = space;
            } else {
                outRect.top = space;
            }
        }
    }
}
