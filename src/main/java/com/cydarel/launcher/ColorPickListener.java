package com.cydarel.launcher;

import com.cydarel.launcher.setting.sub.IconListPreference;

/**
 * Told of a colour value picked in an icon list preference.
 */
interface ColorPickListener {
    void onColorPicked(IconListPreference preference, String value);
}
