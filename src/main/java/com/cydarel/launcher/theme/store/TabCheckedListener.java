/*
 * Maps the checked radio button in the store's tab bar to the tab host tab with the matching tag.
 * It also sets the action bar title and tells the activity whether the apps tab is active. The
 * activity is reached through the TabSetupTask, which sets actionBar and tabHost before it
 * attaches this listener. The LOCKER, WALLPAPER and APPS buttons also log an analytics event when
 * statsEnabled is set.
 */
package com.cydarel.launcher.theme.store;

import android.widget.RadioGroup;

import com.cydarel.adtrack.Stats;

final class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final void onCheckedChanged(RadioGroup group, int checkedId)
    {
        switch (checkedId) {
        case 2131559057:
            task.activity.actionBar.setTitle(2131624674);
            task.activity.tabHost.setCurrentTabByTag("THEME");
            task.activity.setAppsTabActive(false);
            break;
        case 2131559058:
            task.activity.actionBar.setTitle(2131624676);
            task.activity.tabHost.setCurrentTabByTag("LOCKER");
            if(task.activity.statsEnabled)
                Stats.logEvent(task.activity.getApplicationContext(), "click_theme_click_locker_tab");
            task.activity.setAppsTabActive(false);
            break;
        case 2131559059:
            task.activity.actionBar.setTitle(2131624675);
            task.activity.tabHost.setCurrentTabByTag("WALLPAPER");
            if(task.activity.statsEnabled)
                Stats.logEvent(task.activity.getApplicationContext(), "click_theme_click_wallpaper_tab");
            task.activity.setAppsTabActive(false);
            break;
        case 2131559060:
            task.activity.actionBar.setTitle(2131624678);
            task.activity.tabHost.setCurrentTabByTag("APPS");
            if(task.activity.statsEnabled)
                Stats.logEvent(task.activity.getApplicationContext(), "click_theme_click_apppick_tab");
            // Only the APPS button passes true, so choosing any other listed button clears the
            // active state.
            task.activity.setAppsTabActive(true);
            break;
        // Unlisted ids leave the tab, title and state unchanged. This includes -1, which
        // RadioGroup passes when the check is cleared.
        default:
            break;
        }
    }

    final TabSetupTask task;
    TabCheckedListener(TabSetupTask task) {
        super();
        this.task = task;
    }
}
