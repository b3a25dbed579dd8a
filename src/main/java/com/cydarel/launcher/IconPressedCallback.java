package com.cydarel.launcher;

/**
 * Told when an app icon of the drawer is pressed, so that only one shows pressed at a time.
 */
interface IconPressedCallback {
    void iconPressed(PagedViewIcon icon);
}
