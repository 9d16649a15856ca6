package com.draronor.livewallpaper.khodiyarmaalivewallpaper.godwallpaper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.draronor.livewallpaper.khodiyarmaalivewallpaper.core.dummy.PreferenceHelper;

/**
 * The live wallpaper: draws the chosen background over the whole screen.
 */
public class GodLiveWallpaperService extends WallpaperService {

    /**
     * The background drawn next; the settings screens put a new one here when it is chosen.
     */
    public static Bitmap backgroundBitmap;

    @Override
    public Engine onCreateEngine() {
        return new GodEngine();
    }

    private class GodEngine extends Engine {

        private SurfaceHolder holder;
        private int width, height;

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            // Kept so onVisibilityChanged can redraw; it is null until the first surface change,
            // which is why that callback checks it.
            this.holder = holder;
            this.width = width;
            this.height = height;
            draw();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible && holder != null) {
                draw();
            }
        }

        private void draw() {
            // Loaded once and then reused; setting the static to null makes the next draw read the
            // preferences again.
            if (backgroundBitmap == null) {
                backgroundBitmap = loadBackground();
            }
            // lockCanvas can give null while the surface is not ready; then nothing is drawn and
            // the unlock is skipped.
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                // A null source rect with the whole surface as destination stretches the bitmap to
                // fit and ignores its aspect ratio.
                canvas.drawBitmap(backgroundBitmap, null, new Rect(0, 0, width, height), null);
                holder.unlockCanvasAndPost(canvas);
            }
        }

        /**
         * The built-in "selectbg" while "background" is set, else the gallery file "gallerybg",
         * with bg1 where that file can't be read. Drawing scales it to the surface.
         */
        private Bitmap loadBackground() {
            GodLiveWallpaperService context = GodLiveWallpaperService.this;
            boolean builtIn = PreferenceHelper.getBoolean("background", true, context);
            // The gallery file is decoded only when the flag is false; the default of true means a
            // first run shows a built-in background.
            Bitmap bitmap = builtIn ? null
                    : BitmapLoader.decodeSampledFile(PreferenceHelper.getString("gallerybg", "", context));
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(getResources(), builtIn
                        ? PreferenceHelper.getInt("selectbg", R.drawable.bg1, context) : R.drawable.bg1);
            }
            return bitmap;
        }
    }
}
