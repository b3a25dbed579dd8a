/* Stand-in for the dialog library's single-choice callback: a() with the index of the tapped row. */
package com.afollestad.materialdialogs;

public interface p {
    boolean a(int index);
}
