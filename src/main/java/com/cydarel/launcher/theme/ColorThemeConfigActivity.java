/*
 * Preference screen for the colour icon theme, built from pref_color_theme, with a footer of two
 * buttons. It copies the stored theme values into fields on create and again on every
 * shared-preference change, because it registers itself as a listener; saveSettings writes those
 * fields back in one commit. The back key and the footer's save button both save and then finish,
 * while the other footer button does nothing. The icon scale and random colour entries get their
 * own click listeners, and the colour picker is disabled while random colour is checked.
 */
package com.cydarel.launcher.theme;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.View;

import com.cydarel.launcher.R;
import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;

public class ColorThemeConfigActivity extends PreferenceActivity 
	implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * An array of presets.
     */
    public static final int[] presetColors = new int[] { -16738680, -11110404,
            -6543440, -1499549, -14312668, -26624, -5317, -10011977,
            -10453621, -16537100 };

    private boolean changed;

    /**
     * Icon scale as a fraction, 0.85 by default; shown to the user as a whole percent.
     */
    private float iconScale;

    private String upon;

    /**
     * Filter is kept as a string defaulting to "0", unlike the layer strings which default to
     * "none".
     */
    private String filter;

    private String below;

    private String mask;

    /**
     * Packed ARGB colour int, Color.WHITE when nothing is stored.
     */
    private int color;

    private boolean colorRandom;

	/** {@inheritDoc} */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_color_theme);

        // Footer holds the item1 and item2 buttons wired just below.
        footerView = getLayoutInflater().inflate(R.layout.item_theme_config_list_bottom, null);
        setListFooter(footerView);
        footerView.findViewById(R.id.item1).setOnClickListener(new ColorThemeEmptyClickListener(this));
        footerView.findViewById(R.id.item2).setOnClickListener(new ColorThemeSaveClickListener(this));

        // Fields are filled from storage up front, so an immediate back press writes the stored
        // values back unchanged.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        readSettings(prefs);

        customTheme = SettingsPrefs.isCustomTheme(this);

        if (customTheme) {
            SettingsPrefs.loadCustomTheme(this);
        }

        Preference randomColorPreference = findPreference("pref_color_theme_color_random");
        Preference colorPreference = findPreference("pref_color_theme_color");
        // The colour entry starts disabled while random is on, and RandomColorClickListener keeps
        // it in step after that; the cast requires the random entry to be a CheckBoxPreference.
        colorPreference.setEnabled(!((CheckBoxPreference)randomColorPreference).isChecked());
        randomColorPreference.setOnPreferenceClickListener(new RandomColorClickListener(this, colorPreference));
        
        Preference iconScalePreference = findPreference("pref_color_app_icon_scale");
        if(iconScalePreference != null){
        	// Fraction to whole percent by truncation: the default 0.85 shows as 85%.
        	int scale = (int)(this.iconScale * 100);
        	iconScalePreference.setSummary(scale+"%");
        	iconScalePreference.setOnPreferenceClickListener(new IconScaleClickListener(this, iconScalePreference));
        }

        // Registered after setup; from here on every stored change re-reads all fields.
        prefs.registerOnSharedPreferenceChangeListener(this);
    }
    
	@Override
	protected void onResume() {
		super.onResume();
		// Analytics session tracking, paired with the call in onPause.
		com.stats.agent.AnalyticsAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
        com.stats.agent.AnalyticsAgent.onPause(this);
	}
	
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
    	super.onStop();
    }
    
    @Override
    public void onBackPressed() {
    	// Saves before finishing.
    	saveSettings();
        finish();
        super.onBackPressed();
    }

    /**
     * Writes all seven cached fields under their keys in one commit, so storage ends up matching
     * the fields, including changes made elsewhere and read back through
     * onSharedPreferenceChanged.
     */
    final void saveSettings() {
  	    // Ahh, save!
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putBoolean("pref_color_theme_color_random", this.colorRandom);
        editor.putInt("pref_color_theme_color", this.color);
        editor.putString("pref_color_theme_below", this.below);
        editor.putString("pref_color_theme_mask", this.mask);
        editor.putString("pref_color_theme_upon", this.upon);
        editor.putString("pref_color_theme_filter", this.filter);
        editor.putFloat("pref_color_app_icon_scale", this.iconScale);
  		// commit writes synchronously, so the values are stored before finish runs in both
  		// callers.
  		editor.commit();
    }

    /**
     * Whether SettingsPrefs reports a custom theme; set once in onCreate.
     */
    private boolean customTheme = false;

	/** {@inheritDoc} */
	@Override
	public void onSharedPreferenceChanged(
			SharedPreferences sharedPreferences, String key) {
		// Any colour-theme key, including the icon scale, sets changed; the fields that
		// saveSettings writes take the new values.
		if(key.equals("pref_color_theme_below")){
			changed = true;
			sharedPreferences.getString(key, "");
		} else if(key.equals("pref_color_theme_color")){
			changed = true;
		} else if(key.equals("pref_color_theme_color_random")){
			changed = true;
		} else if(key.equals("pref_color_theme_mask")){
			changed = true;
		} else if(key.equals("pref_color_theme_upon")){
			changed = true;
		} else if(key.equals("pref_color_theme_filter")){
			changed = true;
		} else if(key.equals("pref_color_app_icon_scale")){
			changed = true;
		}
		// Re-reading happens for unrelated keys too, not only the theme keys checked above.
		readSettings(sharedPreferences);
	}

	/** The stored colour theme, into the fields that saveSettings writes. */
	private void readSettings(SharedPreferences prefs) {
        // The 0.85 scale default here matches the one IconScaleClickListener uses.
        this.colorRandom = prefs.getBoolean("pref_color_theme_color_random", false);
        this.color = prefs.getInt("pref_color_theme_color", Color.WHITE);
        this.below = prefs.getString("pref_color_theme_below", "none");
        this.mask = prefs.getString("pref_color_theme_mask", "none");
        this.upon = prefs.getString("pref_color_theme_upon", "none");
        this.filter = prefs.getString("pref_color_theme_filter", "0");
        this.iconScale = prefs.getFloat("pref_color_app_icon_scale", 0.85f);
	}

	/**
	 * Footer from item_theme_config_list_bottom whose buttons get the empty and save listeners.
	 */
	private View footerView;
}
