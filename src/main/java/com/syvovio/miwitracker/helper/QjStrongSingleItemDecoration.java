package com.syvovio.miwitracker.helper;

/**
 * Row gap of the "strongest single" list; the same spacing as the practice grid, on one column.
 */
public class QjStrongSingleItemDecoration extends QjPracticeSingleItemDecoration {

    public QjStrongSingleItemDecoration(int space) {
        super(space);
    }
}
