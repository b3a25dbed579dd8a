/* Stand-in for the colour picker's listener (an outside widget that no registry serves): a() with the picked colour. */
package com.android.colorpicker;

public interface d {
    void a(int color);
}
