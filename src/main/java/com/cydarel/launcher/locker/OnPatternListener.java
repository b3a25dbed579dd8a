/*
 * Callbacks a pattern view gives when drawing starts, when it clears, and when a pattern
 * completes.
 */
package com.cydarel.launcher.locker;

import java.util.List;

public interface OnPatternListener {
    void onPatternCleared();

    void onPatternDetected(List list);

    void onPatternStart();
}
