/* Stand-in for the dialog library's theme under its obfuscated name; the same values as Theme. */
package com.afollestad.materialdialogs;

public final class r {
    public static final Theme LIGHT = Theme.LIGHT;
    public static final Theme DARK = Theme.DARK;

    private r() {
    }
}
