package com.draronor.livewallpaper.khodiyarmaalivewallpaper.godwallpaper;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;

/**
 * The wallpaper's settings activity, opened from the system's live wallpaper preview: hosts
 * SettingsFragment in its main content.
 */
public class SettingPreferenceActivity extends Activity {

    /**
     * Static so the fragments shown here can title the screen.
     */
    public static ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Assigned on every creation, so the static holds this activity's bar rather than one from
        // a destroyed instance.
        actionBar = getActionBar();
        // On recreation the restored SettingsFragment is kept, not doubled.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.mainContent, new SettingsFragment()).commit();
        }
    }
}
