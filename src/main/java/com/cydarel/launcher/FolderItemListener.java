package com.cydarel.launcher;

/**
 * Told of the changes of a folder's contents and title.
 */
interface FolderItemListener {
    void onItemRemoved(ShortcutInfo item);

    void setTitle(CharSequence title);

    void onItemUpdated(ShortcutInfo item, boolean isClearFirst);

    void onDataChanged();
}
