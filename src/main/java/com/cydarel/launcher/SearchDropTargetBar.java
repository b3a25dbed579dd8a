/*
 * A bar of three drop targets that comes in during drags. onFinishInflate finds the targets and
 * builds barAnimator, which slides the bar down from above its height or fades it in, depending on
 * a config flag. attachTo must follow: it registers the bar and its targets with the
 * DragController and builds workspaceAnimator, which moves the launcher's extra search view up by
 * the bar height or fades it out. A drag start runs both animators forward and a drag end reverses
 * them, unless skipNextHide was called; showBar and hideBar drive only the workspace animator and
 * track barShown.
 */
package com.cydarel.launcher;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import com.cydarel.R;

public class SearchDropTargetBar extends FrameLayout implements
		LauncherItemListener {
	private View searchBar;
	private ButtonDropTarget leftTarget;
	private ButtonDropTarget middleTarget;
	private ButtonDropTarget rightTarget;
	/**
	 * One interpolator is shared by all bars and both animators.
	 */
	private static final AccelerateInterpolator sInterpolator = new AccelerateInterpolator();
	private ObjectAnimator barAnimator;
	/**
	 * While true, drag start and end leave the workspace animator alone.
	 */
	private boolean barShown;
	private boolean useTranslation;
	private int barHeight;
	private ObjectAnimator workspaceAnimator;
	private View workspace;
	/**
	 * A one-shot flag: it skips only the next onDragEnd.
	 */
	private boolean suppressHide = false;
	/**
	 * The workspace background removed by toggleLauncherBackground, kept for restoring.
	 */
	private Drawable savedBackground;


	public SearchDropTargetBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SearchDropTargetBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Depends on onFinishInflate having found the targets and set barHeight. showBar, hideBar and
	 * the drag callbacks use workspaceAnimator, which exists only after this call.
	 */
	public final void attachTo(Launcher launcher, DragController dragController) {
		dragController.addDragListener((LauncherItemListener) this);
		dragController.addDragListener((LauncherItemListener) leftTarget);
		dragController.addDragListener((LauncherItemListener) middleTarget);
		dragController.addDragListener((LauncherItemListener) rightTarget);
		dragController.addDropTarget((DropTarget) leftTarget);
		dragController.addDropTarget((DropTarget) middleTarget);
		dragController.addDropTarget((DropTarget) rightTarget);
		// The right target is the primary drop target.
		dragController.setPrimaryDropTarget(rightTarget);
		leftTarget.setLauncher(launcher);
		middleTarget.setLauncher(launcher);
		rightTarget.setLauncher(launcher);
		workspace = launcher.getExtraSearchView();
		if (useTranslation) {
			// The workspace ends at −barHeight, the bar's starting offset, so it moves up by
			// exactly the bar height as the bar comes down.
			workspaceAnimator = AnimatorFactory.ofFloat(workspace, "translationY",
					new float[] { 0.0F, -barHeight });
		} else {
			workspaceAnimator = AnimatorFactory.ofFloat(workspace, "alpha",
					new float[] { 1.0F, 0.0F });
		}
		configureAnimator(workspaceAnimator, workspace);
	}

	private void configureAnimator(ObjectAnimator animator, View view) {
		animator.setInterpolator(sInterpolator);
		// The base 200 ms is scaled by the animation speed; a speed of 1.5 gives 300 ms.
		animator.setDuration(
				(int) (200.0F * Launcher.animationSpeed));
		animator.addListener(new AnimatorEndListener(this, view));
	}
	/**
	 * Only the workspace animator is updated; barAnimator keeps the duration set at inflate.
	 */
	final void updateDuration() {
		if (workspaceAnimator != null) {
			workspaceAnimator.setDuration(
					(int) (200.0F * Launcher.animationSpeed));
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		searchBar = findViewById(R.id.search_container);
		leftTarget = (ButtonDropTarget) searchBar
				.findViewById(R.id.left_button_drop_target);
		middleTarget = (ButtonDropTarget) searchBar
				.findViewById(R.id.drag_target_bar_middle);
		rightTarget = (ButtonDropTarget) searchBar
				.findViewById(R.id.right_button_drop_target);
		leftTarget.setSearchDropTargetBar(this);
		middleTarget.setSearchDropTargetBar(this);
		rightTarget.setSearchDropTargetBar(this);
		useTranslation = getResources().getBoolean(R.bool.config_useDropTargetDownTransition);
		if (useTranslation) {
			barHeight = LauncherAppState.getInstance().getModel()
					.getDeviceProfile().barHeight;
			// The bar starts one bar height above its place, matching the first value of its
			// animator.
			searchBar.setTranslationY(-barHeight);
			barAnimator = AnimatorFactory.ofFloat(searchBar, "translationY",
					new float[] { -barHeight, 0.0F });
		} else {
			searchBar.setAlpha(0.0F);
			barAnimator = AnimatorFactory.ofFloat(searchBar, "alpha",
					new float[] { 0.0F, 1.0F });
		}
		configureAnimator(barAnimator, searchBar);
	}

	public final void reverseAnimations() {
		searchBar.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		barAnimator.reverse();
		workspace.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		workspaceAnimator.reverse();
	}

	public final void hideBar(boolean animate) {
		// True when the caller wants no animation while the workspace animation runs, so a running
		// animation is cancelled and snapped to its end even when barShown is already false.
		boolean shouldAnimate = workspaceAnimator.isRunning() && !animate;
		if (barShown || shouldAnimate) {
			if (animate) {
				workspace.setLayerType(View.LAYER_TYPE_HARDWARE, null);
				// Reversing runs from wherever the animation stands.
				workspaceAnimator.reverse();
			} else {
				// Cancelling first stops a running animation from overwriting the value set next.
				workspaceAnimator.cancel();
				if (useTranslation) {
					workspace
							.setTranslationY(0F);
				} else {
					workspace.setAlpha(1F);
				}
			}
			barShown = false;
		}
	}

	public final void showBar(boolean animate) {
		boolean shouldAnimate = workspaceAnimator.isRunning() && !animate;
		if (!barShown || shouldAnimate) {
			if (animate) {
				workspace.setLayerType(View.LAYER_TYPE_HARDWARE, null);
				workspaceAnimator.start();
			} else {
				workspaceAnimator.cancel();
				if (useTranslation) {
					workspace
							.setTranslationY(-barHeight);
				} else {
					workspace.setAlpha(0F);
				}
			}
			barShown = true;
		}
	}

	/**
	 * Fixed constants, separate from the durations configureAnimator sets, which follow
	 * animationSpeed.
	 */
	public static int getShowDuration() {
		return 200;
	}

	public static int getHideDuration() {
		return 175;
	}

	@Override
	public final void onDragStart(DragSource source, Object info) {
		searchBar.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		barAnimator.start();
		// If the bar was shown by showBar, the workspace is already out of the way.
		if (!barShown) {
			workspace.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			workspaceAnimator.start();
		}
	}

	public final void skipNextHide() {
		suppressHide = true;
	}

	@Override
	public final void onDragEnd() {
		// With the flag set, the bar and workspace stay where they are, and only the flag is
		// cleared.
		if (!suppressHide) {
			searchBar.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			barAnimator.reverse();
			if (!barShown) {
				workspace.setLayerType(View.LAYER_TYPE_HARDWARE, null);
				workspaceAnimator.reverse();
			}
		} else {
			suppressHide = false;
		}
	}

	public final void toggleLauncherBackground(boolean show,
											   boolean hasHomeScreen) {
		if (workspace != null) {
			Drawable workspaceBackground = workspace.getBackground();
			// The background is removed only when show is false and there is no home screen, and
			// it is restored when either becomes true. savedBackground is never cleared, so a
			// later restore reuses it.
			if (workspaceBackground != null && !show && !hasHomeScreen) {
				savedBackground = workspaceBackground;
				workspace.setBackgroundResource(0);
			} else if (savedBackground != null && (show || hasHomeScreen)) {
				// View.setBackground exists only from API level 16; older levels use
				// setBackgroundDrawable.
				if (Build.VERSION.SDK_INT >= 16) {
					workspace.setBackground(savedBackground);
				} else {
					workspace.setBackgroundDrawable(savedBackground);
				}
			}
		}

	}

	/**
	 * The workspace bounds in screen coordinates; null before attachTo has set the workspace.
	 */
	public final Rect getWorkspaceRect() {
		if (workspace != null) {
			int[] location = new int[2];
			workspace.getLocationOnScreen(location);
			Rect workspaceRect = new Rect();
			workspaceRect.left = location[0];
			workspaceRect.top = location[1];
			workspaceRect.right = location[0] + workspace.getWidth();
			workspaceRect.bottom = location[1] + workspace.getHeight();
			return workspaceRect;
		}
		return null;
	}
}
