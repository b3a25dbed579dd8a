/*
 * Turns the workspace's horizontal scroll into a wallpaper x offset between 0 and 1 and pushes it
 * to the WallpaperManager. updateWallpaperOffset computes a scroll fraction across the pages,
 * leaving out a trailing empty one, and scales it by the page count. setWallpaperOffsetSteps then
 * clamps that value, eases toward it over 250 ms whenever the visible page count changes, and
 * sends the result only when it moved. The fields hold the easing state between calls, so an ease
 * only progresses when the method is called again.
 */
package com.cydarel.launcher;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

final class WallpaperOffsetController {
    final Workspace workspace;
    private final int maxPages;
    boolean dirty;
    int lastPage;
    float currentOffset;
    float targetOffset;
    float startOffset;
    long startTime;
    boolean isAnimating;
    private final int animationDuration;
    Interpolator interpolator;

    public WallpaperOffsetController(Workspace workspace) {
        this.workspace = workspace;

        animationDuration = 250;

        maxPages = 3;

        currentOffset = 0.5f;
        targetOffset = 0f;

        interpolator = new DecelerateInterpolator(1.5f);
    }

    private int getVisiblePageCount() {
        // For example, 5 screens with first page index 1 and an extra empty screen give 5 - 1 - 1
        // = 3 visible pages.
        return workspace.getScreenCount() - getExtraPageCount() - workspace.getFirstPageIndex();
    }

    private int getExtraPageCount() {
        // The trailing empty screen is excluded only when at least maxPages (3) screens exist from
        // the first page on.
        return workspace.getScreenCount() - workspace.getFirstPageIndex() >= maxPages &&  workspace.hasExtraEmptyScreen()
                ? 1 : 0;
    }

    private void markDirty() {
        if (!dirty) {
            dirty = true;
        }
    }

    public final void updateWallpaperOffset() {
        float wallpaperOffset = 0;

        if (workspace.getChildCount() <= 1) {
            wallpaperOffset = 0;
        } else {
            int firstIndex = workspace.getFirstPageIndex();
            int lastIndex = workspace.getChildCount() - 1 -
                    getExtraPageCount();

            // Order the indices by the workspace's layout direction.
            if (workspace.isLayoutRtl()) {
                firstIndex = firstIndex ^ lastIndex;
                lastIndex = firstIndex ^ lastIndex;
                firstIndex = firstIndex ^ lastIndex;

            }

            int firstPageLeft = workspace.getScrollForPage(firstIndex);
            int lastPageLeft = workspace.getScrollForPage(lastIndex);
            int range = lastPageLeft - firstPageLeft;

            // A zero range means all pages share one scroll position, and returning offset 0 also
            // avoids dividing by it.
            if (range == 0) {
                wallpaperOffset = 0;
            } else {
                // In a mirrored layout the position of the last page is taken into account
                int extraOffset = 0;
                if (workspace.isLayoutRtl()) {
                    View lastPage = workspace.getPageAt(workspace.getChildCount() - 1);
                    extraOffset = lastPage.getLeft() -
                            workspace.getFirstPageOffset();
                }

                int scrollX = workspace.getScrollX();
                int scrollRange = lastPageLeft - firstPageLeft;
                int pageCount = getVisiblePageCount();
                // When pages loop outside overview, scroll past either end is folded back and
                // multiplied by pageCount; with scrollRange 2000 and 3 pages, scrollX 2100 becomes
                // 2000 - 100 × 3 = 1700, and scrollX -50 becomes 150.
                if (workspace.loopPages && workspace.state != WorkspaceState.OVERVIEW) {
                    if (scrollX > scrollRange){
                        // We scrolled to the right;
                        scrollX = scrollRange - (scrollX - scrollRange) * pageCount;
                    } else if (scrollX < 0) {
                        // We scrolled to the left;
                        scrollX = -scrollX*pageCount;
                    }
                }

                float offsetInDips = (scrollX - firstPageLeft - extraOffset) /
                        (float) range;
                offsetInDips = Math.max(0.0f, Math.min(1.0f,offsetInDips));

                // Width of the wallpaper in pages.
                int wallpaperPages = Math.max(3, pageCount-1);
                // Left to right, the offset is (pageCount - 1) × fraction / wallpaperPages, so 3
                // pages at the last page give 2/3 ≈ 0.67, while 5 pages give 4/4 = 1; in a
                // mirrored layout the numerator reduces to wallpaperPages, so the offset equals
                // the fraction.
                if (workspace.isLayoutRtl()) {
                    wallpaperOffset = (wallpaperPages - pageCount + 1 + pageCount - 1) * offsetInDips /
                            ((float)wallpaperPages);
                    } else {
                    wallpaperOffset = (pageCount - 1) *
                            offsetInDips / wallpaperPages;
                }

            }
        }
        setWallpaperOffsetSteps(wallpaperOffset);
    }

    private void setWallpaperOffsetSteps(float targetOffset) {
        markDirty();

        float newTargetOffset = 0;
        newTargetOffset = Math.max(0.0f, Math.min(targetOffset, 1.0f));
        this.targetOffset = newTargetOffset;

        // A change in visible page count, except on the first call, starts a 250 ms ease from the
        // current offset to the new target.
        if (getVisiblePageCount() != lastPage) {
            if (lastPage > 0) {
                startOffset = currentOffset;
                startTime = System.currentTimeMillis();
                isAnimating = true;
            }
            lastPage = getVisiblePageCount();
        }

        boolean wasDirty = dirty;
        dirty = false;
        float oldOffset = currentOffset;

        // At 125 ms the fraction is 0.5, and the 1.5 decelerate curve gives 1 - 0.5^3 = 0.875, so
        // the offset has covered 87.5% of the way; the ease stops once 250 ms have passed.
        if (isAnimating) {
            long delta = System.currentTimeMillis() - startTime;
            float fraction = delta / (float) animationDuration;
            currentOffset = startOffset + (this.targetOffset - startOffset) *
                    interpolator.getInterpolation(fraction);
            isAnimating = delta < animationDuration;
        } else {
            currentOffset = this.targetOffset;
        }

        if (Math.abs(currentOffset - this.targetOffset) > 0.0000001f) {
            markDirty();
        }

        // The wallpaper is updated only when the offset actually moved and the workspace has a
        // window token with wallpaper scrolling enabled.
        if (Math.abs(oldOffset - currentOffset) > 0.0000001f
                && workspace.windowToken != null && workspace.wallpaperScrollEnabled) {
            try {
                // From Jelly Bean on, the x offset sent comes from workspace.wallpaperOffset
                // rather than currentOffset; before that, currentOffset is sent along with the
                // workspace's wallpaper step, and the y offset 0.5 keeps the wallpaper vertically
                // centered.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    workspace.wallpaperManager.setWallpaperOffsets(workspace.windowToken,
                            workspace.wallpaperOffset.getCurrentOffset(), 0.5f);
                    workspace.wallpaperOffset.applyWallpaperOffset();
                } else {
                    workspace.wallpaperManager.setWallpaperOffsets(workspace.windowToken,
                            currentOffset, 0.5f);
                    WallpaperOffsetController controller = this;
                    controller.workspace.wallpaperManager.setWallpaperOffsetSteps(
                            controller.workspace.getWallpaperStep(),
                            1.0f);
                }
            } catch (IllegalArgumentException e) {
                Log.e("Launcher.Workspace", "Error updating wallpaper offset: " + e);
            }
        }
    }
}
