/*
 * Implements the on-screen folder tile: a label, a preview ImageView, a backing Folder view and
 * the FolderInfo model it shows. The static factories inflate a layout, size the preview from the
 * device profile and the per-container scale, load the folder's saved preferences, bind a Folder
 * built from XML, and register the icon as a listener on the FolderInfo. Drags go through
 * acceptDrop and onDragEnter, which highlight the grid cell or set the pressed state. Drops go
 * through onDropComplete or animateToFolder into performDrop, which animates through the preview
 * provider and commits items with info.add. Drawing, background choice and the preview provider
 * all depend on info and launcher being set first, so a factory or bind must run before any drag
 * or draw.
 */
package com.cydarel.launcher;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;
import com.cydarel.launcher.util.AppUtils;
import com.cydarel.launcher.util.ResourceDrawables;

import java.io.File;
import java.util.ArrayList;

/**
 * Registered with FolderInfo.addListener in bind and the factories, so model changes come back
 * through onDataChanged, onItemRemoved, onItemUpdated and setTitle as a redraw.
 */
public class FolderIcon extends LinearLayout implements FolderItemListener {

    /**
     * Expanded Folder view built by Folder.fromXml in every factory and linked back to this icon
     * through setFolderIcon.
     */
    Folder folder;

    private Launcher launcher;

    BubbleTextView label;
    /**
     * Preview image whose padding and drawable applyBackground sets, and whose size dispatchDraw
     * may shrink to fit.
     */
    ImageView icon;

    /**
     * Null until a factory or bind sets it; drag checks, drawing and background selection all
     * dereference it.
     */
    private FolderInfo info;

    /**
     * Created lazily by getPreviewProvider and cleared by resetPreviewProvider.
     */
    private FolderPreviewStyleProvider previewProvider;

    private LongPressHelper longPressHelper;

    /**
     * Set by bind, createIcon, createSimpleIcon and createPreviewIcon but not by createBlankIcon.
     * onDragEnter and clearDragState dereference it, so a blank icon needs bind before it takes
     * part in a drag.
     */
    DropCellHelper dropCellHelper = null;

    private int mode = -1;

    /**
     * Height kept free of the preview in dispatchDraw's fit check.
     */
    private int extraSpace;

    /**
     * Makes dispatchDraw refill the slot previews even when the folder is empty, so stale slot
     * images get cleared.
     */
    boolean forceRefresh = false;

    static boolean sSaving = true;

    private FolderAnimator fadeInHelper = new FolderAnimator(this);
    private FolderAnimator fadeOutHelper = new FolderAnimator(this);

    public static boolean sEnabled = false;

    /**
     * Items dropped onto the folder that are kept hidden while the drop animation runs.
     */
    ArrayList pendingItems = new ArrayList();
    /**
     * While false, releasing or cancelling a touch plays the shrink animation and schedules
     * pressReset.
     */
    boolean pressHandled = true;
    /**
     * Posted on the decor view's handler 100 ms after a release; any earlier pending copy is
     * removed first, so at most one is queued.
     */
    private final Runnable pressReset = new PressResetRunnable(this);

    public FolderIcon(Context context) {
        super(context);
        initController();
    }

    public FolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        initController();
    }

    /**
     * Shared by both constructors; onTouchEvent posts and cancels long-press checks through this
     * helper.
     */
    private void initController() {
        longPressHelper = new LongPressHelper(this);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Raised before the superclass saves state, so the static flag records that a save took
        // place.
        sSaving = true;
        return super.onSaveInstanceState();
    }

    final Folder getFolder() {
        return folder;
    }

    final FolderInfo getInfo() {
        return info;
    }

    /**
     * Accepts only application or shortcut items, and only when the folder isn't full or opened
     * and info.itemType isn't -4. The item != info test rejects a drop of the folder onto itself.
     */
    private boolean acceptsItem(ItemInfo item) {
        final int itemType = item.itemType;
        return (itemType == ItemInfo.ITEM_TYPE_APPLICATION || itemType == ItemInfo.ITEM_TYPE_SHORTCUT)
                && !folder.isFull() && item != info && !info.opened && !(info.itemType == -4);
    }

    /**
     * Adds a busy check to acceptsItem. dragInfo must be an ItemInfo, or the cast throws
     * ClassCastException.
     */
    public final boolean acceptDrop(Object dragInfo) {
        final ItemInfo item = (ItemInfo) dragInfo;

        return !folder.isBusy() && acceptsItem(item);
    }

    /**
     * Adds the item to the FolderInfo. Both drop paths call it to commit the item into the folder.
     */
    public final void addToInfo(ShortcutInfo item) {
        info.add(item);
    }

    /**
     * Repeats acceptDrop's checks so a rejected drag shows no feedback. Icons of type -2 show the
     * pressed state; all others highlight their grid cell through dropCellHelper.
     */
    public final void onDragEnter(Object dragInfo) {
        if (folder.isBusy()) {
            return;
        }

        final ItemInfo item = (ItemInfo) dragInfo;

        if (!acceptsItem(item)) {
            return;
        }

        if (info.itemType == -2) {
            setPressed(true);
        } else {
            final CellLayout.LayoutParams lp = (CellLayout.LayoutParams) getLayoutParams();
            // Takes the grandparent as the CellLayout, so the icon must sit inside a container
            // that is a direct child of a CellLayout.
            final CellLayout layout = (CellLayout) getParent().getParent();
            dropCellHelper.setCell(lp.cellX, lp.cellY);
            dropCellHelper.setCellLayout(layout);
            dropCellHelper.animateToAcceptState();

            layout.showFolderAccept(dropCellHelper);
        }
    }

    /**
     * Animate an item onto the folder
     * 
     * @param source   the source view of the item
     * @param droppedItem the item being dropped
     * @param postAnim a runnable to run when the drop animation is complete
     */
    public final void animateToFolder(ShortcutInfo targetItem, View source, ShortcutInfo droppedItem, CellInfo cell, Rect positionInDragLayer, float scale, Runnable postAnim) {
        // Index 1 of getCompoundDrawables is the top drawable, so source must be a TextView with
        // its icon drawn above the text.
        Drawable drawable = ((TextView) source).getCompoundDrawables()[1];

        // The provider sizes its preview from the dragged drawable's intrinsic width and the
        // source view's measured width.
        setPreviewSize(drawable.getIntrinsicWidth(), source.getMeasuredWidth());
        // The preview animation runs for 350 ms. targetItem is committed here, and droppedItem gets
        // its own drop at index 1.
        animateDrawable(drawable, 350, null);
        addToInfo(targetItem);
        performDrop(droppedItem, cell, positionInDragLayer, scale, 1, postAnim);
    }

    /**
     * Runs the same first-item preview animation as animateToFolder for 200 ms and adds nothing.
     * success runs through AnimationEndListener when the animation ends.
     */
    public final void animateIconBounce(View source, Runnable success) {
        Drawable drawable = ((TextView) source).getCompoundDrawables()[1];
        setPreviewSize(drawable.getIntrinsicWidth(), source.getMeasuredWidth());
        animateDrawable(drawable, 200, success);
    }

    /**
     * Reverses onDragEnter: the cell returns to its natural state, and only type -2 icons drop the
     * pressed state.
     */
    public final void clearDragState() {
        dropCellHelper.animateToNaturalState();
        if (info.itemType == -2) {
            setPressed(false);
        }
    }

    /**
     * Folder contents have no grid position, so cellX and cellY are reset to -1. With a dragged
     * view, its rectangle in drag-layer coordinates is the start of the drop animation. With no
     * target rectangle given, this icon's own rectangle and its scale relative to the drag layer
     * become the target. Without a view, the item is added with no animation, and postAnim is
     * passed on only in the animated branch.
     */
    private void performDrop(ShortcutInfo item, CellInfo cellInfo, Rect position, float relativeScale, int index, Runnable postAnim) {
        item.cellX = -1;
        item.cellY = -1;
        if (cellInfo != null) {
            DragLayer dragLayer = launcher.getDragLayer();
            Rect r = new Rect();
            dragLayer.getViewRectRelativeToSelf(cellInfo, r);
            if (position == null) {
                position = new Rect();
                relativeScale = dragLayer.getDescendantRectRelativeToSelf(this, position);
            }

            FolderPreviewStyleProvider provider = getPreviewProvider();
            provider.animateDrop(dragLayer, cellInfo, r, position, relativeScale, index, postAnim);
            addToInfo(item);
            // When folder.state is 0, the item is hidden inside the folder and listed in
            // pendingItems, and DelayedDropRunnable runs 400 ms later.
            if (folder.state == 0) {
                pendingItems.add(item);
                folder.hideItem(item);
                postDelayed(new DelayedDropRunnable(this, item), 400);
            }
        } else {
            addToInfo(item);
        }
    }

    /** Puts the shortcut last in the folder and saves it there. */
    public final void addItem(ShortcutInfo item) {
        LauncherModel.addOrMoveItemInDatabase(getContext(), item, info.id, 0, 0, info.contents.size());
        info.add(item);
    }

    /**
     * Drops from the app list arrive as AppInfo and are turned into a shortcut first. The index is
     * taken before the add: a folder of 5 animates the drop toward slot 5.
     */
    public final void onDropComplete(DragObject d) {
        ShortcutInfo item = d.dragInfo instanceof AppInfo ? ((AppInfo) d.dragInfo).makeShortcut() : (ShortcutInfo) d.dragInfo;

        folder.notifyDrop();

        performDrop(item, d.dragView, null, 1.0f, info.contents.size(), d.postAnimationRunnable);
    }

    private void setPreviewSize(int drawableSize, int measuredWidth) {
        FolderPreviewStyleProvider provider = getPreviewProvider();
        provider.setPreviewSize(drawableSize, measuredWidth);
    }

    /**
     * Outside a GridView, the preview is shrunk to a square when the view is too short. For
     * example, a height of 90 with a 100-pixel icon and extraSpace 20 fails 90 < 120, so the icon
     * becomes 70×70. Setting layout params here asks for another layout pass. After the children
     * are drawn, ITEM_TYPE_FOLDER icons paint the provider's preview on top; other types refresh
     * the slot images when the folder has items or forceRefresh is set.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (icon != null) {
            int measuredHeight = icon.getMeasuredHeight();
            if (!(getParent() instanceof GridView)) {
                if (getMeasuredHeight() < measuredHeight + extraSpace) {
                    int difference = getMeasuredHeight() - extraSpace;

                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) icon.getLayoutParams();
                    params.width = difference;
                    params.height = params.width;
                    icon.setLayoutParams(params);
                }
            }
        }

        super.dispatchDraw(canvas);

        if (info.itemType == ItemInfo.ITEM_TYPE_FOLDER) {
            FolderPreviewStyleProvider provider = getPreviewProvider();
            provider.drawPreview(canvas);
        } else if (folder != null) {
            if (folder.getItemCount() != 0 || forceRefresh) {
                updatePreview(launcher, this);
            }
        }
    }

    /**
     * postAction may be null, as in animateToFolder; AnimationEndListener receives it together
     * with this icon.
     */
    private void animateDrawable(Drawable drawable, int duration, Runnable postAction) {
        AnimationEndListener endListener = new AnimationEndListener(this, postAction);
        getPreviewProvider().animateFirstItem(drawable, duration, endListener);
    }

    /**
     * Type -2 icons keep the label hidden whatever is asked; INVISIBLE still reserves the label's
     * space in the layout.
     */
    public final void setLabelVisible(boolean visible) {
        if (visible && info.itemType != -2) {
            label.setVisibility(View.VISIBLE);
        } else {
            label.setVisibility(View.INVISIBLE);
        }
    }

    public final boolean isLabelVisible() {
        return label.getVisibility() == View.VISIBLE;
    }

    /**
     * Type -2 icons refill their slot images at once. Every type then redraws and relayouts so the
     * preview follows the new contents.
     */
    @Override
    public final void onDataChanged() {
        if (info.itemType == -2) {
            updatePreview(launcher, this);
        }

        invalidate();
        requestLayout();
    }

    @Override
    public final void onItemRemoved(ShortcutInfo notUsed) {
        invalidate();
        requestLayout();
    }

    /**
     * A null title throws at toString before the try. Formatting exceptions are swallowed, which
     * leaves the previous content description in place.
     */
    @Override
    public final void setTitle(CharSequence title) {
        label.setText(title.toString());
        try {
            setContentDescription(String.format(getContext().getString(R.string.folder_name_format), title));
        } catch (Exception e) { /* String formatting issue */
        }
    }

    /**
     * Builds an icon around a new, empty FolderInfo and styles the label from the device profile
     * and the desktop label color. Tag, click listener, sizing and dropCellHelper are left for
     * bind. bind then sees a different info object and does the full setup.
     */
    public static FolderIcon createBlankIcon(Launcher launcher, ViewGroup group) {
        FolderIcon icon = (FolderIcon) LayoutInflater.from(launcher).inflate(R.layout.do_folder_icon_normal, group, false);
        icon.setClipToPadding(false);
        icon.label = (BubbleTextView) icon.findViewById(R.id.folder_icon_name);
        icon.label.setTextColor(SettingsPrefs.getDesktopLabelColor(launcher));

        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        // A text size of 0 hides the label text; any other value is applied in sp.
        if (grid.iconTextSize == 0) {
            icon.label.setTextVisible(false);
        } else {
            icon.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, grid.iconTextSize);
            icon.label.setLabelStyle(Launcher.sLabelStyle);
            if (grid.iconTypeface != null) {
                icon.label.setTypeface(grid.iconTypeface, grid.iconTypefaceStyle);
            }
        }

        icon.icon = (ImageView) icon.findViewById(R.id.folder_preview);

        Folder folder = Folder.fromXml(launcher);
        int folderColor = SettingsPrefs.getFolderColor(launcher);
        // A stored color of -1 leaves the Folder's own color unchanged.
        if (folderColor != -1) {
            folder.setFolderColor(folderColor);
        }
        folder.setDragController(launcher.getDragController());
        folder.setFolderIcon(icon);
        icon.folder = folder;

        FolderInfo info = new FolderInfo();
        icon.info = info;
        icon.launcher = launcher;

        return icon;
    }

    /**
     * Does the full setup only when given a different FolderInfo; binding the same one just
     * redraws. The preview size is folderIconSize times the container scale, for example 96 × 1.25
     * = 120 pixels on a desktop scaled to 1.25.
     */
    public final void bind(FolderInfo info, Launcher launcher) {
        if (this.info != info) {
            // if folder already exist, nothing change
            label.setText(info.title);

            DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) icon.getLayoutParams();
            params.topMargin = grid.folderIconTopMargin;
            float scale = 1f;
            if (launcher.scaleFolderIcons) {
                scale = getScale(launcher, info);
            }
            params.width = (int) (grid.folderIconSize * scale);
            params.height = (int) (grid.folderIconSize * scale);

            String logText = grid.folderIconSize + "";
            logText = params.height + "";

            // The per-folder preferences are loaded by id before applyBackground and
            // getPreviewProvider, because both read useStyledBackground.
            info.useStyledBackground = FolderInfo.loadStyledBackground(launcher, info.id);
            info.sortMode = FolderInfo.loadSortMode(launcher, info.id);
            info.layoutMode = FolderInfo.loadLayoutMode(launcher, info.id);
            info.labelMode = FolderInfo.loadLabelMode(launcher, info.id);

            setTag(info);
            setOnClickListener(launcher);

            this.info = info;
            this.launcher = launcher;
            try {
                setContentDescription(String.format(launcher.getString(R.string.folder_name_format), info.title));
            } catch (Exception e) { /* String formatting issue */
            }

            int folderColor = SettingsPrefs.getFolderColor(launcher);
            if (folderColor != -1) {
                folder.setFolderColor(folderColor);
            }
            folder.setDragController(launcher.getDragController());
            folder.setFolderIcon(this);
            // Contents are prepared before folder.bind builds its item views.
            info.prepareContents();
            folder.bind(info);
            // Runs after folder.bind because an unstyled built-in theme takes the first folder
            // item's icon as the background.
            applyBackground(info, false);
            this.dropCellHelper = new DropCellHelper(launcher, this);
            info.addListener(this);
        }
        invalidate();
    }

    /**
     * Lighter than createIcon: the label is not styled and the saved preferences are not loaded.
     * Passing true to applyBackground picks the default folder drawable unless a custom icon
     * exists. That branch never reads folder, so calling it before the Folder is built works.
     */
    static FolderIcon createSimpleIcon(Launcher launcher, ViewGroup group, FolderInfo info) {
        FolderIcon icon = (FolderIcon) LayoutInflater.from(launcher).inflate(R.layout.do_folder_icon_normal, group, false);
        icon.setClipToPadding(false);
        icon.label = (BubbleTextView) icon.findViewById(R.id.folder_icon_name);
        icon.label.setText(info.title);

        icon.icon = (ImageView) icon.findViewById(R.id.folder_preview);

        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) icon.icon.getLayoutParams();
        params.topMargin = grid.folderIconTopMargin;
        float scale = 1f;
        if (launcher.scaleFolderIcons) {
            scale = getScale(launcher, info);
        }
        params.width = (int) (grid.folderIconSize * scale);
        params.height = (int) (grid.folderIconSize * scale);

        icon.setTag(info);
        icon.setOnClickListener(launcher);
        icon.info = info;
        icon.launcher = launcher;
        try {
            icon.setContentDescription(String.format(launcher.getString(R.string.folder_name_format), info.title));
        } catch (Exception e) { /* String formatting issue */
        }

        icon.applyBackground(info, true);

        Folder folder = Folder.fromXml(launcher);
        int folderColor = SettingsPrefs.getFolderColor(launcher);
        if (folderColor != -1) {
            folder.setFolderColor(folderColor);
        }
        folder.setDragController(launcher.getDragController());
        folder.setFolderIcon(icon);
        info.prepareContents();
        folder.bind(info);
        icon.folder = folder;

        icon.dropCellHelper = new DropCellHelper(launcher, icon);
        info.addListener(icon);
        return icon;
    }

    /**
     * The full factory. Preferences are loaded and the Folder is bound and stored in icon.folder
     * before applyBackground, since the background may come from the folder's first item.
     */
    public static FolderIcon createIcon(Launcher launcher, ViewGroup group, FolderInfo info) {
        FolderIcon icon = (FolderIcon) LayoutInflater.from(launcher).inflate(R.layout.do_folder_icon_normal, group, false);
        icon.setClipToPadding(false);
        icon.label = (BubbleTextView) icon.findViewById(R.id.folder_icon_name);
        icon.label.setText(info.title);

        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        if (grid.iconTextSize == 0) {
            icon.label.setTextVisible(false);
        } else {
            icon.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, grid.iconTextSize);
            icon.label.setLabelStyle(Launcher.sLabelStyle);
            if (grid.iconTypeface != null) {
                icon.label.setTypeface(grid.iconTypeface, grid.iconTypefaceStyle);
            }
        }

        icon.icon = (ImageView) icon.findViewById(R.id.folder_preview);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) icon.icon.getLayoutParams();
        params.topMargin = grid.folderIconTopMargin;
        float scale = 1f;
        if (launcher.scaleFolderIcons) {
            scale = getScale(launcher, info);
        }
        params.width = (int) (grid.folderIconSize * scale);
        params.height = (int) (grid.folderIconSize * scale);

        String logText = grid.folderIconSize + "";
        logText = params.height + "";

        info.useStyledBackground = FolderInfo.loadStyledBackground(launcher, info.id);
        info.sortMode = FolderInfo.loadSortMode(launcher, info.id);
        info.layoutMode = FolderInfo.loadLayoutMode(launcher, info.id);
        info.labelMode = FolderInfo.loadLabelMode(launcher, info.id);

        icon.setTag(info);
        icon.setOnClickListener(launcher);
        icon.info = info;
        icon.launcher = launcher;
        try {
            icon.setContentDescription(String.format(launcher.getString(R.string.folder_name_format), info.title));
        } catch (Exception e) { /* String formatting issue */
        }

        Folder folder = Folder.fromXml(launcher);
        int folderColor = SettingsPrefs.getFolderColor(launcher);
        if (folderColor != -1) {
            folder.setFolderColor(folderColor);
        }
        folder.setDragController(launcher.getDragController());
        folder.setFolderIcon(icon);
        info.prepareContents();
        folder.bind(info);
        icon.folder = folder;

        icon.applyBackground(info, false);

        icon.dropCellHelper = new DropCellHelper(launcher, icon);
        info.addListener(icon);
        return icon;
    }

    /**
     * Inflates the layout that holds the slot previews. It sets no label text and no click
     * listener on the icon itself; instead updatePreview fills the slots at once and makes each
     * one clickable.
     */
    static FolderIcon createPreviewIcon(Launcher launcher, ViewGroup group, FolderInfo info) {
        FolderIcon icon = (FolderIcon) LayoutInflater.from(launcher).inflate(R.layout.do_folder_icon_preview, group, false);
        icon.setClipToPadding(false);
        icon.label = (BubbleTextView) icon.findViewById(R.id.folder_icon_name);

        icon.setTag(info);
        icon.info = info;
        icon.launcher = launcher;
        try {
            icon.setContentDescription(String.format(launcher.getString(R.string.folder_name_format), info.title));
        } catch (Exception e) { /* String formatting issue */
        }

        Folder folder = Folder.fromXml(launcher);
        int folderColor = SettingsPrefs.getFolderColor(launcher);
        if (folderColor != -1) {
            folder.setFolderColor(folderColor);
        }
        folder.setDragController(launcher.getDragController());
        folder.setFolderIcon(icon);
        info.prepareContents();
        folder.bind(info);
        icon.folder = folder;

        icon.dropCellHelper = new DropCellHelper(launcher, icon);
        info.addListener(icon);
        updatePreview(launcher, icon);
        return icon;
    }

    /**
     * Collects whichever of the four slot views exist and fills the first min(items, slots) of
     * them with the items in reading order. With 6 items and 4 slots, all 4 are filled; with 2
     * items, slots 3 and 4 are cleared. A layout with none of the ids is left unchanged.
     */
    private static void updatePreview(Launcher launcher, FolderIcon icon) {
        ImageView slot1 = (ImageView) icon.findViewById(R.id.preview_background_1);
        ImageView slot2 = (ImageView) icon.findViewById(R.id.preview_background_2);
        ImageView slot3 = (ImageView) icon.findViewById(R.id.preview_background_3);
        ImageView slot4 = (ImageView) icon.findViewById(R.id.preview_background_4);

        ArrayList items = icon.folder.getItemsInReadingOrder();

        ArrayList folderIcons = new ArrayList();
        if (slot1 != null) {
            folderIcons.add(slot1);
        }
        if (slot2 != null) {
            folderIcons.add(slot2);
        }
        if (slot3 != null) {
            folderIcons.add(slot3);
        }
        if (slot4 != null) {
            folderIcons.add(slot4);
        }
        // set the preview icon
        int length = Math.min(items.size(), folderIcons.size());
        for (int i = 0; i < length; i++) {
            ImageView image = (ImageView) folderIcons.get(i);
            TextView item = (TextView) items.get(i);
            // Each slot shows the item's top drawable and carries its tag, so the launcher's click
            // handler can tell which item was tapped.
            image.setImageDrawable(item.getCompoundDrawables()[1]);
            image.setTag(item.getTag());
            image.setOnClickListener(launcher);
            image.setOnTouchListener(new IconTouchListener(launcher));
        }
        // unset the image not in use
        if (length < folderIcons.size()) {
            for (int i = length; i < folderIcons.size(); i++) {
                ImageView image = (ImageView) folderIcons.get(i);
                image.setImageDrawable(null);
                image.setTag(null);
                image.setOnClickListener(null);
                image.setOnTouchListener(null);
            }
        }

    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        longPressHelper.cancelLongPress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The superclass runs first so normal click handling and its result are kept. A down posts
        // the long-press check; an up or cancel removes it.
        boolean result = super.onTouchEvent(event);
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            longPressHelper.postCheckForLongPress();
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            if (!pressHandled) {
                // fillAfter keeps the shrunk final frame applied after the animation ends. The
                // casts require the context to be an Activity.
                final Animation animMini = AnimationUtils.loadAnimation(getContext(), R.anim.home_screen_item_mini_effect);
                animMini.setFillAfter(true);
                startAnimation(animMini);
                ((Activity) getContext()).getWindow().getDecorView().getHandler().removeCallbacks(pressReset);
                ((Activity) getContext()).getWindow().getDecorView().getHandler().postDelayed(pressReset, 100);
            }
            longPressHelper.cancelLongPress();
            break;
        }
        return result;
    }

    /**
     * Reapplies the non-accessory background, for example after the custom icon or the theme
     * settings change.
     */
    public final void refresh(FolderInfo folderInfo) {
        applyBackground(folderInfo, false);
    }

    /**
     * Order of choice: a custom bitmap, then the default drawable for accessory icons, then
     * getBackgroundDrawable. Padding is 10 pixels, except for styled backgrounds: 5, or 0 for
     * shapes 1 to 4. Shape 5 gives 5 and shape 2 gives 0. The styled check reads the info field
     * rather than the argument.
     */
    private void applyBackground(FolderInfo folderInfo, boolean accessoryIcon) {
        Drawable drawable;
        int padding;
        if (folderInfo.hasCustomIcon) {
            drawable = new BitmapDrawable(folderInfo.customIcon);
            padding = 10;
        } else {
            if (!accessoryIcon) {
                drawable = getBackgroundDrawable(launcher);
                padding = 10;

                if (info.useStyledBackground) {
                    padding = 5;
                    switch (SettingsPrefs.getFolderBackgroundShape(launcher)) {
                    case 1:
                        padding = 0;
                        break;
                    case 2:
                        padding = 0;
                        break;
                    case 3:
                        padding = 0;
                        break;
                    case 4:
                        padding = 0;
                        break;
                    }
                } 
            } else {
                drawable = getResources().getDrawable(R.drawable.default_folder_icon_holo);
                padding = 10;
            }
        }
        // Any exception from setPadding or setImageDrawable is swallowed, and the preview keeps
        // its previous look.
        try {
            icon.setPadding(padding, padding, padding, padding);
            icon.setImageDrawable(drawable);
        } catch (Exception e) {
        }
    }

    /**
     * Built-in themes and the two listed ids use a resource drawable chosen by shape when styled;
     * a shape outside 1 to 6 returns null. Other themes load a PNG from themeBasePath + theme name
     * + the file name and fall back to a layer resource when the file is missing. The theme
     * package must be non-null because equals is called on it.
     */
    public final Drawable getBackgroundDrawable(Context context) {
        String id = SettingsPrefs.getThemePackage(context);
        String name = SettingsPrefs.getThemeName(context);

        Drawable drawable = null;
        if (AppUtils.isBuiltInTheme(context, id) || id.equals("com.cydarel.androidL") || id.equals("native")) {
            if (info.useStyledBackground) {
                switch (SettingsPrefs.getFolderBackgroundShape(context)) {
                case 1:
                    // Called for its side effect: the provider is created or switched to the
                    // current style before the rectangular background is used.
                    getPreviewProvider();
                    drawable = getResources().getDrawable(R.drawable.folder_lp_style_rect);
                    break;
                case 2:
                    drawable = getResources().getDrawable(R.drawable.folder_icon_layer_style);
                    break;
                case 3:
                    drawable = getResources().getDrawable(R.drawable.folder_icon_square_rise_texture);
                    break;
                case 4:
                    drawable = getResources().getDrawable(R.drawable.folder_icon_glow_green);
                    break;
                case 5:
                    drawable = ResourceDrawables.getFolderBackground(getResources());
                    break;
                case 6:
                    drawable = getResources().getDrawable(R.drawable.nl_wood);
                    break;
                }
            } else {
                // Unstyled built-in themes reuse the first item's top icon as the background; an
                // empty folder has none, and drawable stays null.
                ArrayList<View> items = folder.getItemsInReadingOrder();
                drawable = items.isEmpty() ? null : ((TextView) items.get(0)).getCompoundDrawables()[1];
            }
        } else {
            // Background image provided by the theme directory
            String beginPath = SettingsPrefs.themeBasePath;
            String middlePath = name;
            String endPath = "/folder_background_drawable.png";
            String path = beginPath + middlePath + endPath;

            if (new File(path).exists()) {
                // Drawable.createFromPath returns null when the file can't be decoded.
                drawable = Drawable.createFromPath(path);
            } else {
                drawable = getResources().getDrawable(R.drawable.folder_icon_layer_style);
            }
        }
        return drawable;
    }

    /**
     * Created on first use, and recreated when the style setting changes, but only for styled
     * backgrounds. An unstyled folder keeps its first provider until resetPreviewProvider. Needs
     * launcher set, and throws if the factory returns null.
     */
    private FolderPreviewStyleProvider getPreviewProvider() {
        int targetStyle = SettingsPrefs.getFolderPreviewStyle(launcher);
        if (previewProvider == null || (previewProvider.getStyle() != targetStyle && info.useStyledBackground)) {
            previewProvider = FolderPreviewStyleProvider.create(targetStyle, this, info.useStyledBackground);
        }
        if (previewProvider == null) {
            throw new RuntimeException("FolderPreviewStyleProvider is null");
        }
        return previewProvider;
    }

    /**
     * The next getPreviewProvider call builds a fresh provider, for example after
     * useStyledBackground changes.
     */
    public final void resetPreviewProvider() {
        previewProvider = null;
    }

    /**
     * Narrows the container id to int and scales by it.
     */
    public static float getScale(Context context, FolderInfo folderInfo) {
        return scaleForMode(context, (int) folderInfo.container);
    }

    /**
     * Container -200 uses the drawer icon scale and -100 the desktop icon scale; any other
     * container gets 1. A desktop scale of 0.8 yields 0.8.
     */
    public static float scaleForMode(Context c, int container) {
        float scale = 1f;
        switch (container) {
        case -200:
            scale *= SettingsPrefs.getDrawerIconScale(c);
            break;
        case -100:
            scale *= SettingsPrefs.getDesktopIconScale(c);
            break;
        }
        return scale;
    }

    @Override
    public void onItemUpdated(final ShortcutInfo item, final boolean isClearFirst) {
        invalidate();
        requestLayout();
    }

    public final void setTextColor(final int color) {
        // label is null until a factory runs, hence the check.
        if (label != null) {
            label.setTextColor(color);
        }
    }

    public static void releaseStatics() {
    }
}
