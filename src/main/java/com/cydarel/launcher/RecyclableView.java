package com.cydarel.launcher;

/**
 * A drawer page that lets go of what it holds before it is taken off its parent.
 */
interface RecyclableView {
    void resetBeforeDetach();
}
