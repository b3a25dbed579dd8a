package com.cydarel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The host's TabHost and its tab specs are Android's own: Robolectric's shadows of them only
 * record tabs and find the tab bar through the activity, which fails while a layout is inflated.
 */
@Implements(TabHost.class)
public class HostTabHost extends ShadowViewGroup {
    @RealObject
    private TabHost realTabHost;

    /**
     * TabHost's own constructor runs: Robolectric's view shadow would run the view's part of it
     * in its place, leaving the tab list and the text indicator's layout unset.
     */
    @Implementation
    @Override
    protected void __constructor__(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        Shadow.invokeConstructor(TabHost.class, realTabHost, ClassParameter.from(Context.class, context),
                ClassParameter.from(AttributeSet.class, attrs), ClassParameter.from(int.class, defStyleAttr),
                ClassParameter.from(int.class, defStyleRes));
    }

    /** Tab specs are Android's own too. */
    @Implements(TabHost.TabSpec.class)
    public static class HostTabSpec {
    }
}
