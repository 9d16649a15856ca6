/*
 * Shows the four built-in backgrounds in a grid. On a tap it records the choice, updates the
 * settings icon and the running wallpaper's bitmap, then goes back. The chosen resource id is
 * stored under "selectbg" and "background" is set true, which the wallpaper service reads as "use
 * the built-in one". The bitmap written to GodLiveWallpaperService.backgroundBitmap is drawn on
 * the next draw without rereading preferences.
 */
package com.draronor.livewallpaper.khodiyarmaalivewallpaper.godwallpaper;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.draronor.livewallpaper.khodiyarmaalivewallpaper.core.dummy.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the built-in backgrounds; tapping one makes it the wallpaper's background and returns
 * to the settings.
 */
public class BackgroundFragment extends Fragment {

    /**
     * Grid order follows this array, so position 1 is bg2.
     */
    private final int[] backgroundDrawables = {R.drawable.bg1, R.drawable.bg2, R.drawable.bg3, R.drawable.bg4};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = (GridView) inflater.inflate(R.layout.fragment_background, container, false);

        List<ThemeItem> items = new ArrayList<ThemeItem>();
        for (int background : backgroundDrawables) {
            items.add(new ThemeItem(background));
        }
        final ThemeAdapter adapter = new ThemeAdapter(getActivity(), items);
        grid.setAdapter(adapter);

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int selected = adapter.itemAt(position).getThemeId();
                PreferenceHelper.setInt("selectbg", selected, getActivity());
                PreferenceHelper.setBoolean("background", true, getActivity());

                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), selected);
                // The preview is a fifth of the screen width wide and a quarter of it tall: on a
                // 1080-wide screen, 216 by 270.
                Bitmap preview = Bitmap.createScaledBitmap(bitmap, SettingsFragment.screenWidth / 5,
                        SettingsFragment.screenWidth / 4, false);
                SettingsFragment.settingsPref.setIcon(new BitmapDrawable(getResources(), preview));

                GodLiveWallpaperService.backgroundBitmap = Bitmap.createScaledBitmap(bitmap,
                        SettingsFragment.screenWidth, SettingsFragment.screenHeight, false);

                // Pops back to the screen that pushed this grid.
                getFragmentManager().popBackStack();
            }
        });
        return grid;
    }
}
