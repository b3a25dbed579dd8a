/* Stand-in for the dialog library's theme (a small working replacement over AlertDialog): LIGHT
 * is the device's light dialog theme, DARK its dark one. */
package com.afollestad.materialdialogs;

public enum Theme {
    LIGHT, DARK
}
