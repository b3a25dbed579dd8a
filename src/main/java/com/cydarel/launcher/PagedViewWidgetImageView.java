package com.cydarel.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The preview image of a widget tile: while a preview is being applied, layout requests are not
 * passed on, so that setting the image does not lay out the whole page again.
 */
public class PagedViewWidgetImageView extends ImageView {
    boolean applyingPreview = true;

    public PagedViewWidgetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void requestLayout() {
        if (applyingPreview) {
            super.requestLayout();
        }
    }
}
