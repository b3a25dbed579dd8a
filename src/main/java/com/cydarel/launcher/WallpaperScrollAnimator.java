/*
 * Drives the wallpaper's horizontal offset from the workspace scroll position. updateScrollOffset
 * maps the scroll to a target offset between 0 and 1. update then moves currentOffset toward that
 * target, easing over 250 ms with a decelerate curve after the page count changes, and posts
 * itself to the Choreographer again each frame until the target is reached. Whenever the offset
 * changes, it passes the current offset of workspace.wallpaperOffset to the WallpaperManager using
 * the workspace's window token.
 */
package com.cydarel.launcher;

import android.util.Log;
import android.view.Choreographer;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

final class WallpaperScrollAnimator implements Choreographer.FrameCallback {

	/**
	 * Set by markDirty. doFrame does work only while this is set, and update clears it before
	 * anything else.
	 */
	boolean dirty;
	Interpolator interpolator;
	long animationStartTime;
	float animationStartOffset;

	public WallpaperScrollAnimator(Workspace workspace) {
		super();
		this.workspace = workspace;
		targetOffset = 0.0F;
		currentOffset = 0.5F;
		choreographer = Choreographer.getInstance();
		interpolator = new DecelerateInterpolator(1.5F);
		currentTime = 250;
		targetTruncation = 3;
	}

	@Override
	public final void doFrame(long frameTimeNanos) {
		update(false);
	}

	private void update(boolean force) {
		float startOffset;
		if (dirty || force) {
			dirty = false;
			float previousOffset = currentOffset;
			if (animating) {
				// Progress uses a fixed length of 250 ms. For example, 125 ms in gives t = 0.5,
				// which this curve turns into 0.875 of the way from animationStartOffset to the
				// target.
				long elapsed = System.currentTimeMillis() - animationStartTime;
				float progress = interpolator.getInterpolation(elapsed / 250.0F);
				startOffset = animationStartOffset;
				currentOffset = startOffset + progress * (targetOffset - animationStartOffset);
				boolean stillAnimating;
				if (elapsed < 250L)
					stillAnimating = true;
				else
					stillAnimating = false;
				animating = stillAnimating;
			} else {
				// With no animation running, the offset jumps straight to the target.
				currentOffset = targetOffset;
			}
			// Marks itself dirty and posts another frame until currentOffset is within 1e-7 of the
			// target.
			if (Math.abs(currentOffset - targetOffset) > 1E-07F) {
				markDirty();
				choreographer.postFrameCallback(this);
			}

			boolean changed;
			if (Math.abs(previousOffset - currentOffset) > 1E-07F) {
				changed = true;
			} else {
				changed = false;
			}

			if (changed) {
				// Skipped while there is no window token or wallpaper scrolling is off, though
				// currentOffset still moves. An IllegalArgumentException from the manager is
				// logged, not thrown.
				if (workspace.windowToken != null && workspace.wallpaperScrollEnabled)
					try {
						workspace.wallpaperManager.setWallpaperOffsets(workspace.windowToken,
								workspace.wallpaperOffset.currentOffset, 0.5F);
						workspace.wallpaperOffset.applyWallpaperOffset();
					} catch (IllegalArgumentException e) {
						String message = (new StringBuilder())
								.append("Error updating wallpaper offset: ")
								.append(e).toString();
						Log.e("Launcher.Workspace", message);
					}
			}
		}
	}

	/**
	 * Takes the scroll position as a fraction of the distance from the first page to the last,
	 * then scales it by (pageCount - 1) / max(3, pageCount - 1). For example, 3 pages in LTR
	 * scrolled halfway give 0.5 * 2/3 ≈ 0.33; with 5 or more pages the factor is 1.
	 */
	public final void updateScrollOffset() {
		int ltrShift = 0;
		float offset;
		// A single page, or none, fixes the target at 0.
		if (workspace.getChildCount() <= 1) {
			offset = 0.0F;
		} else {
			int firstIndex = workspace.getFirstPageIndex();
			int childCount = workspace.getChildCount();
			boolean hasExtraScreen = false;
			// The extra empty screen is left out of the range only when at least three pages are
			// at or after the first page index.
			if (childCount - firstIndex >= 3) {
				boolean extraScreen = workspace.hasExtraEmptyScreen();
				hasExtraScreen = false;
				if (extraScreen)
					hasExtraScreen = true;
			}
			
			int rightIndex = workspace.getFirstPageIndex();
			int leftIndex = (workspace.getChildCount() - 1) - (hasExtraScreen ? 1 : 0);
			if (!workspace.isRtl()) {
				// меняем их местами
				int swap = rightIndex;
				rightIndex = leftIndex;
				leftIndex = swap;
			}
			
			int leftScroll = workspace.getScrollForPage(leftIndex);
			int scrollRange = workspace.getScrollForPage(rightIndex) - leftScroll;
			if (scrollRange == 0) {
				offset = 0.0F;
			} else {
				int rtlOffset = 0;
				if (workspace.isRtl())
					rtlOffset = workspace.getPageAt(-1 + workspace.getChildCount())
							.getLeft() - workspace.getFirstPageOffset();
				int scrollX = workspace.getScrollX();
				int pageCount = workspace.getChildCount();
				// With looping pages outside overview, scroll past either end is stretched by the
				// page count. For example, a range of 1000 with 4 pages turns scrollX 1100 into
				// 1000 - 100 * 4 = 600, and scrollX -50 into 200.
				if (workspace.loopPages && workspace.state != WorkspaceState.OVERVIEW) {
					if (scrollX > scrollRange) {
						scrollX = scrollRange - (scrollX - scrollRange) * pageCount;
					} else if (scrollX < 0) {
						scrollX = -scrollX * pageCount;
					}
				}
				// Clamped to 0..1 before scaling.
				float progress = Math.max(0.0F,
						Math.min(1.0F, (float) (scrollX - leftScroll - rtlOffset) / (float) scrollRange));
				int steps = Math.max(3, -1 + pageCount);
				float scaled = progress
						* (-1
								+ pageCount
								+ (workspace.isRtl() ? (steps - pageCount) + 1
										: ltrShift)) / (float) steps;
				offset = scaled;
			}
		}

		WallpaperScrollAnimator offsetAnimator = workspace.wallpaperOffset;
		offsetAnimator.markDirty();
		offsetAnimator.targetOffset = Math.max(0.0F, Math.min(offset, 1.0F));

		// When the page count changes after it was first recorded, a 250 ms ease starts from the
		// current offset. The first time, with numScreens at 0, only the count is stored.
		if (offsetAnimator.workspace.getChildCount() != offsetAnimator.numScreens) {
			if (offsetAnimator.numScreens > 0) {
				offsetAnimator.animationStartOffset = offsetAnimator.currentOffset;
				offsetAnimator.animationStartTime = System.currentTimeMillis();
				offsetAnimator.animating = true;
			}
			offsetAnimator.numScreens = offsetAnimator.workspace.getChildCount();
		}

		// Forces an update now rather than waiting for the next doFrame.
		workspace.wallpaperOffset.update(true);
	}

	public final float getCurrentOffset() {
		return currentOffset;
	}

	/**
	 * Sets the wallpaper offset step to the workspace's wallpaper step horizontally and to 1
	 * vertically.
	 */
	final void applyWallpaperOffset() {
		workspace.wallpaperManager.setWallpaperOffsetSteps(
				workspace.getWallpaperStep(), 1.0F);
	}

	private void markDirty() {
		if (!dirty)
			dirty = true;
	}

	/**
	 * Ends any running ease, so the next update jumps straight to the target.
	 */
	public final void snapToTarget() {
		animating = false;
		markDirty();
	}

	Choreographer choreographer;
	float currentOffset;
	private final int currentTime;
	float targetOffset;
	private final int targetTruncation;
	int numScreens;
	final Workspace workspace;
	boolean animating;
}
