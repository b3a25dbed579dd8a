/*
 * Settings screen for security and privacy options. It loads the preference layout, attaches click
 * listeners for changing the unlock pattern, choosing apps, hidden apps for guest mode and the kid
 * zone, and restyles three lock-related checkboxes with a premium layout when no premium key is
 * found. Results from the app choosers come back through onActivityResult and are saved by request
 * code. Analytics are reported on resume and pause.
 */
package com.cydarel.launcher.setting.pref;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.MenuItem;

import com.cydarel.launcher.LauncherSetting;
import com.cydarel.launcher.R;
import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;
import com.cydarel.launcher.util.AppUtils;

public class CommonSecurityAndPrivacyPrefActivity extends PreferenceActivity {
    private CheckBoxPreference enableAppLockPref;
    private CheckBoxPreference enablePrivateFolderPref;
    /**
     * Set once in onCreate from the premium key check; false until then.
     */
    private boolean isPremium = false;
    private CheckBoxPreference lockHiddenAppPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_common_security_and_privacy);
        // Each lookup returns null if the key is absent from the XML, so every later use is
        // guarded.
        this.lockHiddenAppPref = (CheckBoxPreference) findPreference("pref_common_lock_hidden_app");
        this.enableAppLockPref = (CheckBoxPreference) findPreference("pref_common_enable_app_lock");
        this.enablePrivateFolderPref = (CheckBoxPreference) findPreference("pref_common_enable_private_folder");
        Preference pref = findPreference("pref_common_change_unlock_pattern");
        if (pref != null) {
            pref.setOnPreferenceClickListener(new CommonSecurityLockPatternListener(this));
        }
        pref = findPreference("pref_common_select_application");
        if (pref != null) {
            pref.setOnPreferenceClickListener(new SecurityChooseAppsClickListener(this));
        }
        pref = findPreference("pref_common_set_hidden_apps_for_guest_mode");
        if (pref != null) {
            pref.setOnPreferenceClickListener(new PrivacyChooseAppsClickListener(this));
        }
        CheckBoxPreference kidZonePref = (CheckBoxPreference) findPreference("pref_common_enable_kidzone");
        if (kidZonePref != null) {
            kidZonePref.setOnPreferenceClickListener(new KidZoneClickListener(this, kidZonePref));
        }
        // Without the premium key, the three lock options get the premium row layout; their
        // checkbox behaviour is not changed here.
        this.isPremium = AppUtils.hasPremiumKey(this, "com.cydarel.prime", "com.cydarel.PREMIUN_KEY");
        if (!this.isPremium) {
            if (this.lockHiddenAppPref != null) {
                this.lockHiddenAppPref.setLayoutResource(R.layout.layout_preference_premium);
                LauncherSetting.applyLayout(this, this.lockHiddenAppPref);
            }
            if (this.enableAppLockPref != null) {
                this.enableAppLockPref.setLayoutResource(R.layout.layout_preference_premium);
                LauncherSetting.applyLayout(this, this.enableAppLockPref);
            }
            if (this.enablePrivateFolderPref != null) {
                this.enablePrivateFolderPref.setLayoutResource(R.layout.layout_preference_premium);
                LauncherSetting.applyLayout(this, this.enablePrivateFolderPref);
            }
        }
        // Enables the up arrow in the action bar; its press is handled in onOptionsItemSelected,
        // which finishes the activity.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.stats.agent.AnalyticsAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.stats.agent.AnalyticsAgent.onPause(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home (up) item is consumed; everything else goes to the default handling.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }

    @Override
    @Deprecated
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        // Clicks on the three premium-styled options are logged before normal handling; other
        // preferences go straight to the default.
        if (preference == this.lockHiddenAppPref || preference == this.enableAppLockPref || preference == this.enablePrivateFolderPref) {
            LauncherSetting.logPreferenceClick(preference);
        }
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 68 saves the chosen apps whenever data is present, regardless of result code,
        // and swallows save errors; 71 and 70 need RESULT_OK and read the same extra key.
        if (requestCode == 68) {
            if (data != null) {
                String selection = data.getStringExtra("intent_key_apps");
                try {
                    SettingsPrefs.saveAppsSelection(this, selection);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 71 && resultCode == RESULT_OK) {
            SettingsPrefs.saveAppsSelectionResult(this, data.getStringExtra("intent_key_apps"));
        } else if (requestCode == 70 && resultCode == RESULT_OK) {
            SettingsPrefs.setKidZoneSettings(this, data.getStringExtra("intent_key_apps"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the preference references once the activity is gone.
        this.lockHiddenAppPref = null;
        this.enableAppLockPref = null;
        this.enablePrivateFolderPref = null;
    }

    /**
     * Starts this screen from any caller holding a context; SavedPatternCheckListener calls it
     * after a correct pattern.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, CommonSecurityAndPrivacyPrefActivity.class));
    }
}
