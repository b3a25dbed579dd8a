package com.cydarel.launcher;

import android.view.ViewGroup;

/**
 * The layout of a page in a paged view.
 */
final class PagedViewLayoutParams extends ViewGroup.LayoutParams {
    PagedViewLayoutParams(int width, int height) {
        super(width, height);
    }
}
