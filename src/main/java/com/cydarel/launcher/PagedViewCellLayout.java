package com.cydarel.launcher;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A page the edit mode measures with its page padding, to know the room its pages get.
 */
final class PagedViewCellLayout extends FrameLayout {
    PagedViewCellLayout(Context context) {
        super(context);
    }
}
