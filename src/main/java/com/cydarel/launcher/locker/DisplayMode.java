/*
 * Display modes for the pattern view; the unlock listener sets Wrong after a mismatch.
 */
package com.cydarel.launcher.locker;

public enum DisplayMode {
    Correct,
    Animate,
    Wrong
}
