/*
 * Shows the launcher's edit-mode tray as horizontally paged content of one of four kinds, app
 * entries, widgets, wallpapers or a settings page, chosen by contentType. The constructor builds
 * the fixed widget and wallpaper lists, setAppItems supplies the apps, and onMeasure, once both
 * lists hold items, fixes the grid size, counts pages and invalidates page data; syncPages creates
 * the empty page views for the current type and bindPage fills them, with widget previews loaded
 * on thread-pool tasks kept in activePageTasks and applied to the page's widget views by
 * onSyncWidgetPageItems. A click adds the tapped item to the workspace screen being shown, and a
 * long press starts a drag through the DragController; a provider widget must first be bound by
 * beginWidgetConfigure, and clearWidgetState tears that binding down after a failed drop or an
 * abandoned press. attachToLauncher must run before clicks, drags or binding, because nearly all
 * of these paths go through the launcher field it sets.
 */
package com.cydarel.launcher;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.cydarel.launcher.cache.IconCacheManager;
import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;
import com.cydarel.launcher.util.AppUtils;
import com.cydarel.launcher.util.Slog;
import com.cydarel.launcher.util.WorkspaceUtils;
import com.cydarel.launcher.widget.PendingAddWidgetInfo;
import com.cydarel.launcher.widget.WidgetBinder;
import com.cydarel.lowidget.clock.ClockSettingActivity;
import com.cydarel.lowidget.freestyle.FreeStyleSelectStyleActivity;
import com.cydarel.lowidget.locontact.ContactActions;
import com.cydarel.lowidget.locontact.ContactsSelectActivity;
import com.cydarel.lowidget.rahmen.RahmenActions;
import com.cydarel.lowidget.rahmen.SelectRahmenActivity;
import com.cydarel.wallpaper.LOLiveWallpaper;
import com.cydarel.wallpaper.TransparentWpaperService;
import com.cydarel.wallpaper.WallpaperItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The edit-mode pager itself: it is the click, key and long-press target of the views it inflates,
 * the drag source for the items dragged out of it, and the receiver of icon presses and widget
 * short presses.
 */
public class EditModePagedView extends PagedViewWithDraggableItems implements View.OnClickListener, View.OnKeyListener, DragSource, IconPressedCallback, WidgetShortPressListener {

    /**
     * Preference key read on a game-boost entry click; while it reads false, the click only shows
     * the intro dialog and does nothing else.
     */
    private final String introGameBoostKey = "KEY_EVER_INTRO_GAMEBOOST_FOLDER";
    /**
     * Preference key read on a super-folder entry click; while it reads false, the click only
     * shows the non-cancelable intro dialog.
     */
    private final String introSuperFolderKey = "KEY_EVER_INTRO_SUPER_FOLDER";
    /**
     * Measured width minus left and right padding, set in onMeasure; page measuring and every
     * cell-size formula start from it, so it is 0 until the first real measure pass.
     */
    private int contentWidth;
    private int contentHeight;
    /**
     * Page counts per content type, recomputed by updatePageCounts; syncPages creates exactly this
     * many pages for the current type.
     */
    private int appPageCount;
    private int widgetPageCount;
    private int wallpaperPageCount;
    private int settingPageCount;
    private final LayoutInflater inflater;
    private final PackageManager packageManager;
    protected IconCache iconCache;
    private Canvas scratchCanvas;
    /**
     * Selects which of the four page kinds syncPages builds and bindPage fills; SETTING by
     * default, APP for drawer layout modes 2 and 4.
     */
    EditModeContentType contentType;
    /**
     * AppInfo entries shown on app pages; setAppItems puts six special entries in front of the
     * supplied apps.
     */
    ArrayList appItems;
    /**
     * Mixed list that bindPage turns into widget cells: provider infos, resolve infos and custom
     * widget infos are each handled differently.
     */
    ArrayList widgetItems;
    ArrayList wallpaperItems;
    private int cellGap;
    private int wallpaperColumnCount;
    private int wallpaperRowCount;
    private int widgetVerticalGap;
    private int widgetHorizontalGap;
    int widgetColumnCount;
    private int widgetRowCount;
    private DragController dragController;
    private PagedViewIcon selectedIcon;
    PagedViewCellLayout measureLayout;
    /** Binds the pressed widget ahead of its drag. */
    private WidgetBinder widgetBinder;
    /**
     * Copy of the pressed provider widget's tag made by beginWidgetConfigure; tryStartDrag refuses
     * a provider-widget drag while it is null, and clearWidgetState resets it.
     */
    PendingAddWidgetInfo pendingWidgetInfo;
    /**
     * True from the start of a widget drag until onDropCompleted; while it is set,
     * cleanUpShortPress leaves the bound widget alone.
     */
    private boolean dragInProgress;
    WidgetPreviewLoader widgetPreviewLoader;
    /**
     * Page data held back by onSyncWidgetPageItems while pendingSync is set, instead of being
     * applied at once; cleared by cancelPendingLoads.
     */
    ArrayList pendingSyncTasks;
    ArrayList pendingPreviewTasks;
    boolean pendingSync;
    /**
     * Preview-loading tasks in flight, one per page load; cancelPendingLoads cancels and removes
     * them all, and their pages drive the priority arithmetic in distanceToPage.
     */
    ArrayList activePageTasks;
    LayoutHelper layoutHelper;
    ItemPool iconPool;
    LayoutBuffer dragLayoutBuffer;
    LayoutBuffer layoutBuffer;
    PreviewBuffer widgetBuffer;
    PreviewBuffer previewBuffer;
    ItemPool itemPool;
    private Toast currentToast;
    /**
     * Page to restore on the next data setup; -1 means none, and onMeasure then starts at page 0.
     */
    private int pendingPage;
    /**
     * Tag of the last custom widget whose setup activity was started from a click.
     */
    PendingAddCustomWidgetInfo pendingWidgetTag;
    /**
     * Set only by attachToLauncher; clicks, drags, page binding and receiver registration all
     * dereference it.
     */
    Launcher launcher;

    public EditModePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // -1 marks that no earlier page needs restoring when onMeasure first sets up page data.
        pendingPage = -1;
        contentType = EditModeContentType.SETTING;
        pendingWidgetInfo = null;
        dragInProgress = false;
        pendingSyncTasks = new ArrayList();
        pendingPreviewTasks = new ArrayList();
        layoutHelper = new LayoutHelper();
        iconPool = new ItemPool();
        dragLayoutBuffer = new LayoutBuffer();
        layoutBuffer = new LayoutBuffer();
        widgetBuffer = new PreviewBuffer();
        previewBuffer = new PreviewBuffer();
        itemPool = new ItemPool();
        widgetReceiver = new WidgetUpdateReceiver(this);
        inflater = LayoutInflater.from(context);
        packageManager = context.getPackageManager();
        iconCache = LauncherAppState.getInstance().getIconCache();
        scratchCanvas = new Canvas();
        activePageTasks = new ArrayList();
        appItems = new ArrayList();
        // Widget list order built below: three placeholders first, then the default widgets, then
        // one entry each for the two external widget packages, then seven custom widgets.
        widgetItems = new ArrayList(ShortcutViewFactory.getDefaultWidgets());
        // When the external widget package has providers, its first one is shown; otherwise a
        // placeholder with viewId -1004 takes its slot, and a click on it opens that package in
        // the store.
        List appWidgets = (List) LauncherModel.widgetProviders.get("com.kk.widget");
        if (appWidgets == null || appWidgets.size() == 0) {
            widgetItems.add(ShortcutViewFactory.createPlaceholder(-1004));
        } else {
            widgetItems.add(appWidgets.get(0));
        }
        // Same pattern for the second package, showing the provider at index 4 when the list has
        // providers and a -1003 placeholder otherwise.
        List superWidgets = (List) LauncherModel.widgetProviders.get("com.kk.superwidget");
        if (superWidgets == null || superWidgets.size() == 0) {
            widgetItems.add(ShortcutViewFactory.createPlaceholder(-1003));
        } else {
            widgetItems.add(superWidgets.get(4));
        }
        // Each custom widget is a LauncherAppWidgetInfo keyed by its viewId with a default span:
        // 8087 is 4x3, 8088 is 1x1, 8089 is 4x1, 8091 is 4x4, 8090 is 2x2, 8092 is 1x1 and 8093 is
        // 4x1; the same viewIds select the click handling in onClick.
        LauncherAppWidgetInfo frameInfo = new LauncherAppWidgetInfo(8087, ItemInfo.ITEM_TYPE_CUSTOM_WIDGET);
        frameInfo.spanX = 4;
        frameInfo.spanY = 3;
        frameInfo.minSpanX = ShortcutViewFactory.defaultMinSpan.x;
        frameInfo.minSpanY = ShortcutViewFactory.defaultMinSpan.y;
        widgetItems.add(frameInfo);
        LauncherAppWidgetInfo contactsInfo = new LauncherAppWidgetInfo(8088, ItemInfo.ITEM_TYPE_CUSTOM_WIDGET);
        contactsInfo.spanX = 1;
        contactsInfo.spanY = 1;
        contactsInfo.minSpanX = ShortcutViewFactory.defaultMinSpan.x;
        contactsInfo.minSpanY = ShortcutViewFactory.defaultMinSpan.y;
        widgetItems.add(contactsInfo);
        LauncherAppWidgetInfo switchInfo = new LauncherAppWidgetInfo(8089, ItemInfo.ITEM_TYPE_CUSTOM_WIDGET);
        switchInfo.spanX = 4;
        switchInfo.spanY = 1;
        switchInfo.minSpanX = ShortcutViewFactory.switchMinSpan.x;
        switchInfo.minSpanY = ShortcutViewFactory.switchMinSpan.y;
        widgetItems.add(switchInfo);
        LauncherAppWidgetInfo freeStyleInfo = new LauncherAppWidgetInfo(8091, ItemInfo.ITEM_TYPE_CUSTOM_WIDGET);
        freeStyleInfo.spanX = 4;
        freeStyleInfo.spanY = 4;
        freeStyleInfo.minSpanX = ShortcutViewFactory.defaultMinSpan.x;
        freeStyleInfo.minSpanY = ShortcutViewFactory.defaultMinSpan.y;
        widgetItems.add(freeStyleInfo);
        LauncherAppWidgetInfo analogClockInfo = new LauncherAppWidgetInfo(8090, ItemInfo.ITEM_TYPE_CUSTOM_WIDGET);
        analogClockInfo.spanX = 2;
        analogClockInfo.spanY = 2;
        analogClockInfo.minSpanX = ShortcutViewFactory.defaultMinSpan.x;
        analogClockInfo.minSpanY = ShortcutViewFactory.defaultMinSpan.y;
        widgetItems.add(analogClockInfo);
        LauncherAppWidgetInfo boostInfo = new LauncherAppWidgetInfo(8092, ItemInfo.ITEM_TYPE_CUSTOM_WIDGET);
        boostInfo.spanX = 1;
        boostInfo.spanY = 1;
        boostInfo.minSpanX = ShortcutViewFactory.defaultMinSpan.x;
        boostInfo.minSpanY = ShortcutViewFactory.defaultMinSpan.y;
        widgetItems.add(boostInfo);
        LauncherAppWidgetInfo digitalClockInfo = new LauncherAppWidgetInfo(8093, ItemInfo.ITEM_TYPE_CUSTOM_WIDGET);
        digitalClockInfo.spanX = 4;
        digitalClockInfo.spanY = 1;
        digitalClockInfo.minSpanX = ShortcutViewFactory.digitalClockMinSpan.x;
        digitalClockInfo.minSpanY = ShortcutViewFactory.digitalClockMinSpan.y;
        widgetItems.add(digitalClockInfo);
        // Inserting at index 0 three times in the order -1002, -1001, -1000 leaves -1000 first,
        // -1001 second and -1002 third at the head of the list.
        widgetItems.add(0, ShortcutViewFactory.createPlaceholder(-1002));
        widgetItems.add(0, ShortcutViewFactory.createPlaceholder(-1001));
        widgetItems.add(0, ShortcutViewFactory.createPlaceholder(-1000));
        wallpaperItems = new ArrayList(LOLiveWallpaper.getItems());
        // Wallpaper pages use a 3 by 1 grid with a 5 pixel gap; widget pages use 2 by 2 with gaps
        // equal to the device edge margin.
        cellGap = 5;
        wallpaperColumnCount = 3;
        wallpaperRowCount = 1;
        widgetVerticalGap = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile().edgeMarginPx;
        widgetHorizontalGap = widgetVerticalGap;
        widgetColumnCount = 2;
        widgetRowCount = 2;
        measureLayout = new PagedViewCellLayout(getContext());
        // Neighbouring pages are not faded in while scrolling this pager.
        fadeInAdjacentScreens = false;
        // Drawer layout modes 2 and 4 open the tray on app pages instead of the settings page.
        int layoutMode = SettingsPrefs.getDrawerLayoutMode(context);
        if (layoutMode == 2 || layoutMode == 4)
            contentType = EditModeContentType.APP;
        // From API 16 on, an AUTO accessibility importance is raised to YES so the pager is
        // reported to accessibility services.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (getImportantForAccessibility() == IMPORTANT_FOR_ACCESSIBILITY_AUTO)
                setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
    }

    /**
     * Restores the base pager state and then keeps pages top-aligned instead of vertically
     * centred.
     */
    @Override
    protected final void resetState() {
        super.resetState();
        centerPagesVertically = false;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        DeviceProfile deviceProfile = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        // Pads the pager by the device edge margin at the sides and twice that at top and bottom;
        // a 16 pixel margin gives 16 left and right and 32 top and bottom.
        setPadding(deviceProfile.edgeMarginPx, deviceProfile.edgeMarginPx * 2, deviceProfile.edgeMarginPx, deviceProfile.edgeMarginPx * 2);
    }

    /**
     * Each count is the item total divided by cells per page, rounded up: 10 widgets over 2 by 2
     * cells give ceil(2.5) = 3 pages, 25 apps over 4 by 3 give 3 pages, and an empty list gives 0
     * pages, except settings, which always has one page.
     */
    private void updatePageCounts() {
        widgetPageCount = (int) Math.ceil((float) widgetItems.size() / (widgetColumnCount * widgetRowCount));
        appPageCount = (int) Math.ceil((float) appItems.size() / (cellCountX * cellCountY));
        wallpaperPageCount = (int) Math.ceil((float) wallpaperItems.size() / (wallpaperColumnCount * wallpaperRowCount));
        settingPageCount = 1;
        String message = "updatePageCounts  mNumAppsPages=" + appPageCount;
    }

    /**
     * Recounts pages after the item lists change; before data setup a layout request lets
     * onMeasure do the first setup, afterwards loads are cancelled and all page data is
     * invalidated for rebuilding.
     */
    private void refreshPages() {
        updatePageCounts();
        if (!isDataReady())
            requestLayout();
        else {
            cancelPendingLoads();
            invalidateAllPageData();
        }
    }

    /**
     * Stops all preview loads: each task is cancelled without interruption, removed, its page
     * marked dirty so it is bound again later, and a grid page loses its half-filled views; both
     * queued lists are emptied too.
     */
    private void cancelPendingLoads() {
        PreviewLoadTask task;
        for (Iterator iterator = activePageTasks.iterator(); iterator.hasNext(); ) {
            task = (PreviewLoadTask) iterator.next();
            task.cancel(false);
            iterator.remove();
            // Marking the page dirty is what makes the pager bind it again when it next becomes
            // relevant.
            dirtyPageContent.set(task.page, true);
            View view = getPageView(task.page);
            if (view instanceof PagedViewGridLayout) {
                ((PagedViewGridLayout) view).clearViews();
            }
        }
        pendingSyncTasks.clear();
        pendingPreviewTasks.clear();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecSize = android.view.View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = android.view.View.MeasureSpec.getSize(heightMeasureSpec);
        // Data setup happens once, and only after both lists hold items; widgetItems is filled in
        // the constructor, so in practice it waits for setAppItems to deliver apps, and until then
        // the base measure runs alone.
        if (isDataReady() || appItems.isEmpty() || widgetItems.isEmpty()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Marked ready before the work below, so the invalidation and nested measure calls do not
        // enter this setup branch again.
        setDataIsReady();
        setMeasuredDimension(widthSpecSize, heightSpecSize);
        if (widgetPreviewLoader == null)
            widgetPreviewLoader = new WidgetPreviewLoader(launcher);
        measureLayout.setPadding(pageLayoutPaddingLeft, pageLayoutPaddingTop, pageLayoutPaddingRight, pageLayoutPaddingBottom);
        // App and widget pages use a 4 by 3 app grid, wallpaper pages 3 by 2; page counts must be
        // taken after this, because the app count divides by cellCountX times cellCountY.
        cellCountX = 4;
        cellCountY = 3;
        if (contentType == EditModeContentType.WALLPAPER) {
            cellCountX = 3;
            cellCountY = 2;
        }
        updatePageCounts();
        // Content size excludes the pager padding; measureLayout is measured at most at this size.
        contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        contentHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int contentWidthSpec = android.view.View.MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.AT_MOST);
        int contentHeightSpec = android.view.View.MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.AT_MOST);
        measureLayout.measure(contentWidthSpec, contentHeightSpec);
        // Maps a restore index to a page: 14 with 20 apps and 12 cells per page gives page 1; 25
        // with 20 apps is past the apps, so 25 - 20 = 5 over 4 widget cells gives page 1; a
        // negative index gives page 0.
        int restorePage = pendingPage;
        int page;
        if (restorePage < 0)
            page = 0;
        else if (restorePage < appItems.size())
            page = restorePage / (cellCountX * cellCountY);
        else {
            int discrepancy = restorePage - appItems.size();
            int cellsPerPage = widgetColumnCount * widgetRowCount;
            page = discrepancy / cellsPerPage;
        }
        // The clamp keeps the page non-negative before page data is rebuilt around it.
        invalidatePageData(Math.max(0, page), false);
        // Below API 16 every page gets a hardware layer here, since applyLayerTypes does nothing
        // on those versions.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            int pageCount = getChildCount();
            for (int i = 0; i < pageCount; i++) {
                View view = getPageView(i);
                view.setLayerType(LAYER_TYPE_HARDWARE, null);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Starts binding a provider widget as soon as it is pressed, so a view exists by the time a
     * drag may begin.
     */
    @Override
    public final void beginWidgetConfigure(View view) {
        // Only one bound widget is pending at a time; an earlier one is fully torn down first.
        if (pendingWidgetInfo != null) {
            clearWidgetState(false);
        }
        // Custom widgets, shortcuts and placeholders carry other tag types and need no binding.
        if (! (view.getTag() instanceof PendingAddWidgetInfo)) {
            return;
        }
        pendingWidgetInfo = new PendingAddWidgetInfo((PendingAddWidgetInfo) view.getTag());
        // The binder allocates and binds an id, with the size options of the widget's span, and
        // makes the widget's view in posted steps. A provider with a configure activity only gets
        // its options stored.
        widgetBinder = new WidgetBinder(launcher, view, pendingWidgetInfo);
        widgetBinder.bindWidget();
    }

    /**
     * With unbindOnly set, only the fields are reset. Otherwise the binder drops its posted steps
     * and an id that no view holds yet, and a view already made gives up its id and leaves the
     * drag layer.
     */
    private void clearWidgetState(boolean unbindOnly) {
        // Teardown order: the binder stops first so no posted step can attach a new view, then a
        // view already made releases its widget id and leaves the drag layer, and the fields are
        // reset in both modes.
        if (!unbindOnly) {
            // The info is captured before the field is cleared, because its boundWidget is still
            // needed.
            PendingAddWidgetInfo widgetInfo = pendingWidgetInfo;
            pendingWidgetInfo = null;
            if (widgetBinder != null) {
                widgetBinder.onDragEnd();
            }
            if (widgetInfo != null && widgetInfo.boundWidget != null) {
                AppWidgetHostView hostView = widgetInfo.boundWidget;
                widgetInfo.boundWidget = null;
                launcher.getWidgetHost().deleteAppWidgetId(hostView.getAppWidgetId());
                launcher.getDragLayer().removeView(hostView);
            }
        }
        widgetBinder = null;
        pendingWidgetInfo = null;
        // Clearing the active widget runs in both modes, so the pressed widget is no longer marked
        // once a drop or abandoned press ends.
        PagedViewWidget.clearActive();
    }

    @Override
    public final void cleanUpShortPress() {
        // During a drag the drop callback owns the teardown; only a press that never became a drag
        // is cleaned up here.
        if (!dragInProgress)
            clearWidgetState(false);
    }

    @Override
    protected final boolean tryStartDrag(View pressedView) {
        // The base class decides whether a drag may start; nothing below runs when it refuses.
        boolean startDrag = super.tryStartDrag(pressedView);
        if (!startDrag) {
            return false;
        }
        // App icons are handed to the workspace's shared drag path; widget-page cells build their
        // own drag bitmap below.
        if (pressedView instanceof PagedViewIcon) {
            launcher.getWorkspace().onDragStartedWithItem(pressedView);
            launcher.getWorkspace().beginDragShared(pressedView, this);
        } else if (pressedView instanceof PagedViewWidget) {

            // Set before the checks so a short-press cleanup arriving meanwhile does not unbind
            // the widget; a cell without a preview drawable cancels the drag and resets it.
            dragInProgress = true;
            ImageView previewImage = (ImageView) pressedView.findViewById(R.id.image);
            PendingAddItemInfo dragInfo = (PendingAddItemInfo) pressedView.getTag();
            if (previewImage.getDrawable() == null) {
                dragInProgress = false;
                return false;
            }
            float alpha = 1.0F;
            Bitmap preview = null;
            Point dragOffset = null;

            // Provider widgets drag the copy made by beginWidgetConfigure, with the spans it
            // holds, rather than the view's own tag.
            if (dragInfo instanceof PendingAddWidgetInfo) {
                PendingAddWidgetInfo widgetInfo = pendingWidgetInfo;
                if (widgetInfo == null) {
                    return false;
                }

                dragInfo = widgetInfo;
                int spanX = widgetInfo.spanX;
                int spanY = widgetInfo.spanY;
                // The preview bound is the cell preview scaled by 1.25 but no larger than the
                // workspace size of the span: a 200 pixel wide preview gives 250, capped at 220 if
                // the span is estimated at 220.
                int estimatedDimensions[] = launcher.getWorkspace().estimateItemSize(spanX, spanY, true);
                FastBitmapDrawable drawable = (FastBitmapDrawable) previewImage.getDrawable();
                int minWidth = (int) (drawable.getIntrinsicWidth() * 1.25F);

                minWidth = Math.min(minWidth, estimatedDimensions[0]);
                int maxWidth = minWidth;
                minWidth = (int) (drawable.getIntrinsicHeight() * 1.25F);
                minWidth = Math.min(minWidth, estimatedDimensions[1]);
                int maxHeight = minWidth;
                int previewSize[] = new int[1];
                Slog.log("apply_widget", "apply_widget_00");
                // A preview is drawn at that bound, and previewSize receives the width actually
                // used.
                preview = widgetPreviewLoader.generateWidgetPreview(widgetInfo.componentName, widgetInfo.previewImage, widgetInfo.icon, spanX, spanY, maxWidth, null, previewSize);

                dragOffset = null;
                maxWidth = Math.min(previewSize[0], widgetPreviewLoader.maxWidthForWidgetPreview(spanX));

                // The drag view alpha is passed as the used width over the bitmap width, for
                // example 180 / 240 = 0.75; if the used width is narrower than the cell preview,
                // the drag offset centres it, so 200 - 180 gives an x offset of 10.
                alpha = (float) maxWidth / preview.getWidth();
                if (maxWidth < drawable.getIntrinsicWidth()) {
                    int offsetX = (drawable.getIntrinsicWidth() - maxWidth) / 2;
                    dragOffset = new Point(offsetX, 0);
                }
            } else if (dragInfo instanceof PendingAddCustomWidgetInfo) {
                // Custom widgets follow the same scaling, with the preview made from the
                // placeholder layout and the preview resource of the stored widget info; a null
                // preview ends the attempt.
                PendingAddCustomWidgetInfo pendingItemInfo = (PendingAddCustomWidgetInfo) pressedView.getTag();
                int minSpanX = dragInfo.spanX;
                int minSpanY = dragInfo.spanY;
                int dragViewSpan[] = launcher.getWorkspace().estimateItemSize(minSpanX, minSpanY, true);
                FastBitmapDrawable drawable = (FastBitmapDrawable) previewImage.getDrawable();
                int scaledMinWidth = (int) (drawable.getIntrinsicWidth() * 1.25F);
                scaledMinWidth = Math.min(scaledMinWidth, dragViewSpan[0]);
                int maxWidth = scaledMinWidth;
                scaledMinWidth = (int) (drawable.getIntrinsicHeight() * 1.25F);
                scaledMinWidth = Math.min(scaledMinWidth, dragViewSpan[1]);
                int maxHeight = scaledMinWidth;
                int previewSize[] = new int[1];
                Slog.log("apply_widget", "apply_widget_00");
                preview = widgetPreviewLoader.generateWidgetPreview(new ComponentName(launcher, Launcher.class.getClass()), ShortcutViewFactory.getPreviewResource(pendingItemInfo.widgetInfo), R.layout.indicator_pressed_widget_placeholder_view, minSpanX, minSpanY, maxWidth, null, previewSize);
                if (preview == null) {
                    return false;
                }
                dragOffset = null;
                maxWidth = Math.min(previewSize[0], widgetPreviewLoader.maxWidthForWidgetPreview(minSpanX));

                alpha = (float) maxWidth / preview.getWidth();

                if (maxWidth < drawable.getIntrinsicWidth()) {
                    int offsetX = (drawable.getIntrinsicWidth() - maxWidth) / 2;
                    dragOffset = new Point(offsetX, 0);
                }
            } else {
                // Shortcut items drag their full-resolution activity icon, drawn into an ARGB_8888
                // bitmap of the icon's own size.
                PendingAddShortcutInfo appInfo = (PendingAddShortcutInfo) pressedView.getTag();
                Drawable d = iconCache.getFullResIcon(appInfo.activityInfo);
                preview = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), android.graphics.Bitmap.Config.ARGB_8888);
                scratchCanvas.setBitmap(preview);
                scratchCanvas.save();
                WidgetPreviewLoader.renderDrawableToBitmap(d, preview, 0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());

                scratchCanvas.restore();
                scratchCanvas.setBitmap(null);
                // A shortcut always takes a single cell on the workspace.
                dragInfo.spanY = 1;
                dragInfo.spanX = 1;
                dragOffset = null;
            }

            // The workspace may scale the outline unless this is a provider widget without a
            // preview image.
            boolean scalable = !(dragInfo instanceof PendingAddWidgetInfo) || ((PendingAddWidgetInfo) dragInfo).previewImage != 0;
            // A same-size copy goes to the workspace outline and the original to the drag
            // controller; both are recycled as soon as startDrag returns.
            Bitmap scaled = Bitmap.createScaledBitmap(preview, preview.getWidth(), preview.getHeight(), false);
            // Orientation updates are switched off for the drag; onDropCompleted unlocks the
            // screen orientation again.
            launcher.updateOrientation(false);
            launcher.getWorkspace().onDragStartedWithItemInfo(dragInfo, scaled, scalable);
            dragController.startDrag(previewImage, preview, this, dragInfo, DragController.DRAG_ACTION_COPY, dragOffset, alpha);
            scaled.recycle();
            preview.recycle();
        }

        return true;
    }

    /**
     * Pages of this tray do not scroll while an item is being dragged from it.
     */
    @Override
    public final boolean canScrollWhileDragging() {
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Loads are cancelled on detach so no task goes on filling pages that are gone.
        cancelPendingLoads();
    }

    /**
     * Empties every page: grid pages are cleared and marked dirty so they are bound again,
     * cell-layout app pages are only cleared.
     */
    public final void resetTouchState() {
        cancelPendingLoads();
        int pageCount = getChildCount();
        for (int j = 0; j < pageCount; j++) {
            View view = getPageView(j);
            if (view instanceof PagedViewGridLayout) {
                PagedViewGridLayout gridPage = (PagedViewGridLayout) view;
                gridPage.clearViews();
                dirtyPageContent.set(j, true);
            } else if (view instanceof BaseCellLayout) {
                BaseCellLayout layout = (BaseCellLayout) view;
                layout.clearViews();
            }
        }
    }

    /**
     * Switching to another type starts at page 0; re-selecting the same type keeps the current
     * page, and the page data is invalidated in both cases.
     */
    public final void setContentType(EditModeContentType type) {
        int page = getCurrentPage();
        if (contentType != type)
            page = 0;
        contentType = type;
        invalidatePageData(page, false);
    }

    /**
     * Must run before any click, drag or page binding; the same receiver is registered four times,
     * once per widget update action.
     */
    public final void attachToLauncher(Launcher launcher, DragController dragController) {
        this.launcher = launcher;
        this.dragController = dragController;
        launcher.registerReceiver(widgetReceiver, new IntentFilter(RahmenActions.ACTION_UPDATE));
        launcher.registerReceiver(widgetReceiver, new IntentFilter(ContactActions.ACTION_UPDATE));
        launcher.registerReceiver(widgetReceiver, new IntentFilter("com.cydarel.lowidget.ACTION_FREE_STYLE_WIDGET_CREATE"));
        launcher.registerReceiver(widgetReceiver, new IntentFilter("action_clock_view_update"));
    }

    /**
     * One receiver instance serves every registered widget update action and is removed by
     * unregisterReceivers.
     */
    private BroadcastReceiver widgetReceiver;

    /**
     * A null list is ignored; otherwise the list is replaced, not appended to, so repeated calls
     * do not duplicate the special entries.
     */
    public final void setAppItems(ArrayList items) {
        if (items != null) {
            if (appItems != null) {
                appItems.clear();
                appItems.addAll(items);
            } else {
                appItems = new ArrayList(items);
            }
            // Each special entry goes in at index 0, so the final head order is 256 game, 257
            // super, 258 secure, 259 benchmark, 260 boost, 261 cleaner, followed by the supplied
            // apps; onClick branches on these ids.
            AppInfo cleanerEntry = new AppInfo();
            cleanerEntry.title = getResources().getString(R.string.string_cleaner_name);
            cleanerEntry.iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lo_cleaner_entry);
            cleanerEntry.specialId = 261;
            appItems.add(0, cleanerEntry);
            AppInfo boostEntry = new AppInfo();
            boostEntry.title = getResources().getString(R.string.string_boost_name);
            boostEntry.iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.boost_folder_icon);
            boostEntry.specialId = 260;
            appItems.add(0, boostEntry);
            AppInfo benchmarkEntry = new AppInfo();
            benchmarkEntry.title = getResources().getString(R.string.string_benchmark_name);
            benchmarkEntry.iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.benchmark_folder_icon);
            benchmarkEntry.specialId = 259;
            appItems.add(0, benchmarkEntry);
            AppInfo secureEntry = new AppInfo();
            secureEntry.title = getResources().getString(R.string.string_secure_name);
            secureEntry.iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.secure_folder_icon);
            secureEntry.specialId = 258;
            appItems.add(0, secureEntry);
            AppInfo superEntry = new AppInfo();
            superEntry.title = getResources().getString(R.string.string_super_name);
            superEntry.iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.super_folder_icon);
            superEntry.specialId = 257;
            appItems.add(0, superEntry);
            AppInfo gameEntry = new AppInfo();
            gameEntry.title = getResources().getString(R.string.string_game_name);
            gameEntry.iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.game_folder_icon);
            gameEntry.specialId = 256;
            appItems.add(0, gameEntry);
            // Page counts depend on the new list size, so pages are recounted and rebuilt.
            refreshPages();
        }
    }

    @Override
    public void onClick(final View v) {
        // App-page icons carry an AppInfo tag; a specialId of 0 means an ordinary app that is
        // placed as a shortcut.
        if (v instanceof PagedViewIcon) {
            AppInfo clickedInfo = (AppInfo) v.getTag();
            if (clickedInfo.specialId != 0) {
                // Game entry: opens the app chooser with an empty selection, the hidden packages
                // and the default chooser title.
                if (clickedInfo.specialId == 256) {
                    ChoseAppsActivity.start(launcher, new ArrayList(), SettingsPrefs.getHiddenPackages(launcher), launcher.getString(R.string.choseapps_default_view_title), 35);
                } else if (clickedInfo.specialId == 257) {
                    // Super entry: the first click only shows the intro, which cannot be dismissed
                    // by back or outside touch; later clicks check for the premium key before
                    // opening the chooser.
                    final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(launcher);
                    boolean everIntro = preferences.getBoolean(introSuperFolderKey, false);
                    if (!everIntro) {
                        MaterialDialog materialDialog = (new MaterialDialog.Builder(launcher)).theme(Theme.LIGHT).title(R.string.string_super_name).content(R.string.super_folder_intro).negativeText(null).positiveText(R.string.string_dialog_button_okay).callback(new SuperFolderIntroCallback(this, preferences)).show();
                        materialDialog.setCancelable(false);
                        materialDialog.setCanceledOnTouchOutside(false);
                        everIntro = false;
                    } else
                        everIntro = true;

                    // The super folder is for premium users: without the key only the notice shows.
                    if (everIntro && !AppUtils.hasPremiumKey(launcher, "com.cydarel.prime", "com.cydarel.PREMIUN_KEY")) {
                        showPremiumDialog(launcher);
                    } else if (everIntro) {
                        LauncherSetting.recordEvent("EditModePagedView", "AddSuperFolder");
                        ChoseAppsActivity.start(launcher, new ArrayList(), SettingsPrefs.getHiddenPackages(launcher), launcher.getString(R.string.choseapps_default_view_title), 36);
                    }
                } else if (clickedInfo.specialId == 258) {

                    // Secure entry: with no lock pattern set, or when a secure folder already
                    // exists, only an explanatory dialog shows; otherwise the chooser opens
                    // preselected with the current secure components.
                    if (!SettingsPrefs.isLockPatternSet(launcher)) {
                        (new MaterialDialog.Builder(launcher))
                                .theme(Theme.LIGHT)
                                .title(R.string.string_setting)
                                .content(R.string.string_loframe_noset_tip)
                                .negativeText(null)
                                .positiveText(R.string.string_btn_ok)
                                .callback(new SecureFolderSetupCallback(this)).show();
                    } else if (LauncherModel.hasSecureFolder()) {
                        (new MaterialDialog.Builder(launcher))
                                .theme(Theme.LIGHT)
                                .title(R.string.string_setting)
                                .content(R.string.string_loframe_nosdcard_tip)
                                .negativeText(null)
                                .positiveText(R.string.string_dialog_button_okay)
                                .callback(new SecureFolderExistsCallback(this)).show();
                    } else {
                        String secureApps = SettingsPrefs.getSecureApps(launcher);
                        ArrayList secureComponents = AppUtils.splitComponents(secureApps);
                        ChoseAppsActivity.start(launcher, secureComponents, null, launcher.getString(R.string.loapps_chose_add_app), 69);
                    }
                } else if (clickedInfo.specialId == 259) {
                    // Benchmark entry: made at most once, so an existing one only triggers a
                    // dialog.
                    if (LauncherModel.hasBenchmarkFolder()) {
                        (new MaterialDialog.Builder(launcher)).theme(Theme.LIGHT).title(R.string.string_setting).content(2131624578).negativeText(null).positiveText(R.string.string_dialog_button_okay).callback(new BenchmarkFolderExistsCallback(this)).show();
                    } else {
                        // The folder goes on the first free 1x1 cell of the screen being scrolled
                        // to, or of the current screen when no scroll is under way; a negative
                        // screen id skips it silently, and a full screen shows the out-of-space
                        // message.
                        List list = IconCacheManager.getInstance(launcher).getComponentList();
                        Workspace workspace = launcher.getWorkspace();
                        int currentWorkspaceScreen = workspace.getNextScreen();
                        if (currentWorkspaceScreen == -1)
                            currentWorkspaceScreen = workspace.getCurrentScreen();
                        CellLayout cellLayout = (CellLayout) workspace.getChildAt(currentWorkspaceScreen);
                        long container = workspace.getScreenIdForLayout(cellLayout);
                        if (container >= 0) {
                            int spanXY[] = new int[2];
                            if (cellLayout.findCellForSpan(spanXY, 1, 1)) {
                                FolderIcon fi = launcher.addFolder(cellLayout, container, spanXY[0], spanXY[1]);
                                // The title tells the benchmark folder apart, so it is made once.
                                fi.getInfo().setTitle(getResources().getString(R.string.string_benchmark_name));
                                LauncherModel.updateItemInDatabase(launcher, fi.getInfo());
                                String hiddenPackages = SettingsPrefs.getHiddenPackages(launcher);
                                String secureApps = SettingsPrefs.getSecureApps(launcher);

                                // Components are walked from last to first; empty strings, hidden
                                // packages and secure components are skipped. Both lists are
                                // matched as semicolon-terminated entries, so a package is hidden
                                // only when its name followed by a semicolon appears in the hidden
                                // list.
                                for (int i = list.size() - 1; i >= 0; i--) {
                                    if (((String) list.get(i)).isEmpty())
                                        continue;
                                    ComponentName cn = ComponentName.unflattenFromString((String) list.get(i));
                                    ShortcutInfo shortcutInfo = new ShortcutInfo(cn, iconCache);
                                    if (hiddenPackages.contains(cn.getPackageName() + ";")) {
                                        continue;
                                    }
                                    if (secureApps.contains(cn.flattenToString() + ";")) {
                                        continue;
                                    }
                                    fi.addItem(shortcutInfo);
                                }
                                // Fall back to the hotseat shortcuts when nothing was added.
                                if (fi.getInfo().contents.size() == 0) {
                                    // Only shortcut items in the -101 container not already added
                                    // by the launcher are copied in.
                                    for (int i = 0; i < LauncherModel.workspaceItems.size(); i++) {
                                        ItemInfo itemInfo = (ItemInfo) LauncherModel.workspaceItems.get(i);
                                        if (itemInfo instanceof ShortcutInfo && itemInfo.container == -101L
                                                && !launcher.isShortcutAdded((ShortcutInfo) itemInfo)) {
                                            fi.addItem(new ShortcutInfo(itemInfo.getIntent().getComponent(), iconCache));
                                        }
                                    }
                                }
                            } else {
                                launcher.showOutOfSpaceMessage();
                            }
                        }
                    }
                } else if (clickedInfo.specialId == 260) {
                    // Game boost entry: the first click only shows the intro; later clicks either
                    // show a notice when game boost apps are already set, or start the background
                    // task that builds the folder.
                    final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(launcher);
                    boolean everIntro = preferences.getBoolean(introGameBoostKey, false);
                    if (!everIntro) {
                        (new MaterialDialog.Builder(launcher)).theme(Theme.LIGHT).title(R.string.string_setting).content(R.string.game_boost_folder_intro).negativeText(null).positiveText(R.string.string_dialog_button_okay).callback(new GameBoostIntroCallback(this, preferences)).show();
                        everIntro = false;
                    } else
                        everIntro = true;
                    if (everIntro) {
                        if (SettingsPrefs.getGameBoostApps(launcher).length > 0) {
                            (new MaterialDialog.Builder(launcher)).theme(Theme.LIGHT).title(R.string.string_setting).content(R.string.string_incomplete_support).negativeText(null).positiveText(R.string.string_dialog_button_okay).callback(new GameBoostNoticeCallback(this)).show();
                        } else {
                            // The progress dialog cannot be cancelled and is handed to the task,
                            // which runs on the shared thread pool.
                            final ProgressDialog dialog = new ProgressDialog(launcher, 2131689786);
                            dialog.setMessage(getResources().getString(R.string.string_add_game_booster));
                            dialog.show();
                            dialog.setCancelable(false);
                            new GameBoostLoadTask(this, dialog).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
                        }
                    }
                } else if (clickedInfo.specialId == 261) {
                    // Cleaner entry: a folder is made on the first free 1x1 cell with up to four
                    // system apps followed by four tool shortcuts; a full screen shows the
                    // out-of-space message instead.
                    Workspace workspace = launcher.getWorkspace();
                    int currentWorkspaceScreen = workspace.getNextScreen();
                    if (currentWorkspaceScreen == -1)
                        currentWorkspaceScreen = workspace.getCurrentScreen();
                    CellLayout cellLayout = (CellLayout) workspace.getChildAt(currentWorkspaceScreen);
                    long container = workspace.getScreenIdForLayout(cellLayout);
                    if (container >= 0) {
                        int spanXY[] = new int[2];
                        if (cellLayout.findCellForSpan(spanXY, 1, 1)) {
                            FolderIcon fi = launcher.addFolderToContainer(cellLayout, ItemInfo.CONTAINER_DESKTOP, container, spanXY[0], spanXY[1], false, true);

                            // A listed app is added only when its launcher activity is found, and
                            // a failure while building one shortcut is printed and skipped without
                            // stopping the others.
                            String componentNames[] = {
                                    "com.android.deskclock",
                                    "com.android.calendar",
                                    "com.android.gallery",
                                    "com.android.calculator2",
                            };
                            // The two string arrays are read at the same index as the icon array,
                            // so each must hold at least four entries.
                            String toolsName[] = getResources().getStringArray(R.array.it_tools);
                            String toolsIntent[] = getResources().getStringArray(R.array.it_tools_intent);
                            int toolsIcons[] = {
                                    R.drawable.lo_cleaner_search,
                                    R.drawable.lo_cleaner_cache,
                                    R.drawable.lo_cleaner_residual,
                                    R.drawable.lo_app_shortcut
                            };

                            PackageManager pm = launcher.getPackageManager();

                            for (int i = 0; i < componentNames.length; i++) {
                                String componentName = componentNames[i];

                                ActivityInfo activityInfo = LauncherProvider.findLauncherActivity(pm, componentName);
                                if (activityInfo != null) {
                                    try {
                                        ComponentName cn = new ComponentName(
                                                activityInfo.packageName,
                                                activityInfo.name
                                        );
                                        Intent intent = pm.getLaunchIntentForPackage(
                                                cn.getPackageName());

                                        ShortcutInfo shortcutInfo = new ShortcutInfo();
                                        shortcutInfo.title = activityInfo.loadLabel(pm);

                                        shortcutInfo.intent = pm.getLaunchIntentForPackage(cn.getPackageName());
                                        shortcutInfo.id = -1L;
                                        // The icon is looked up by the package's launch intent and
                                        // then reshaped to launcher icon form.
                                        Bitmap icon = iconCache.getIcon(intent);
                                        icon = IconUtils.createIconBitmap(icon, launcher);
                                        shortcutInfo.setIcon(icon);
                                        fi.addItem(shortcutInfo);
                                    } catch (Exception ce) {
                                        ce.printStackTrace();
                                    }
                                }
                            }

                            for (int i = 0; i < toolsIcons.length; i++) {
                                ShortcutInfo shortcutInfo = new ShortcutInfo();
                                shortcutInfo.title = toolsName[i];
                                shortcutInfo.intent = AppUtils.createIntent(launcher.getPackageName(), toolsIntent[i]);
                                shortcutInfo.id = -1L;
                                Drawable drawable = getResources().getDrawable(toolsIcons[i]);
                                Bitmap icon = IconUtils.drawableToIconBitmap(drawable, getContext());
                                shortcutInfo.setIcon(icon);
                                fi.addItem(shortcutInfo);
                            }
                        } else {
                            launcher.showOutOfSpaceMessage();
                        }
                    }
                }
            } else {
                // Ordinary apps become a desktop shortcut on the first free 1x1 cell of the screen
                // being scrolled to, or the current screen; a negative screen id does nothing.
                Intent intent = clickedInfo.intent;
                Workspace workspace = launcher.getWorkspace();
                int currentWorkspaceScreen = workspace.getNextScreen();
                if (currentWorkspaceScreen == -1)
                    currentWorkspaceScreen = workspace.getCurrentScreen();
                CellLayout cellLayout = (CellLayout) workspace.getChildAt(currentWorkspaceScreen);
                long container = workspace.getScreenIdForLayout(cellLayout);
                if (container >= 0) {
                    int spanXY[] = new int[2];
                    if (cellLayout.findCellForSpan(spanXY, 1, 1)) {
                        launcher.addAppShortcut(intent, ItemInfo.CONTAINER_DESKTOP, container, spanXY[0], spanXY[1]);
                    } else {
                        launcher.showOutOfSpaceMessage();
                    }
                }
            }
        } else if (v instanceof PagedViewWidget) {
            // Widget-page and wallpaper-page cells both reach here; any exception inside either
            // branch is caught and dropped, and the bounce below still runs.
            Object obj = v.getTag();
            if (obj instanceof PendingAddCustomWidgetInfo) {
                try {
                    PendingAddCustomWidgetInfo widgetInfo = (PendingAddCustomWidgetInfo) obj;
                    LauncherAppWidgetInfo info = widgetInfo.widgetInfo;

                    // Negative viewIds are placeholders: -1000 and -1001 add the two search
                    // widgets, -1002 goes to the workspace placeholder handler, -1003 and -1004
                    // open the two widget packages in the store.
                    if (info.viewId == -1000) {
                        launcher.addSearchWidget();
                    } else if (info.viewId == -1001) {
                        launcher.addAppSearchWidget();
                    } else if (info.viewId == -1002) {
                        WorkspaceUtils.onPlaceholderClick(launcher, launcher.getWorkspace());
                    } else if (info.viewId == -1003) {
                        AppUtils.openInMarket(launcher, "com.kk.superwidget");
                    } else if (info.viewId == -1004) {
                        AppUtils.openInMarket(launcher, "com.kk.widget");
                    } else if (info.viewId == 8087) {
                        // Widgets with a setup activity keep the pressed tag and start that
                        // activity only if the span fits on the target screen; 8087, 8091 and 8090
                        // pass their full span as the minimum, while 8088 passes its own minimum
                        // span.
                        pendingWidgetTag = widgetInfo;
                        if (canPlaceWidget(pendingWidgetTag.spanX, pendingWidgetTag.spanY, pendingWidgetTag.spanX, pendingWidgetTag.spanY)) {
                            // A fresh id from the widget id generator is handed to the setup
                            // activity.
                            int widgetId = (int) LauncherAppState.getWidgetIdGenerator().nextId();
                            SelectRahmenActivity.start(launcher, widgetId, false);
                        }
                    } else if (info.viewId == 8088) {
                        pendingWidgetTag = widgetInfo;
                        if (canPlaceWidget(pendingWidgetTag.spanX, pendingWidgetTag.spanY, pendingWidgetTag.minSpanX, pendingWidgetTag.minSpanY)) {
                            int widgetId = (int) LauncherAppState.getWidgetIdGenerator().nextId();
                            ContactsSelectActivity.start(launcher, widgetId, false, false);
                        }
                    } else if (info.viewId == 8089) {
                        // 8089 and 8092 are placed at once with no setup; after a successful 8092
                        // placement a broadcast asks the boost widgets to refresh.
                        if (placeItem(((PendingAddCustomWidgetInfo) obj).widgetInfo, (PendingAddCustomWidgetInfo) obj, null)) {
                        }
                    } else if (info.viewId == 8091) {
                        pendingWidgetTag = widgetInfo;
                        if (canPlaceWidget(pendingWidgetTag.spanX, pendingWidgetTag.spanY, pendingWidgetTag.spanX, pendingWidgetTag.spanY)) {
                            int widgetId = (int) LauncherAppState.getWidgetIdGenerator().nextId();
                            FreeStyleSelectStyleActivity.start(launcher, widgetId, false);
                        }
                    } else if (info.viewId == 8090) {
                        pendingWidgetTag = widgetInfo;
                        if (canPlaceWidget(pendingWidgetTag.spanX, pendingWidgetTag.spanY, pendingWidgetTag.spanX, pendingWidgetTag.spanY)) {
                            ClockSettingActivity.start(launcher, 101, false);
                        }
                    } else if (info.viewId == 8092) {
                        if (placeItem(((PendingAddCustomWidgetInfo) obj).widgetInfo, (PendingAddCustomWidgetInfo) obj, null)) {
                            launcher.sendBroadcast(new Intent("com.cydarel.ACTION_LO_BOOST_CLEAR_UPDATA"));
                        }
                    } else {
                        // Any other custom widget is placed at once without checking its result.
                        placeItem(info, obj, null);
                    }
                } catch (Exception ex) {

                }
            } else if (obj instanceof WallpaperItem) {
                try {
                    WallpaperItem wallpaper = (WallpaperItem) obj;
                    // Wallpaper types: 48 opens the launcher's wallpaper picker, 49 a system
                    // chooser for SET_WALLPAPER, 50 a color picker seeded with the saved color, 51
                    // to 53 open the wallpaper package in the store when it is not installed, and
                    // 54 sets the transparent live wallpaper; other types do nothing.
                    switch (wallpaper.type) {
                        case 48:
                            launcher.showWallpaperPicker();
                            break;
                        case 49:
                            final Intent pickWallpaper = new Intent("android.intent.action.SET_WALLPAPER");
                            launcher.startActivity(Intent.createChooser(pickWallpaper, launcher.getString(R.string.chooser_wallpaper)));
                            break;
                        case 50:
                            int color = SettingsPrefs.getWallpaperColor(launcher);
                            // The picker gets the saved color, a hex field and an alpha slider;
                            // the chosen color goes to the listener.
                            com.android.colorpicker.ColorPickerDialog colorPickerDialog = new com.android.colorpicker.ColorPickerDialog(launcher, color, true, 16777215);
                            colorPickerDialog.showHexField();
                            colorPickerDialog.showAlphaSlider();
                            colorPickerDialog.setOnColorSelectedListener(
                                    new WallpaperColorListener(this));
                            colorPickerDialog.show();
                            break;
                        case 51:
                        case 52:
                        case 53:
                            if (!AppUtils.isInstalled(launcher, "com.kk.wallpaper")) {
                                AppUtils.openInMarket(launcher, "com.kk.wallpaper");
                            }
                            if (wallpaper.type != 51 && wallpaper.type != 52 && wallpaper.type == 53) {
                            }
                            break;
                        case 54:
                            AppUtils.setLiveWallpaper(launcher, TransparentWpaperService.class);
                            break;
                    }
                } catch (Exception e) {

                }
            }
            // The cell image bounces: it moves by a dimension offset over 125 ms and returns to 0
            // over 100 ms, with an accelerating interpolator.
            float offset = getResources().getDimensionPixelSize(2131427501);
            final ImageView iv = (ImageView) v.findViewById(R.id.image);
            AnimatorSet bounce = AnimatorUtils.createAnimatorSet();
            ValueAnimator tyUp =
                    AnimatorUtils.ofFloat(iv, "translationY", offset);
            tyUp.setDuration(125);
            ValueAnimator tyDown =
                    AnimatorUtils.ofFloat(iv, "translationY", 0f);
            tyDown.setDuration(100);
            bounce.play(tyUp).before(tyDown);
            bounce.setInterpolator(new AccelerateInterpolator());
            bounce.start();
            // Widgets of the two external packages are not added on a click; a short toast asks
            // for a drag, and any previous toast is cancelled first so they do not stack.
            if (obj instanceof PendingAddWidgetInfo) {
                PendingAddWidgetInfo widgetInfo = (PendingAddWidgetInfo) obj;
                if (TextUtils.equals(widgetInfo.componentName.getPackageName(), "com.kk.superwidget") || TextUtils.equals(widgetInfo.componentName.getPackageName(), "com.kk.widget") ) {
                    if (currentToast != null) {
                        currentToast.cancel();
                    }
                    currentToast = Toast.makeText(launcher, R.string.toast_drag_widget, Toast.LENGTH_SHORT);
                    currentToast.show();
                } else {
                    // Any other provider's widget goes on the current page.
                    launcher.addItemToCurrentPage(widgetInfo);
                }
            } else if (obj instanceof PendingAddShortcutInfo) {
                // A shortcut activity makes its shortcut for the current page.
                launcher.addItemToCurrentPage((PendingAddShortcutInfo) obj);
            }
        }
    }

    /**
     * Static entry point that lets helper classes place a custom widget through this view's
     * private placement logic.
     */
    static boolean requestPlaceItem(EditModePagedView view, LauncherAppWidgetInfo widgetInfo, Object pendingInfo, int[] position) {
        return view.placeItem(widgetInfo, pendingInfo, position);
    }

    /**
     * Places a custom widget at its own span on the screen being scrolled to, or on the current
     * screen; a negative screen id returns false and adds nothing, and the result is whatever
     * addCustomWidget returns.
     */
    private boolean placeItem(LauncherAppWidgetInfo widgetInfo, Object pendingInfo, int position[]) {
        int minSpanX = widgetInfo.spanX;
        int minSpanY = widgetInfo.spanY;
        int[] size = new int[2];
        size[0] = minSpanX;
        size[1] = minSpanY;
        Workspace workspace = launcher.getWorkspace();
        int currentWorkspaceScreen = workspace.getNextScreen();
        if (currentWorkspaceScreen == -1)
            currentWorkspaceScreen = workspace.getCurrentScreen();
        CellLayout cellLayout = (CellLayout) workspace.getChildAt(currentWorkspaceScreen);
        long screenId = workspace.getScreenIdForLayout(cellLayout);
        if (screenId < 0) {
            return false;
        }
        // With no position given, the cell is passed as -1, -1.
        int[] cell = position == null ? new int[]{-1, -1} : position;
        boolean placed = launcher.addCustomWidget((PendingAddCustomWidgetInfo) pendingInfo, ItemInfo.CONTAINER_DESKTOP, screenId, cell, size);

        String widgetName = null;
        switch (widgetInfo.viewId) {
            case 8080:
                widgetName = "LOCleaner";
                break;
            case 8081:
                widgetName = "LOSearch";
                break;
            case 8082:
                widgetName = "LOPicks";
                break;
            case 8083:
                widgetName = "LOWeather";
                break;
            case 8087:
                widgetName = "LOFrame";
                break;
            case 8088:
            case 8089:
                widgetName = "LOSwitch";
                break;
            case 8090:
                widgetName = "LOAnalogClock";
                break;
            case 8091:
                widgetName = "LOFreeStyle";
                break;
            case 8092:
                widgetName = "LOBoost";
                break;
            case 8093:
                widgetName = "LODigitalClock";
                break;
            case 8095:
                widgetName = "N Search";
                break;
            default:
                break;
        }
        if (widgetName != null) {
            String eventName = "Widget_" + widgetName;
        }

        return placed;
    }

    /**
     * Shows the premium-only notice with a single okay button; used when the super folder is
     * opened without the premium key.
     */
    public static void showPremiumDialog(final Context context) {
        (new MaterialDialog.Builder(context))
                .theme(Theme.LIGHT)
                .title(R.string.string_setting)
                .content(R.string.string_only_for_premium_users)
                .negativeText(null)
                .positiveText(R.string.string_dialog_button_okay)
                .callback(new PremiumNoticeCallback()).show();
    }

    @Override
    public final void onDropCompleted(View view, DragObject dragObject, boolean success, boolean onWorkspace) {

        // Spring-loaded mode is left right away unless the drop succeeded on the workspace or on
        // the delete target.
        if (!success || (view != launcher.getWorkspace() && !(view instanceof DeleteDropTarget))) {
            launcher.scheduleSpringLoadedExit(false, false);
        }

        launcher.unlockScreenOrientation(false, false);

        // On a failed drop onto the workspace, the layout at the child index given by the screen
        // count is checked; when no cell fits the item's spans there, the out-of-space message
        // shows.
        if (!success) {
            boolean deletePendingAppWidgets = false;
            if ((view instanceof Workspace)) {
                int currentScreen = launcher.getScreenCount();
                CellLayout targetLayout = (CellLayout) ((Workspace) view).getChildAt(currentScreen);
                ItemInfo info = (ItemInfo) dragObject.dragInfo;
                if (targetLayout != null) {
                    // Spans are recomputed for the dragged info before the vacancy check.
                    CellLayout.calculateSpans(info);
                    boolean findNearestVacantArea = !targetLayout.findCellForSpan(null, info.spanX, info.spanY);
                    deletePendingAppWidgets = findNearestVacantArea;
                }
            }
            if (deletePendingAppWidgets) {
                launcher.showOutOfSpaceMessage();
            }

            // A failed drop does not wait for an animation before cleaning up the drag view.
            dragObject.deferDragViewCleanupPostAnimation = false;
        }

        // After a drop that placed the widget, only the fields are reset: the widget id and host
        // view now belong to the desktop.
        clearWidgetState(success);
        // Reset last, so cleanUpShortPress can act again on the next press.
        dragInProgress = false;
    }

    @Override
    protected final void updateTaskPriorities(int currentPage, int previousPage, int minPageToUpdate) {
        super.updateTaskPriorities(currentPage, previousPage, minPageToUpdate);
        // Tasks ahead of the current page in the scroll direction get the priority of their page,
        // all others the lowest; scrolling from page 2 to 3, a task on page 1 drops to lowest
        // while one on page 4 keeps its priority. The direction comes from the nextPage and
        // currentPage fields.
        Iterator iterator = activePageTasks.iterator();
        do {
            if (!iterator.hasNext())
                return;
            PreviewLoadTask task = (PreviewLoadTask) iterator.next();
            int taskPage = task.page;
            if ((nextPage > this.currentPage && taskPage >= this.currentPage) || (nextPage < this.currentPage && taskPage <= this.currentPage))
                task.setThreadPriority(priorityForPage(taskPage));
            else
                task.setThreadPriority(android.os.Process.THREAD_PRIORITY_LOWEST);
        } while (true);
    }

    /**
     * Sets the same visibility on each direct child of the group.
     */
    private static void setChildrenVisibility(ViewGroup vg, int visibility) {
        int pageCount = vg.getChildCount();
        for (int i = 0; i < pageCount; i++) {
            View child = vg.getChildAt(i);
            child.setVisibility(visibility);
        }
    }

    /**
     * Fills one app page with icons for its slice of appItems; page 1 with 12 cells per page
     * covers indices 12 to 23, or fewer at the end of the list.
     */
    private void bindAppPage(int page) {
        boolean isRtl = isLayoutRtl();
        int cellsPerPage = cellCountY * cellCountX;
        int startIndex = page * cellsPerPage;
        int endIndex = Math.min(startIndex + cellsPerPage, appItems.size());
        if (page > 0)
            endIndex = Math.min(startIndex + cellsPerPage, appItems.size());

        BaseCellLayout layout = (BaseCellLayout) getPageView(page);
        // Old icons are removed first, so binding a page twice does not stack views.
        layout.clearViews();

        Resources res = launcher.getResources();
        for (int i = startIndex; i < endIndex; i++) {
            AppInfo appInfo = null;
            try {
                // A failed lookup leaves the entry null and its cell empty.
                appInfo = (AppInfo) appItems.get(i);
            } catch (Exception ce) {

            }
            if (appInfo != null) {
                // Display mode 1 is set on each entry before its icon view is made from it.
                appInfo.displayMode = 1;

                PagedViewIcon icon = (PagedViewIcon) inflater.inflate(R.layout.app_market_icon, layout, false);
                icon.applyFromAppInfo(appInfo, this);
                icon.setOnClickListener(this);
                // As on the widget page, a long press or a move up drags the app to the desktop.
                icon.setOnLongClickListener(this);
                icon.setOnTouchListener(this);
                icon.setOnKeyListener(this);
                icon.setTextColor(res.getColor(android.R.color.white));
                // The cell follows the index within the page: index 17 on page 1 is the 6th item,
                // so x = 5 % 4 = 1 and y = 5 / 4 = 1; in right-to-left layouts x is mirrored to 4
                // - 1 - 1 = 2.
                int cellIndexX = (i - startIndex) % cellCountX;
                int cellIndexY = (i - startIndex) / cellCountX;
                if (isRtl)
                    cellIndexX = cellCountX - cellIndexX - 1;

                layout.addViewToCellLayout(icon, -1, i, new CellLayout.LayoutParams(cellIndexX, cellIndexY, 1, 1), false);

            }
        }
        // Layer types are recomputed now that the page has new content.
        applyLayerTypes();
    }

    /**
     * The result is the page's distance from the target page less the distance held in
     * closestPendingTaskPage, floored at 0; with no active tasks it stays at Integer.MAX_VALUE, so
     * the result is always 0. The loop leaves in it the distance of the last task in the list.
     */
    private int distanceToPage(int page) {
        int targetPage = currentPage;
        if (nextPage >= 0)
            targetPage = nextPage;
        int closestPendingTaskPage = Integer.MAX_VALUE;
        PreviewLoadTask task;
        for (Iterator iterator = activePageTasks.iterator(); iterator.hasNext(); closestPendingTaskPage = Math.abs(task.page - targetPage))
            task = (PreviewLoadTask) iterator.next();

        int pageDistance = Math.abs(page - targetPage);
        return pageDistance - Math.min(pageDistance, closestPendingTaskPage);
    }

    /**
     * A distance of 0 gives priority 1; any other distance gives the lowest thread priority.
     */
    final int priorityForPage(int page) {
        int distance = distanceToPage(page);
        if (distance > 0) {
            if (distance > 1)
                return android.os.Process.THREAD_PRIORITY_LOWEST;
            else
                return android.os.Process.THREAD_PRIORITY_LOWEST;
        } else {
            return 1;
        }
    }

    /**
     * Before a new load, tasks for pages within the visible window keep running with a refreshed
     * priority and all others are cancelled and dropped.
     */
    static void prepareLoadWidgetPreviewsTask(EditModePagedView view, int page, ArrayList widgets, int cellWidth, int cellHeight) {
        Iterator iterator = view.activePageTasks.iterator();
        while (iterator.hasNext()) {
            PreviewLoadTask task = (PreviewLoadTask) iterator.next();
            int taskPage = task.page;
            if (taskPage >= view.getFirstVisiblePage(view.currentPage) && taskPage <= view.getLastVisiblePage(view.currentPage)) {
                task.setThreadPriority(view.priorityForPage(taskPage));
                continue;
            }
            task.cancel(false);
            iterator.remove();
        }
        // The new load is delayed by 200 ms per page of distance, for example 400 ms at distance
        // 2; the callbacks carry that delay and the sync step for the view.
        int sleepMs = Math.max(0, view.distanceToPage(page) * 200);
        PageLoadData data = new PageLoadData(page, widgets, cellWidth, cellHeight, new LoadPreviewsCallback(view, sleepMs), new SyncPreviewsCallback(view), view.widgetPreviewLoader);
        PreviewLoadTask task = new PreviewLoadTask(page, PageDataType.LoadWidgetPreviewData);
        task.setThreadPriority(view.priorityForPage(page));
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new PageLoadData[]{data});
        // Registered so later cancels and priority updates see it.
        view.activePageTasks.add(task);
    }

    /**
     * Measures a page at most at the content size, with its minimum width set to the full content
     * width.
     */
    private void measurePage(View v) {
        int childWidthSpec = android.view.View.MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.AT_MOST);
        int childHeightSpec = android.view.View.MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.AT_MOST);
        v.setMinimumWidth(contentWidth);
        v.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * Fills one wallpaper page from its slice of wallpaperItems, 3 per page with the defaults.
     */
    private void bindWallpaperPage(int pageIndex) {
        int cellsPerPage = wallpaperColumnCount * wallpaperRowCount;
        ArrayList currentPageItems = new ArrayList();
        // Cell size is the content size less page padding and gaps, shared out: a 1000 pixel width
        // with no padding gives (1000 - 2 * 5) / 3 = 330 pixels per cell, and one row takes the
        // whole height.
        int wallpaperCellWidth = (contentWidth - pageLayoutPaddingLeft - pageLayoutPaddingRight - (wallpaperColumnCount - 1) * cellGap) / wallpaperColumnCount;
        int wallpaperCellHeight = (contentHeight - pageLayoutPaddingTop - pageLayoutPaddingBottom - (wallpaperRowCount - 1) * cellGap) / wallpaperRowCount;
        int startIndex = pageIndex * cellsPerPage;
        int endIndex = Math.min(startIndex + cellsPerPage, wallpaperItems.size());
        for (int i = startIndex; i < endIndex; i++) {
            currentPageItems.add(wallpaperItems.get(i));
        }
        PagedViewGridLayout wallpaperPage = (PagedViewGridLayout) getPageView(pageIndex);
        // The grid's column count is set from the page's own cell count before children are added.
        wallpaperPage.setColumnCount(wallpaperPage.getCellCountX());
        for (int i = 0; i < currentPageItems.size(); i++) {
            Object item = currentPageItems.get(i);
            PagedViewWidget widget = (PagedViewWidget) inflater.inflate(R.layout.edit_page_wallpaper_view_widget, wallpaperPage, false);
            // Items that are not WallpaperItem still get a cell but no preview, title or tag.
            if (item instanceof WallpaperItem) {
                WallpaperItem wallpaper = (WallpaperItem) item;

                widget.applyPreview(new FastBitmapDrawable(BitmapFactory.decodeResource(getResources(), wallpaper.previewResId)), false);
                TextView titleTextView = (TextView) widget.findViewById(R.id.title);
                if (titleTextView != null) {
                    titleTextView.setText(wallpaper.title);
                }
                widget.setTag(item);
            }

            widget.setOnClickListener(this);
            widget.setOnKeyListener(this);

            // Cells fill row by row; only cells after the first column or row get the gap as a
            // leading margin.
            int column = i % wallpaperColumnCount;
            int row = i / wallpaperColumnCount;
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams(GridLayout.spec(row, GridLayout.TOP), GridLayout.spec(column, GridLayout.TOP));
            lp.width = wallpaperCellWidth;
            lp.height = wallpaperCellHeight;
            lp.setGravity(Gravity.TOP | Gravity.START);
            if (column > 0)
                lp.leftMargin = cellGap;
            if (row > 0)
                lp.topMargin = cellGap;

            wallpaperPage.addView(widget, lp);
        }
    }

    /**
     * Runs on the worker thread: makes one preview per item into generatedImages, so image i
     * belongs to item i; a cancel is seen before each item and leaves the list partly filled.
     */
    static void loadWidgetPreviewsInBackground(EditModePagedView view, PreviewLoadTask task, PageLoadData data) {
        if (task != null) {
            // Thread priority is picked up again before each preview, since updateTaskPriorities
            // may change it while the task runs.
            task.syncThreadPriority();
        }
        ArrayList items = data.items;
        ArrayList images = data.generatedImages;
        int count = items.size();
        for (int i = 0; i < count; i++) {
            if (task != null) {
                if (task.isCancelled()) {
                    return;
                }
                task.syncThreadPriority();
            }
            images.add(view.widgetPreviewLoader.getPreview(items.get(i)));
        }
    }

    /**
     * Applies loaded previews to a widget page's cells by index, child i getting image i; while
     * pendingSync is set the data is queued instead of applied.
     */
    static void onSyncWidgetPageItems(EditModePagedView view, PageLoadData data) {
        Log.e("Test", "onSyncWidgetPageItems2104");
        if (view.pendingSync) {
            view.pendingSyncTasks.add(data);
        } else {
            try {
                View pageView = view.getPageView(data.page);
                if (pageView instanceof PagedViewGridLayout) {
                    PagedViewGridLayout layout = (PagedViewGridLayout) pageView;
                    int count = data.items.size();
                    for (int i = 0; i < count; i++) {
                        // Relies on bindPage having added the page's widgets in item order;
                        // missing children are skipped.
                        PagedViewWidget widget = (PagedViewWidget) layout.getChildAt(i);
                        if (widget != null) {
                            Bitmap preview = (Bitmap) data.generatedImages.get(i);
                            widget.applyPreview(new FastBitmapDrawable(preview), false);
                        }
                    }
                    // After new previews are drawn, layer types and the priorities of the other
                    // tasks are refreshed.
                    view.applyLayerTypes();
                    for (PreviewLoadTask task : (ArrayList<PreviewLoadTask>) view.activePageTasks) {
                        task.setThreadPriority(view.priorityForPage(task.page));
                    }
                }
            } finally {
                // The page data is cleaned up even when applying fails.
                data.cleanup(false);
            }
        }
    }

    /**
     * Rebuilds every page view for the current content type; animations are off meanwhile, and any
     * unknown type throws.
     */
    @Override
    public final void syncPages() {
        disablePagedViewAnimations();
        removeAllViews();

        // Old pages are gone, so their loads are cancelled and their page indexes marked dirty.
        cancelPendingLoads();
        Context context = getContext();
        if (contentType == EditModeContentType.APP) {
            for (int i = 0; i < appPageCount; i++) {
                // App pages are sized to the grid and measured with their children hidden, then
                // shown again before being added.
                BaseCellLayout layout = new BaseCellLayout(launcher, this, null);
                layout.setGridSize(cellCountX, cellCountY);
                setChildrenVisibility(layout, View.GONE);
                int childWidthSpec = android.view.View.MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.AT_MOST);
                int childHeightSpec = android.view.View.MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.AT_MOST);
                layout.setMinimumWidth(contentWidth);
                layout.measure(childWidthSpec, childHeightSpec);
                setChildrenVisibility(layout, View.VISIBLE);
                addView(layout, new PagedViewLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            String message = "syncPages 2  ContentType.Applications add view count=" + appPageCount;
        } else if (contentType == EditModeContentType.WIDGET) {
            for (int i = 0; i < widgetPageCount; i++) {
                PagedViewGridLayout gridPage = new PagedViewGridLayout(context, widgetColumnCount, widgetRowCount);
                int indicatorMarginTop = getResources().getDimensionPixelSize(R.dimen.edit_page_indicator_margin_top);
                // Widget pages are padded by the indicator margin at the top and half of it at the
                // bottom, which bindPage takes into account when it computes the cell height.
                gridPage.setPadding(0, indicatorMarginTop, 0, indicatorMarginTop / 2);
                measurePage(gridPage);
                addView(gridPage, new PagedViewLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        } else if (contentType == EditModeContentType.WALLPAPER) {
            for (int i = 0; i < wallpaperPageCount; i++) {
                PagedViewGridLayout wallpaperPage = new PagedViewGridLayout(context, wallpaperColumnCount, wallpaperRowCount);
                measurePage(wallpaperPage);
                addView(wallpaperPage, new PagedViewLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }

        } else if (contentType == EditModeContentType.SETTING) {
            for (int i = 0; i < settingPageCount; i++) {
                EditModeSettingLayoutView  settingView = (EditModeSettingLayoutView)((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.edit_page_setting_view, null);
                // In compact edit mode the indicator container loses its padding.
                if (Launcher.compactEditMode) {
                    LinearLayout indicatorsContainer = (LinearLayout) settingView.findViewById(R.id.indicators_container);
                    indicatorsContainer.setPadding(0, 0, 0, 0);
                }
                LinearLayout themePicButton = (LinearLayout) settingView.findViewById(R.id.setting_theme_pic);
                LinearLayout folderBgButton = (LinearLayout) settingView.findViewById(R.id.setting_folder_bg);
                LinearLayout folderGapsButton = (LinearLayout) settingView.findViewById(R.id.setting_folder_gaps);
                LinearLayout hideBarButton = (LinearLayout) settingView.findViewById(R.id.setting_hide_bar);
                LinearLayout drawerButton = (LinearLayout) settingView.findViewById(R.id.setting_drawer);
                LinearLayout lockPatternButton = (LinearLayout) settingView.findViewById(R.id.setting_lock_pattern);
                // The setting buttons send their clicks and touches to the launcher, not to this
                // view.
                themePicButton.setOnClickListener(launcher);
                folderBgButton.setOnClickListener(launcher);
                folderGapsButton.setOnClickListener(launcher);
                hideBarButton.setOnClickListener(launcher);
                drawerButton.setOnClickListener(launcher);
                lockPatternButton.setOnClickListener(launcher);
                themePicButton.setOnTouchListener(launcher);
                folderBgButton.setOnTouchListener(launcher);
                folderGapsButton.setOnTouchListener(launcher);
                hideBarButton.setOnTouchListener(launcher);
                drawerButton.setOnTouchListener(launcher);
                lockPatternButton.setOnTouchListener(launcher);
                launcher.applyCustomTypeface(settingView);
                measurePage(settingView);
                addView(settingView, new PagedViewLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        } else {
            throw new RuntimeException("Invalid ContentType");
        }
        // Animations come back on only after all pages are in place.
        enablePagedViewAnimations();
    }

    /**
     * Binds one page's content for the current type; settings pages need none, since syncPages
     * builds them complete, and any type other than widget, app or settings is bound as a
     * wallpaper page.
     */
    @Override
    public final void bindPage(final int page, boolean immediate) {
        if(contentType == EditModeContentType.WIDGET) {
            int cellsPerPage = widgetColumnCount * widgetRowCount;
            ArrayList currentPageItems = new ArrayList();
            // Cell width is the content width less padding and gaps over the column count, for
            // example (1000 - 16) / 2 = 492 with no padding and a 16 pixel gap.
            int cellWidth = (contentWidth - pageLayoutPaddingLeft - pageLayoutPaddingRight - (widgetColumnCount - 1) * widgetHorizontalGap) / widgetColumnCount;
            int pageIndicatorHeight = getResources().getDimensionPixelSize(R.dimen.edit_page_indicator_margin_top);
            // The height loses 1.5 indicator margins first, matching the top and bottom padding
            // set in syncPages; with 1200 pixels, a 40 pixel margin, no padding and a 16 pixel
            // gap, (1200 - 60 - 16) / 2 = 562.
            int cellHeight = (int)(contentHeight - 1.5f * pageIndicatorHeight);
            cellHeight = (cellHeight - pageLayoutPaddingTop - pageLayoutPaddingBottom - (widgetRowCount - 1) * widgetVerticalGap) / widgetRowCount;
            int startIndex = page * cellsPerPage;

            int endIndex = Math.min(startIndex + cellsPerPage, widgetItems.size());
            for (int i = startIndex; i < endIndex; i++) {
                currentPageItems.add(widgetItems.get(i));
            }
            View pageView = getPageView(page);

            // A page not yet created as a grid is skipped here.
            if (pageView instanceof PagedViewGridLayout) {
                PagedViewGridLayout gridPage = (PagedViewGridLayout) pageView;
                gridPage.setColumnCount(gridPage.getCellCountX());
                for (int i = 0; i < currentPageItems.size(); i++) {
                    Object item = currentPageItems.get(i);

                    PagedViewWidget widget = (PagedViewWidget) inflater.inflate(R.layout.edit_page_view_widget, gridPage, false);

                    // Placeholder widgets only react to clicks, they cannot be dragged.
                    boolean systemWidget = false;

                    ((ImageView) widget.findViewById(R.id.image)).setBackgroundResource(R.drawable.c10);
                    // Provider widgets get a pending widget info with spans and minimum spans from
                    // the launcher, and this view as callback, so a short press can bind them
                    // before a drag.
                    if (item instanceof AppWidgetProviderInfo) {

                        AppWidgetProviderInfo providerInfo = (AppWidgetProviderInfo) item;

                        PendingAddItemInfo pendingInfo = new PendingAddWidgetInfo(providerInfo);

                        int spans[] = Launcher.getSpanForWidget(launcher, providerInfo);
                        pendingInfo.spanX = spans[0];
                        pendingInfo.spanY = spans[1];
                        int minSpans[] = Launcher.getMinSpanForWidget(launcher, providerInfo);
                        pendingInfo.minSpanX = minSpans[0];
                        pendingInfo.minSpanY = minSpans[1];
                        widget.bindWidget(providerInfo, spans, iconCache);
                        widget.setTag(pendingInfo);
                        widget.setCallback(this);
                    } else if (item instanceof ResolveInfo) {
                        ResolveInfo resolveInfo = (ResolveInfo) item;
                        PendingAddItemInfo shortcutItem = new PendingAddShortcutInfo(resolveInfo.activityInfo);
                        shortcutItem.itemType = ItemInfo.ITEM_TYPE_SHORTCUT;
                        shortcutItem.componentName = new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                        widget.bindAppInfo(packageManager, resolveInfo, iconCache);
                        widget.setTag(shortcutItem);
                    } else if (item instanceof LauncherAppWidgetInfo) {

                        // Custom widgets copy their spans and minimum spans into a pending custom
                        // widget info.
                        LauncherAppWidgetInfo appWidgetInfo = (LauncherAppWidgetInfo) item;

                        PendingAddItemInfo pendingInfo = new PendingAddCustomWidgetInfo(appWidgetInfo);
                        pendingInfo.itemType = ItemInfo.ITEM_TYPE_CUSTOM_WIDGET;
                        pendingInfo.spanX = appWidgetInfo.spanX;
                        pendingInfo.spanY = appWidgetInfo.spanY;
                        pendingInfo.minSpanX = appWidgetInfo.minSpanX;
                        pendingInfo.minSpanY = appWidgetInfo.minSpanY;

                        widget.bindItemInfo(appWidgetInfo, iconCache);
                        widget.setTag(pendingInfo);

                        // The five placeholder ids get no callback and, below, no long-click or
                        // touch listeners, so they can only be clicked.
                        if (appWidgetInfo.viewId == -1000
                                || appWidgetInfo.viewId == -1001
                                || appWidgetInfo.viewId == -1002
                                || appWidgetInfo.viewId == -1003
                                || appWidgetInfo.viewId == -1004) {
                            systemWidget = true;
                        } else {
                            widget.setCallback(this);
                        }

                    }
                    widget.setOnClickListener(this);

                    if (!systemWidget) {
                        widget.setOnLongClickListener(this);
                        widget.setOnTouchListener(this);
                    }

                    widget.setOnKeyListener(this);

                    // The column is shifted by one: with 2 columns, item 0 goes to column 1 and
                    // item 1 to column 0 of the same row.
                    int column = (i+1) % widgetColumnCount;
                    int row = i / widgetColumnCount;
                    GridLayout.LayoutParams lp = new GridLayout.LayoutParams(GridLayout.spec(row, GridLayout.TOP), GridLayout.spec(column, GridLayout.TOP));

                    lp.width = cellWidth;
                    lp.height = cellHeight;

                    lp.setGravity(Gravity.CENTER);

                    // Cells past the first column get the gap as a right margin; first-column
                    // cells get 1.1 times the gap on the left.
                    if (column > 0) {
                        lp.rightMargin = widgetHorizontalGap;
                    } else {
                        lp.leftMargin = (int)(widgetHorizontalGap * 1.1f);
                    }
                    if (row > 0)
                        lp.topMargin = widgetVerticalGap;

                    gridPage.addView(widget, lp);
                }
                // Preview loading for this page is handed to a layout listener that holds the cell
                // size, the page, its item list and the immediate flag.
                gridPage.setOnLayoutListener(new PageLoadTask(this, cellWidth, cellHeight, gridPage, immediate, page, currentPageItems));
            }
        } else if (contentType == EditModeContentType.APP) {
            bindAppPage(page);
        } else if (contentType != EditModeContentType.SETTING) {
            bindWallpaperPage(page);
        }
        // The page indicator is hidden when it holds fewer than two children.
        if (getPageIndicator() != null) {
            if (getPageIndicator().getChildCount() < 2) {
                getPageIndicator().setVisibility(View.GONE);
            } else {
                getPageIndicator().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Converts a page number to its view through the reversed child index.
     */
    @Override
    public final View getPageView(int page) {
        return getChildAt(getChildIndexForPage(page));
    }

    // Pages are kept in reverse child order.
    @Override
    protected final int getChildIndexForPage(int page) {
        // With 3 children, page 0 is child 2 and page 2 is child 0.
        return getChildCount() - page - 1;
    }

    @Override
    protected final void onPageScrollStart(int page) {
    }

    /**
     * Gives hardware layers only to the visible pages plus one neighbour and removes them
     * elsewhere; below API 16 it does nothing.
     */
    final void applyLayerTypes() {
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return;
        }
        int childCount = getChildCount();
        int visiblePages[] = tempVisiblePagesRange;
        getVisiblePages(visiblePages);
        int leftScreen = visiblePages[0];
        int rightScreen = visiblePages[1];
        int lowerScreenAboveLeft = -1;
        // With a single visible page, the next page is added to the range if one exists, otherwise
        // the previous one; with 5 pages and only page 2 visible, pages 2 and 3 get layers.
        if (leftScreen == rightScreen) {
            if (rightScreen < childCount - 1) {
                lowerScreenAboveLeft = rightScreen + 1;
                rightScreen = lowerScreenAboveLeft;
            } else if (leftScreen > 0) {
                lowerScreenAboveLeft = leftScreen - 1;
                leftScreen = lowerScreenAboveLeft;
            }
        } else {
            lowerScreenAboveLeft = leftScreen + 1;
        }
        // Layers are removed first and added in a second pass, so pages outside the range lose
        // theirs before the visible ones gain theirs.
        for (int screen = 0; screen < childCount; screen++) {
            View page = getPageView(screen);
            if (leftScreen > screen || screen > rightScreen || (screen != lowerScreenAboveLeft && !shouldDrawChild(page)))
                page.setLayerType(LAYER_TYPE_NONE, null);
        }
        for (int screen = 0; screen < childCount; screen++) {
            View page = getPageView(screen);
            if (leftScreen <= screen && screen <= rightScreen && (screen == lowerScreenAboveLeft || shouldDrawChild(page)) && page.getLayerType() != LAYER_TYPE_HARDWARE) {
                page.setLayerType(LAYER_TYPE_HARDWARE, null);
            }
        }
    }

    /**
     * Scroll progress goes straight to the pager's progress handling.
     */
    @Override
    protected final void onScrollProgress(float progress) {
        applyScrollProgress(progress);
    }

    /**
     * Width available to pages after padding, as set during measuring.
     */
    public final int getContentWidth() {
        return contentWidth;
    }

    @Override
    protected final void updateHardwareLayers() {
        super.updateHardwareLayers();
        // Without hardware acceleration layer types are recomputed; otherwise caches are enabled
        // between the current and the target page, or on both sides of the current page when no
        // scroll is under way.
        if (! isHardwareAccelerated())
            setLayerTypes(true);
        else if (nextPage != -1)
            enableCacheForRange(currentPage, nextPage);
        else
            enableCacheForRange(currentPage - 1, currentPage + 1);
    }

    /**
     * Enables child drawing caches for children from the lower to the higher index, clamped to
     * existing children; a range of 5 to 3 with 4 children covers 3 only.
     */
    private void enableCacheForRange(int pageA, int pageB) {
        int startPage;
        int endPage;

        if (pageA > pageB) {
            startPage = pageB;
            endPage = pageA;
        } else {
            startPage = pageA;
            endPage = pageB;
        }

        int pageCount = getChildCount();
        // Indexes here are child indexes, which run opposite to page numbers.
        startPage = Math.max(startPage, 0);
        endPage = Math.min(endPage, pageCount - 1);
        for (int i = startPage; i <= endPage; i++) {
            View layout = getChildAt(i);
            if (layout instanceof CellLayout) {
                ((CellLayout) layout).setChildrenDrawnWithCacheEnabled(true);
                ((CellLayout) layout).setChildrenDrawingCacheEnabled(true);
            } else if (layout instanceof PagedViewGridLayout) {
                ((PagedViewGridLayout) layout).setChildrenDrawnWithCacheEnabled(true);
                ((PagedViewGridLayout) layout).setChildrenDrawingCacheEnabled(true);
            }
        }
    }

    /**
     * During a page move, or when asked for all pages, layer types follow the visible range;
     * otherwise cell layouts and grid pages drop their layers from API 16 on and keep them below.
     */
    private void setLayerTypes(boolean disableForAll) {
        if (disableForAll || isPageMoving()) {
            applyLayerTypes();
        } else {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof CellLayout) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                        ((CellLayout) child).setUseHardwareLayers(false);
                    else
                        ((CellLayout) child).setUseHardwareLayers(true);
                } else if (child instanceof PagedViewGridLayout) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                        child.setLayerType(View.LAYER_TYPE_NONE, null);
                    else
                        child.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
            }
        }
    }

    /**
     * Turns caches and layers off after a scroll; with acceleration the layer logic above runs,
     * otherwise the child drawing caches are disabled page by page.
     */
    @Override
    protected final void disableCacheLayers() {
        super.disableCacheLayers();
        if (isHardwareAccelerated()) {
            setLayerTypes(false);
        } else {
            int pageCount = getChildCount();
            for (int i = 0; i < pageCount; i++) {
                View layout = getChildAt(i);
                if (layout instanceof CellLayout) {
                    ((CellLayout) layout).setChildrenDrawnWithCacheEnabled(false);
                    if (!isHardwareAccelerated()) {
                        ((CellLayout) layout).setChildrenDrawingCacheEnabled(false);
                    }
                } else if (layout instanceof PagedViewGridLayout) {
                    ((PagedViewGridLayout) layout).setChildrenDrawnWithCacheEnabled(false);
                    if (!isHardwareAccelerated()) {
                        ((PagedViewGridLayout) layout).setChildrenDrawingCacheEnabled(false);
                    }
                }
            }
        }
        // All pages are drawn on the next frame, and any pending page restore is forgotten.
        forceDrawAllChildrenNextFrame = true;
        pendingPage = -1;
    }

    /**
     * Only one icon stays in the pressed state; the earlier one has its drawable state reset.
     */
    @Override
    public final void iconPressed(PagedViewIcon icon) {
        if (selectedIcon != null) {
            selectedIcon.resetDrawableState();
        }
        selectedIcon = icon;
    }

    /**
     * Keeps a window of at least five pages where possible: with 10 pages, page 5 gives pages 3 to
     * 7, page 0 gives 0 to 4 and page 9 gives 5 to 9.
     */
    @Override
    protected final int getFirstVisiblePage(int page) {
        int pageCount = getChildCount();
        return Math.max(Math.min(page - 2, pageCount - Math.min(pageCount, 5)), 0);
    }

    @Override
    protected final int getLastVisiblePage(int page) {
        int pageCount = getChildCount();
        // The upper end mirrors the lower: page + 2, raised so the window reaches at least five
        // pages, capped at the last page.
        return Math.min(Math.max(page + 2, Math.min(pageCount, 5) - 1), pageCount - 1);
    }

    /**
     * Builds the spoken page description for the current type, using the target page when a scroll
     * is under way; page 0 of 3 reads as 1 and 3 in the format string.
     */
    @Override
    protected final String getCurrentPageDescription() {
        int page;
        int stringId;
        int pageNum;
        if (nextPage != -1)
            page = nextPage;
        else
            page = currentPage;
        if (contentType == EditModeContentType.APP) {
            stringId = R.string.default_scroll_apps_format;
            pageNum = appPageCount;
        } else if (contentType == EditModeContentType.WIDGET) {
            stringId = R.string.default_scroll_widgets_format;
            pageNum = widgetPageCount;
        } else if (contentType == EditModeContentType.WALLPAPER) {
            stringId = R.string.default_scroll_wallpapers_format;
            pageNum = wallpaperPageCount;
        } else if (contentType == EditModeContentType.SETTING) {
            stringId = R.string.default_scroll_settings_format;
            pageNum = settingPageCount;
        } else {
            throw new RuntimeException("Invalid ContentType");
        }
        return String.format(getContext().getString(stringId), new Object[]{Integer.valueOf(page + 1), Integer.valueOf(pageNum)});
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Key handling for tray cells is shared with the other launcher views through
        // KeyEventHandler.
        return KeyEventHandler.handleKeyEvent(view, keyCode, event);
    }

    @Override
    public final void onFlingToDeleteCompleted() {
    }

    /**
     * Unregisters the widget update receiver; any exception, such as when nothing was registered,
     * is caught and dropped.
     */
    public final void unregisterReceivers() {
        try {
            launcher.unregisterReceiver(widgetReceiver);
        } catch (Exception ce) {

        }
    }

    /**
     * A child added to the pager is treated as a new page.
     */
    public void onChildViewAdded(View parent, View child) {
        super.onPageAdded(child);
    }

    /**
     * Checks that the screen being scrolled to, or the current one, exists as a desktop layout and
     * has a free area of the minimum span; when it has none the out-of-space message shows and
     * false is returned.
     */
    private boolean canPlaceWidget(int spanX, int spanY, int minSpanX, int minSpanY) {
        int spans[] = new int[2];
        spans[0] = spanX;
        spans[1] = spanY;

        Workspace workspace = launcher.getWorkspace();
        int currentWorkspaceScreen = workspace.getNextScreen();
        if (currentWorkspaceScreen == -1)
            currentWorkspaceScreen = workspace.getCurrentScreen();
        CellLayout cellLayout = (CellLayout) workspace.getChildAt(currentWorkspaceScreen);
        long screenId = workspace.getScreenIdForLayout(cellLayout);
        if (screenId < 0)
            return false;

        // The layout is fetched again through the launcher by container and screen id; null
        // returns false without a message.
        CellLayout targetLayout = launcher.getCellLayout(ItemInfo.CONTAINER_DESKTOP, screenId);
        if (targetLayout == null) {
            return false;
        }
        if (! targetLayout.findCellForSpan(spans, minSpanX, minSpanY)) {
            launcher.showOutOfSpaceMessage();
            return false;
        }

        return true;
    }
}
