/*
 * Checks that the wallpaper engine fills its whole surface with the background the preferences
 * select, and falls back to bg1 when the gallery file can't be read. It also checks that the
 * engine redraws from the static bitmap on becoming visible. Each case clears
 * GodLiveWallpaperService.backgroundBitmap first, since a non-null value is drawn as is and
 * preferences are read only when it is null.
 */
package com.draronor.livewallpaper.khodiyarmaalivewallpaper.godwallpaper;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.draronor.livewallpaper.khodiyarmaalivewallpaper.core.dummy.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GodLiveWallpaperServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Same 40 by 60 size that showWallpaper passes to onSurfaceChanged, so pixel (39, 59) is the
     * surface's last corner.
     */
    private final Bitmap surface = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);

    /**
     * A one-colour bitmap stays that colour at every pixel when scaled, so any sampled pixel
     * identifies it.
     */
    private static Bitmap solid(int colour) {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        return bitmap;
    }

    /** Starts the wallpaper on a surface backed by the bitmap {@code surface}; returns its engine. */
    private WallpaperService.Engine showWallpaper() {
        SurfaceHolder holder = mock(SurfaceHolder.class);
        // Every lockCanvas returns this one canvas, so each draw lands in surface.
        when(holder.lockCanvas()).thenReturn(new Canvas(surface));
        WallpaperService.Engine engine =
                Robolectric.setupService(GodLiveWallpaperService.class).onCreateEngine();
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 40, 60);
        return engine;
    }

    @Test
    public void drawsTheChosenBackgroundOverTheWholeSurface() throws Exception {
        File gallery = new File(context.getFilesDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(gallery)) {
            solid(Color.RED).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PreferenceHelper.setBoolean("background", false, context);
        PreferenceHelper.setString("gallerybg", gallery.getPath(), context);
        GodLiveWallpaperService.backgroundBitmap = null;
        showWallpaper();
        assertEquals(Color.RED, surface.getPixel(39, 59));

        PreferenceHelper.setBoolean("background", true, context);
        PreferenceHelper.setInt("selectbg", R.drawable.bg2, context);
        GodLiveWallpaperService.backgroundBitmap = null;
        WallpaperService.Engine engine = showWallpaper();
        // Checking both corners shows the built-in drawable is stretched across the whole surface.
        assertEquals(Color.rgb(0x00, 0x83, 0x8F), surface.getPixel(0, 0));
        assertEquals(Color.rgb(0x00, 0x83, 0x8F), surface.getPixel(39, 59));

        GodLiveWallpaperService.backgroundBitmap = solid(Color.GREEN);
        // Becoming visible redraws with the field as set, with no preference read, since it is not
        // null.
        engine.onVisibilityChanged(true);
        assertEquals(Color.GREEN, surface.getPixel(39, 59));
    }

    @Test
    public void anUnreadableGalleryFileFallsBackToBg1() {
        PreferenceHelper.setBoolean("background", false, context);
        // No file exists at this path, so the engine draws the bg1 resource instead.
        PreferenceHelper.setString("gallerybg", "/missing.png", context);
        GodLiveWallpaperService.backgroundBitmap = null;
        showWallpaper();
        assertEquals(Color.rgb(0x6A, 0x1B, 0x9A), surface.getPixel(39, 59));
    }
}
