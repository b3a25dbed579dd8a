/*
 * Removes the folder icon's running animation, then sets its pressHandled flag to true.
 */
package com.cydarel.launcher;

/**
 * Ends the folder icon's press-shrink animation.
 */
final class PressResetRunnable implements Runnable {
    final FolderIcon folderIcon;

    PressResetRunnable(FolderIcon folderIcon) {
        this.folderIcon = folderIcon;
    }

    @Override
    public void run() {
        folderIcon.clearAnimation();
        folderIcon.pressHandled = true;
    }
}
