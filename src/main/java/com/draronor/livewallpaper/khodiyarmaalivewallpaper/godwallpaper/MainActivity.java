/*
 * Launcher activity that puts StartFragment in the window's content view.
 */
package com.draronor.livewallpaper.khodiyarmaalivewallpaper.godwallpaper;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * The launcher activity: shows the intro screen.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores StartFragment itself; adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new StartFragment()).commit();
        }
    }
}
