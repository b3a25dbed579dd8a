/* Stand-in for the colour picker's listener (an outside widget that no registry serves). */
package com.android.colorpicker;

public interface d {
    /** A colour was picked. */
    void a(int color);
}
