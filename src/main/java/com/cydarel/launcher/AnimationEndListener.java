package com.cydarel.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Redraws the folder icon when its preview animation ends, then runs the given action.
 */
final class AnimationEndListener extends AnimatorListenerAdapter {
    final FolderIcon folderIcon;
    private final Runnable postAction;

    AnimationEndListener(FolderIcon folderIcon, Runnable postAction) {
        this.folderIcon = folderIcon;
        this.postAction = postAction;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        folderIcon.invalidate();
        if (postAction != null) {
            postAction.run();
        }
    }
}
