package com.cydarel.launcher;

/**
 * Runs when a dragged item has rested long enough over a cell.
 */
interface PlacementCallback {
    void onTriggered();
}
