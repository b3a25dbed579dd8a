/*
 * Shows one FolderInfo as a titled grid of shortcut views, four columns wide and at most sixteen
 * items. bind moves the folder's listener registration to the new info, and each change reported
 * through FolderItemListener rebuilds the whole grid from info.contents, so item views are never
 * patched in place. fromXml sets launcher; without it, item views get no click listener. bind must
 * run before refreshItems or isFull, which read info.
 */
package com.cydarel.launcher;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * An open folder: its title over a grid of its apps.
 */
public class Folder extends LinearLayout implements FolderItemListener {
    private static final int COLUMNS = 4;
    /**
     * Caps both the rows and the views built; isFull compares the folder's contents against it.
     */
    private static final int MAX_ITEMS = 16;

    /** 0 while the folder is closed, 1 while it is open. */
    int state;
    /**
     * Set by notifyDrop and cleared only by onDataChanged.
     */
    private boolean busy;
    private Launcher launcher;
    private TextView title;
    private CellLayout content;
    private FolderInfo info;
    private FolderIcon folderIcon;
    private DragController dragController;

    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    static Folder fromXml(Launcher launcher) {
        // Inflated with no parent, so the caller's container supplies the layout params.
        Folder folder = (Folder) LayoutInflater.from(launcher).inflate(R.layout.user_folder, null);
        folder.launcher = launcher;
        return folder;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // title and content stay null until inflation finishes, so every method that uses them
        // needs a folder made from the layout.
        title = (TextView) findViewById(R.id.folder_name);
        content = (CellLayout) findViewById(R.id.folder_content);
    }

    void setFolderColor(int color) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        // An 8 dp corner radius, converted to pixels with the display density.
        background.setCornerRadius(DensityUtils.dpToPx(8, getResources().getDisplayMetrics()));
        setBackground(background);
    }

    void setDragController(DragController dragController) {
        this.dragController = dragController;
    }

    void setFolderIcon(FolderIcon icon) {
        folderIcon = icon;
    }

    FolderIcon getFolderIcon() {
        return folderIcon;
    }

    FolderInfo getInfo() {
        return info;
    }

    void bind(FolderInfo info) {
        // Drops the registration with the old info so its changes stop rebuilding this folder.
        if (this.info != null) {
            this.info.removeListener(this);
        }
        this.info = info;
        title.setText(info.title);
        refreshItems();
        // addListener ignores a listener that is already present, so rebinding the same info
        // registers it once.
        info.addListener(this);
    }

    void refreshItems() {
        content.removeAllViews();
        // Rows are min(n, 16) divided by four, rounded up, and at least one: 0 items give 1 row, 5
        // give (5+3)/4 = 2, and 20 are capped to 16 and give 4.
        int rows = Math.max(1, (Math.min(info.contents.size(), MAX_ITEMS) + COLUMNS - 1) / COLUMNS);
        content.setGridSize(COLUMNS, rows);
        IconCache iconCache = LauncherAppState.getInstance().getIconCache();
        // Items past the sixteenth stay in info.contents but get no view.
        for (int i = 0; i < info.contents.size() && i < MAX_ITEMS; i++) {
            ShortcutInfo item = info.contents.get(i);
            BubbleTextView view = (BubbleTextView) LayoutInflater.from(getContext())
                    .inflate(R.layout.application, content, false);
            view.applyFromShortcutInfo(item, iconCache);
            view.setTextColor(getResources().getColor(R.color.folder_item_text));
            if (launcher != null) {
                view.setOnClickListener(launcher);
            }
            // Column i % 4 and row i / 4: item 5 goes to cell (1, 1).
            content.addViewToCellLayout(view, -1, View.NO_ID, new CellLayout.LayoutParams(i % COLUMNS, i / COLUMNS, 1, 1), true);
        }
    }

    boolean isFull() {
        return info.contents.size() >= MAX_ITEMS;
    }

    boolean isBusy() {
        return busy;
    }

    int getItemCount() {
        // Counts the views built, at most sixteen, while isFull counts info.contents.
        return content.getChildrenContainer().getChildCount();
    }

    /** The item views, row by row. */
    ArrayList<View> getItemsInReadingOrder() {
        ArrayList<View> items = new ArrayList<View>();
        CellLayoutPosition container = content.getChildrenContainer();
        for (int i = 0; i < container.getChildCount(); i++) {
            items.add(container.getChildAt(i));
        }
        Collections.sort(items, new Comparator<View>() {
            @Override
            public int compare(View a, View b) {
                CellLayout.LayoutParams la = (CellLayout.LayoutParams) a.getLayoutParams();
                CellLayout.LayoutParams lb = (CellLayout.LayoutParams) b.getLayoutParams();
                // Rows come first and cellX only breaks ties within a row, so (3, 0) sorts before
                // (0, 1).
                return la.cellY != lb.cellY ? la.cellY - lb.cellY : la.cellX - lb.cellX;
            }
        });
        return items;
    }

    private View getViewForInfo(ShortcutInfo item) {
        for (View view : getItemsInReadingOrder()) {
            // The match is by reference, so an equal but distinct ShortcutInfo is not found and
            // the caller does nothing.
            if (view.getTag() == item) {
                return view;
            }
        }
        return null;
    }

    void hideItem(ShortcutInfo item) {
        View view = getViewForInfo(item);
        if (view != null) {
            view.setVisibility(INVISIBLE);
        }
    }

    void showItem(ShortcutInfo item) {
        View view = getViewForInfo(item);
        if (view != null) {
            view.setVisibility(VISIBLE);
        }
    }

    /** A drop into the folder is under way: the folder takes no other until it is bound. */
    void notifyDrop() {
        busy = true;
    }

    @Override
    public void onDataChanged() {
        // A reported data change ends a pending drop before the grid is rebuilt.
        busy = false;
        refreshItems();
    }

    @Override
    public void onItemRemoved(ShortcutInfo item) {
        refreshItems();
    }

    @Override
    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    @Override
    public void onItemUpdated(ShortcutInfo item, boolean isClearFirst) {
        refreshItems();
    }
}
