package com.cydarel.launcher;

/**
 * After the drop animation, shows the item that was kept hidden in the folder.
 */
final class DelayedDropRunnable implements Runnable {
    final FolderIcon folderIcon;
    private final ShortcutInfo item;

    DelayedDropRunnable(FolderIcon folderIcon, ShortcutInfo item) {
        this.folderIcon = folderIcon;
        this.item = item;
    }

    @Override
    public void run() {
        folderIcon.pendingItems.remove(item);
        folderIcon.folder.showItem(item);
        folderIcon.invalidate();
    }
}
