package com.cydarel.launcher;

/**
 * Fades a folder icon's preview in or out.
 */
final class FolderAnimator {
    final FolderIcon folderIcon;

    FolderAnimator(FolderIcon folderIcon) {
        this.folderIcon = folderIcon;
    }
}
