/* Stand-in for the dialog library's list callback: a() when a row of the dialog's list is tapped. */
package com.afollestad.materialdialogs;

public interface n {
    void a(f dialog, int which);
}
