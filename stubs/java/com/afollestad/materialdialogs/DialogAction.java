/* Stand-in for the dialog library's button names (a small working replacement over AlertDialog). */
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE, NEUTRAL, NEGATIVE
}
