/*
 * Drives the wallpaper's settings screen through its preference list. Tapping position 0 opens the
 * built-in background grid, 1 starts an image pick followed by a crop, and 2 toggles the checkbox.
 * Each path is checked by what it leaves behind: the stored preferences, the pixel colour of the
 * preference icons, the fragment on screen and GodLiveWallpaperService.backgroundBitmap. Gallery
 * results are fed back with receiveResult, and the crop's output file is written by the test
 * itself.
 */
package com.draronor.livewallpaper.khodiyarmaalivewallpaper.godwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.Preference;
import android.widget.GridView;
import android.widget.ListView;

import com.draronor.livewallpaper.khodiyarmaalivewallpaper.core.dummy.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@SuppressWarnings("deprecation")
public class SettingPreferenceActivityTest {

    /**
     * Colours the tests expect at pixel (0, 0) of the bg1 and bg2 drawables.
     */
    private static final int BG1 = Color.rgb(0x6A, 0x1B, 0x9A), BG2 = Color.rgb(0x00, 0x83, 0x8F);

    private SettingPreferenceActivity activity;
    private SettingsFragment settings;

    @Before
    public void openSettings() {
        // Cleared before each test so the assertions on it see only what that test's choice draws.
        GodLiveWallpaperService.backgroundBitmap = null;
        activity = Robolectric.buildActivity(SettingPreferenceActivity.class).setup().get();
        settings = (SettingsFragment) activity.getFragmentManager().findFragmentById(R.id.mainContent);
    }

    private void tap(int position) {
        ListView list = (ListView) settings.getView().findViewById(android.R.id.list);
        // Clicks the list row as a user would; idling afterwards runs any fragment transaction or
        // posted work the click queued.
        list.performItemClick(null, position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Samples the icon's top-left pixel; an icon that is missing or not a BitmapDrawable makes
     * this throw.
     */
    private static int iconColour(Preference preference) {
        return ((BitmapDrawable) preference.getIcon()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void showsThePreferencesWithTheBuiltInPreview() {
        assertEquals(BG1, iconColour(settings.findPreference("settings")));
        // No gallery image has been chosen yet, so its preference has no icon.
        assertNull(settings.findPreference("fromGallery").getIcon());
        assertTrue(settings.findPreference("checkboxPref").isEnabled());
    }

    @Test
    public void choosingABuiltInBackgroundStoresItAndReturns() {
        tap(0);
        BackgroundFragment backgrounds =
                (BackgroundFragment) activity.getFragmentManager().findFragmentById(R.id.mainContent);
        assertEquals("Select Background", activity.getActionBar().getTitle());

        GridView grid = (GridView) backgrounds.getView();
        assertEquals(4, grid.getCount());
        // Position 1 in the grid is bg2.
        grid.performItemClick(null, 1, grid.getItemIdAtPosition(1));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(R.drawable.bg2, PreferenceHelper.getInt("selectbg", 0, activity));
        assertTrue(PreferenceHelper.getBoolean("background", false, activity));
        assertEquals(BG2, iconColour(settings.findPreference("settings")));
        assertEquals(BG2, GodLiveWallpaperService.backgroundBitmap.getPixel(0, 0));
        // A height equal to the screen height shows the bitmap was scaled to the full screen, not
        // left at the drawable's size.
        assertEquals(SettingsFragment.screenHeight, GodLiveWallpaperService.backgroundBitmap.getHeight());
        // The grid popped itself, so the settings fragment is back in the main content.
        assertEquals(settings, activity.getFragmentManager().findFragmentById(R.id.mainContent));
    }

    private IntentForResult pickImage() {
        tap(1);
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Request code 1 is the pick; the crop that follows uses 2.
        assertEquals(1, pick.requestCode);
        return pick;
    }

    private IntentForResult cropPicked(IntentForResult pick) {
        // Delivers a successful pick with a content URI, to which the settings respond by starting
        // the crop.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // Null when no activity was started for a result.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void aCroppedGalleryImageBecomesTheBackground() throws Exception {
        IntentForResult crop = cropPicked(pickImage());
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(2, crop.requestCode);

        Uri output = writeRedInto(crop);
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().setData(output));

        assertEquals(output.getPath(), PreferenceHelper.getString("gallerybg", "", activity));
        assertEquals(Color.RED, iconColour(settings.findPreference("fromGallery")));
        assertFalse(PreferenceHelper.getBoolean("background", true, activity));
        assertEquals(Color.RED, GodLiveWallpaperService.backgroundBitmap.getPixel(0, 0));
    }

    private static Uri writeRedInto(IntentForResult crop) throws Exception {
        // The crop was asked to write into this file URI; writing a red PNG there plays the crop's
        // part.
        Uri output = crop.intent.getParcelableExtra("output");
        Bitmap cropped = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return output;
    }

    @Test
    public void aCropThatReturnsNoUriIsReadFromItsOutputFile() throws Exception {
        IntentForResult crop = cropPicked(pickImage());
        Uri output = writeRedInto(crop);
        // A result with no data: the stored path and icon still come from the output file the crop
        // was given.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        assertEquals(output.getPath(), PreferenceHelper.getString("gallerybg", "", activity));
        assertEquals(Color.RED, iconColour(settings.findPreference("fromGallery")));
    }

    @Test
    public void anUnreadableCropShowsAndDrawsBg1() {
        IntentForResult crop = cropPicked(pickImage());
        // The crop left its output file empty.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().setData((Uri) crop.intent.getParcelableExtra("output")));

        // Both the gallery icon and the wallpaper fall back to bg1.
        assertEquals(BG1, iconColour(settings.findPreference("fromGallery")));
        assertEquals(BG1, GodLiveWallpaperService.backgroundBitmap.getPixel(0, 0));
    }

    @Test
    public void withoutACropActionTheUserIsToldAndNothingIsStored() {
        IntentForResult pick = pickImage();
        // Turned on after the pick, so the pick still starts but the crop intent, which no
        // activity here resolves, fails to start.
        shadowOf(activity.getApplication()).checkActivities(true);

        assertNull(cropPicked(pick));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Whoops"));
        // Nothing was saved under gallerybg, so the default comes back.
        assertEquals("", PreferenceHelper.getString("gallerybg", "", activity));
    }

    @Test
    public void theCheckBoxIsMirroredIntoShow() {
        // Each tap flips the checkbox, and its value is copied into the "show" key.
        tap(2);
        assertTrue(PreferenceHelper.getBoolean("show", false, activity));
        tap(2);
        assertFalse(PreferenceHelper.getBoolean("show", true, activity));
    }
}
