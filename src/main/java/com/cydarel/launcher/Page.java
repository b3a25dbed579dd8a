package com.cydarel.launcher;

/**
 * A page of a paged view whose item views can be cleared and counted.
 */
interface Page {
    void clearViews();

    int countCells();
}
