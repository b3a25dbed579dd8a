package com.cydarel.launcher;

import static com.cydarel.launcher.LauncherTestSupport.context;
import static com.cydarel.launcher.LauncherTestSupport.installApp;
import static com.cydarel.launcher.LauncherTestSupport.items;
import static com.cydarel.launcher.LauncherTestSupport.saveItem;
import static com.cydarel.launcher.LauncherTestSupport.settle;
import static com.cydarel.launcher.LauncherTestSupport.startLauncher;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Drives real drags through the launcher's drag layer with synthetic touch events on a fixed
 * 411x731dp xxhdpi screen. It checks both the views that result and the rows LauncherProvider
 * saves. Each test saves its items with saveItem before start(), so the launcher's first load
 * binds them. A drag begins with a long click on an icon and ends with dragTo, which sends a move
 * and an up at one point. The After step settles the loader so that its work is done before the
 * next test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class DragDropTest {
    private Launcher launcher;
    /**
     * The installed components that the assertions compare bound shortcuts against.
     */
    private ComponentName mail;
    private ComponentName maps;

    @After
    public void drainLoader() throws InterruptedException {
        settle();
    }

    private void start() throws InterruptedException {
        launcher = startLauncher();
    }

    private View viewAt(CellLayout layout, int x, int y) {
        // Null for an empty cell; the asserts after a move rely on this.
        return layout.getChildAt(x, y);
    }

    /** The centre of a cell in the drag layer. */
    private int[] cellCenter(CellLayout layout, int x, int y) {
        // The layout's rectangle is taken in drag-layer coordinates, then padding, whole cells and
        // half a cell are added. For example, left 0, padding 20, cellWidth 200 and x 2 give 0 +
        // 20 + 400 + 100 = 520.
        Rect rect = new Rect();
        launcher.getDragLayer().getDescendantRectRelativeToSelf(layout, rect);
        return new int[]{rect.left + layout.getPaddingLeft() + layout.cellWidth * x + layout.cellWidth / 2,
                rect.top + layout.getPaddingTop() + layout.cellHeight * y + layout.cellHeight / 2};
    }

    private int[] viewCenter(View view) {
        Rect rect = new Rect();
        // Used for drop targets outside the cell grid, whose centre is simply the middle of their
        // rectangle in the drag layer.
        launcher.getDragLayer().getDescendantRectRelativeToSelf(view, rect);
        return new int[]{rect.centerX(), rect.centerY()};
    }

    /** Moves the dragged item to the point, rests there, and lets go. */
    private void dragTo(int[] point) {
        // A 400 ms rest is the default hover before the drop.
        dragTo(point, 400);
    }

    private void dragTo(int[] point, int restMillis) {
        // The move and the up share the same down time, and the up is stamped 500 ms later.
        long now = SystemClock.uptimeMillis();
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, point[0], point[1], 0));
        // Looper time passes between the move and the up, so the launcher's delayed reactions to
        // the hover can run before the drop. A rest of 0 drops at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(restMillis));
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, point[0], point[1], 0));
        // Idling after the up runs the work that the drop posts, such as saving the item, before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int[] savedCell(long id) {
        Cursor c = context().getContentResolver().query(LauncherProvider.CONTENT_URI, null, "_id=" + id, null, null);
        c.moveToFirst();
        // Returns {cellX, cellY, container} of the saved row. The container column is read as a
        // long and cast to int, so the asserts compare it as an int, as with CONTAINER_HOTSEAT.
        int[] cell = {c.getInt(c.getColumnIndexOrThrow(LauncherProvider.CELLX)), c.getInt(c.getColumnIndexOrThrow(LauncherProvider.CELLY)),
                (int) c.getLong(c.getColumnIndexOrThrow(LauncherProvider.CONTAINER))};
        c.close();
        return cell;
    }

    private static int countRows(String selection) {
        // Counts provider rows matching a raw SQL selection; a null selection counts every row.
        Cursor c = context().getContentResolver().query(LauncherProvider.CONTENT_URI, null, selection, null, null);
        int count = c.getCount();
        c.close();
        return count;
    }

    /**
     * Saves Mail at (0, 0) and Maps at (1, 0) on screen 0, starts the launcher, and returns Mail's
     * row id.
     */
    private long twoIconsOnFirstPage() throws InterruptedException {
        mail = installApp("com.example.mail", "Mail");
        maps = installApp("com.example.maps", "Maps");
        long id = saveItem(ItemInfo.ITEM_TYPE_APPLICATION, ItemInfo.CONTAINER_DESKTOP, 0, 0, 0, null, mail);
        saveItem(ItemInfo.ITEM_TYPE_APPLICATION, ItemInfo.CONTAINER_DESKTOP, 0, 1, 0, null, maps);
        start();
        return id;
    }

    @Test
    public void draggedIconLandsInTheCellAndIsSavedThere() throws Exception {
        long id = twoIconsOnFirstPage();
        CellLayout page = launcher.workspace.getScreenWithId(0);
        // The long click has to be consumed for the drag to have begun.
        assertTrue(viewAt(page, 0, 0).performLongClick());
        // Cell (2, 3) is empty, so the drop lands there.
        dragTo(cellCenter(page, 2, 3));
        assertEquals(2, savedCell(id)[0]);
        assertEquals(3, savedCell(id)[1]);
        assertEquals(mail, ((ShortcutInfo) viewAt(page, 2, 3).getTag()).intent.getComponent());
        // The source cell is empty afterwards.
        assertNull(viewAt(page, 0, 0));
    }

    @Test
    public void dropOnAnotherIconMakesAFolderOfBoth() throws Exception {
        long id = twoIconsOnFirstPage();
        CellLayout page = launcher.workspace.getScreenWithId(0);
        viewAt(page, 0, 0).performLongClick();
        // Dropping Mail onto Maps' cell (1, 0) puts a folder icon there holding both.
        dragTo(cellCenter(page, 1, 0));
        View folder = viewAt(page, 1, 0);
        assertTrue(folder instanceof FolderIcon);
        assertEquals(2, ((FolderIcon) folder).getInfo().contents.size());
        // Mail's saved container becomes the new folder's id, and exactly one row with itemType 2
        // exists.
        assertEquals(((FolderIcon) folder).getInfo().id, savedCell(id)[2]);
        assertEquals(1, countRows("itemType=2"));
    }

    @Test
    public void dropOnAFolderAddsTheItem() throws Exception {
        mail = installApp("com.example.mail", "Mail");
        ComponentName notes = installApp("com.example.notes", "Notes");
        long id = saveItem(ItemInfo.ITEM_TYPE_APPLICATION, ItemInfo.CONTAINER_DESKTOP, 0, 0, 0, null, mail);
        // The folder holds Notes, which is saved with the folder's id as its container and -1 as
        // its screen.
        long folder = saveItem(ItemInfo.ITEM_TYPE_FOLDER, ItemInfo.CONTAINER_DESKTOP, 0, 2, 0, "Tools", null);
        saveItem(ItemInfo.ITEM_TYPE_APPLICATION, folder, -1, 0, 0, null, notes);
        start();
        CellLayout page = launcher.workspace.getScreenWithId(0);
        viewAt(page, 0, 0).performLongClick();
        // Dropping Mail on the folder's cell (2, 0) adds it, bringing the contents to two. Mail's
        // row now has the folder as its container and cellY 1.
        dragTo(cellCenter(page, 2, 0));
        assertEquals(2, ((FolderIcon) viewAt(page, 2, 0)).getInfo().contents.size());
        assertEquals(folder, savedCell(id)[2]);
        assertEquals(1, savedCell(id)[1]);
    }

    @Test
    public void emptyFolderWithThePlainBackgroundShows() throws Exception {
        long folder = saveItem(ItemInfo.ITEM_TYPE_FOLDER, ItemInfo.CONTAINER_DESKTOP, 0, 2, 0, "Tools", null);
        // The preference key joins "folder_styled_background_" with the folder id. With false, the
        // empty folder must still be bound as a FolderIcon.
        context().getSharedPreferences(FolderInfo.PREFS, 0).edit().putBoolean("folder_styled_background_" + folder, false).commit();
        start();
        assertTrue(viewAt(launcher.workspace.getScreenWithId(0), 2, 0) instanceof FolderIcon);
    }

    @Test
    public void removeTargetTakesTheItemOffTheDesktop() throws Exception {
        long id = twoIconsOnFirstPage();
        CellLayout page = launcher.workspace.getScreenWithId(0);
        viewAt(page, 0, 0).performLongClick();
        // Dropping on the right-hand drop target deletes both the provider row and the view.
        dragTo(viewCenter(launcher.findViewById(R.id.right_button_drop_target)));
        assertEquals(0, countRows("_id=" + id));
        assertNull(viewAt(page, 0, 0));
    }

    @Test
    public void appDraggedFromTheDrawerBecomesAShortcutAndInfoOpensItsDetails() throws Exception {
        twoIconsOnFirstPage();
        // The drawer opens on its applications page, and idling lets it lay out before its first
        // page is searched for Maps.
        launcher.showAppsCustomize(false, ContentType.Applications, true);
        shadowOf(Looper.getMainLooper()).idle();
        CellLayout drawerPage = (CellLayout) launcher.appsCustomizePagedView.getPageAt(0);
        View app = null;
        for (View view : items(drawerPage)) {
            if (maps.equals(((AppInfo) view.getTag()).componentName)) {
                app = view;
            }
        }
        // A long press in the drawer starts a drag and hides the drawer.
        app.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(launcher.isAllAppsVisible());
        dragTo(viewCenter(launcher.findViewById(R.id.left_button_drop_target)));
        // Dropping on the left-hand drop target starts the app details settings screen.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(launcher).getNextStartedActivity().getAction());

        // The drawer is opened again and the same view is dragged, this time to the empty cell (3,
        // 3). There it becomes a Maps shortcut, giving three rows: the two saved ones plus the new
        // one.
        launcher.showAppsCustomize(false, ContentType.Applications, true);
        shadowOf(Looper.getMainLooper()).idle();
        app.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        CellLayout page = launcher.workspace.getScreenWithId(0);
        dragTo(cellCenter(page, 3, 3));
        assertEquals(maps, ((ShortcutInfo) viewAt(page, 3, 3).getTag()).intent.getComponent());
        assertEquals(3, countRows(null));
    }

    @Test
    public void dropOnAFullPageIsRefusedAndOnItsOwnCellStays() throws Exception {
        long id = twoIconsOnFirstPage();
        CellLayout page = launcher.workspace.getScreenWithId(0);
        viewAt(page, 0, 0).performLongClick();
        // Dropping Mail on its own cell keeps its saved place, and the view shows again.
        dragTo(cellCenter(page, 0, 0));
        assertEquals(0, savedCell(id)[0]);
        assertEquals(View.VISIBLE, viewAt(page, 0, 0).getVisibility());

        // Every empty cell of page 0 is filled with a Maps row, so the page has no room left.
        for (int x = 0; x < page.getCountX(); x++) {
            for (int y = 0; y < page.getCountY(); y++) {
                if (page.getChildAt(x, y) == null) {
                    saveItem(ItemInfo.ITEM_TYPE_APPLICATION, ItemInfo.CONTAINER_DESKTOP, 0, x, y, null, maps);
                }
            }
        }
        ComponentName notes = installApp("com.example.notes", "Notes");
        // A Notes item is saved in the hotseat, then the loader runs again. The page is fetched
        // anew after the reload.
        long dockItem = saveItem(ItemInfo.ITEM_TYPE_APPLICATION, ItemInfo.CONTAINER_HOTSEAT, -1, 0, 0, null, notes);
        launcher.model.startLoader();
        settle();
        page = launcher.workspace.getScreenWithId(0);
        launcher.getHotseat().getLayout().getChildAt(0, 0).performLongClick();
        // The hotseat item is dropped on the full page without any rest. It must stay in the
        // hotseat, and its view must show again.
        dragTo(cellCenter(page, 2, 2), 0);
        assertEquals((int) ItemInfo.CONTAINER_HOTSEAT, savedCell(dockItem)[2]);
        assertEquals(View.VISIBLE, launcher.getHotseat().getLayout().getChildAt(0, 0).getVisibility());
    }

    @Test
    public void holdingTheDragAtTheRightEdgeTurnsThePageAndTheDropLandsThere() throws Exception {
        mail = installApp("com.example.mail", "Mail");
        long id = saveItem(ItemInfo.ITEM_TYPE_APPLICATION, ItemInfo.CONTAINER_DESKTOP, 0, 0, 0, null, mail);
        // A second Mail on screen 1 makes sure a second page exists to turn to.
        saveItem(ItemInfo.ITEM_TYPE_APPLICATION, ItemInfo.CONTAINER_DESKTOP, 1, 0, 0, null, mail);
        start();
        CellLayout page = launcher.workspace.getScreenWithId(0);
        viewAt(page, 0, 0).performLongClick();
        // Two pixels inside the drag layer's right edge, at the height of row 2 of the first page.
        int[] edge = {launcher.getDragLayer().getWidth() - 2, cellCenter(page, 0, 2)[1]};
        long now = SystemClock.uptimeMillis();
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, edge[0], edge[1], 0));
        // A second of looper time lets holding the drag at the edge turn the page. computeScroll
        // is then called to apply the scroll, so the current page reads 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        launcher.workspace.computeScroll();
        launcher.workspace.computeScroll();
        assertEquals(1, launcher.workspace.getCurrentPage());
        // The drop at the edge lands in the last column of page 1, row 2, and is saved there.
        dragTo(edge, 0);
        CellLayout next = launcher.workspace.getScreenWithId(1);
        assertEquals(next.getCountX() - 1, savedCell(id)[0]);
        assertEquals(mail, ((ShortcutInfo) viewAt(next, next.getCountX() - 1, 2).getTag()).intent.getComponent());
    }

    @Test
    public void pinchInRunsItsBoundActionTheOverview() throws Exception {
        start();
        Workspace workspace = launcher.workspace;
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[0].id = 0;
        props[1].id = 1;
        // The first finger goes down at (40, 100), which is where pointer 0 starts in the first
        // step below.
        workspace.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 100, 0));
        // The fingers close from 1000 px apart to 300, 50 px a step, and the second one lifts.
        for (int span = 1000, i = 0; span >= 250; span -= 50, i++) {
            MotionEvent.PointerCoords a = new MotionEvent.PointerCoords();
            MotionEvent.PointerCoords b = new MotionEvent.PointerCoords();
            a.x = 540 - Math.max(span, 300) / 2f;
            b.x = 540 + Math.max(span, 300) / 2f;
            a.y = 100;
            b.y = 100;
            int action = span == 1000 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)
                    : span == 250 ? MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
            workspace.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * (i + 1), action, 2, props,
                    new MotionEvent.PointerCoords[]{a, b}, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        // The workspace ends in the OVERVIEW state.
        assertEquals(WorkspaceState.OVERVIEW, workspace.state);
    }
}
