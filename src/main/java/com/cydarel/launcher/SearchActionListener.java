package com.cydarel.launcher;

/**
 * Starts a search when the user asks for one.
 */
interface SearchActionListener {
    void onSearchRequested();
}
