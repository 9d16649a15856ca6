/*
 * Drives the launcher screen. The intro pager holds four previews and turns by itself on a
 * real-time timer, and the circle indicator moves it. A recreated activity leaves the old pager
 * unturned. When offline, the set-wallpaper button opens this service's live wallpaper preview.
 * When online, it starts nothing until the main looper runs its pending work, and then opens the
 * generic chooser.
 */
package com.draronor.livewallpaper.khodiyarmaalivewallpaper.godwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * The preview intent must name this service by package and class, as the offline test checks.
     */
    private final ComponentName service = new ComponentName(
            "com.draronor.livewallpaper.khodiyarmaalivewallpaper.godwallpaper",
            GodLiveWallpaperService.class.getName());

    @Before
    public void startApp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Gives up after ten seconds, so a pager that never turns fails the assertion that follows
     * instead of hanging the test.
     */
    private static void waitForATurn(ViewPager pager) throws InterruptedException {
        // The timer runs on real time: its first tick shows page 0, the next one page 1.
        long end = System.currentTimeMillis() + 10000;
        while (pager.getCurrentItem() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            // Runs the page turns the timer has posted to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void introPagerShowsFourPreviewsAndTurnsOnItsOwn() throws InterruptedException {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getCount());

        waitForATurn(pager);
        assertEquals(1, pager.getCurrentItem());

        CirclePageIndicator indicator = (CirclePageIndicator) activity.findViewById(R.id.indicator);
        // Selecting page 3 on the indicator moves the pager straight there.
        indicator.setCurrentItem(3);
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    public void aRecreatedIntroStopsTheOldPagersTimer() throws InterruptedException {
        ViewPager oldPager = (ViewPager) activity.findViewById(R.id.pager);
        ViewPager pager = (ViewPager) controller.recreate().get().findViewById(R.id.pager);

        waitForATurn(pager);
        assertEquals(1, pager.getCurrentItem());
        // The old pager staying on page 0 while the new one turns shows the old timer no longer
        // moves it.
        assertEquals(0, oldPager.getCurrentItem());
    }

    @Test
    public void setWallpaperOfflineOpensTheWallpapersPreview() {
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        // No active network makes the button take the offline path.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        activity.findViewById(R.id.setWallpaper).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started.getAction());
        assertEquals(service, started.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void setWallpaperOnlineWaitsForTheAdThenFallsBackToTheChooser() {
        // The device has only the generic chooser.
        shadowOf(activity.getApplication()).checkActivities(true);
        ComponentName chooser = new ComponentName(activity, "Chooser");
        IntentFilter filter = new IntentFilter(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
        // Implicit startActivity resolves only activities whose filter has the default category.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(chooser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(chooser, filter);

        activity.findViewById(R.id.setWallpaper).performClick();
        // The click by itself starts nothing yet.
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER,
                shadowOf(activity).getNextStartedActivity().getAction());
    }
}
