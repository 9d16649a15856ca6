/*
 * Decodes an image file at reduced resolution in two passes: the first reads only the image's
 * size, and the second decodes pixels with a power-of-two sample size so the larger side ends at
 * or below 1000 pixels. Any exception leaves the result null, and SettingsFragment then falls back
 * to the bundled bg1 drawable.
 */
package com.draronor.livewallpaper.khodiyarmaalivewallpaper.godwallpaper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;

class BitmapLoader {

    static Bitmap decodeSampledFile(String fileName) {

        Bitmap bitmap = null;
        File f = new File(fileName);
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeStream allocates no pixels and only fills
            // outWidth and outHeight.
            options.inJustDecodeBounds = true;

            FileInputStream fis = new FileInputStream(f);
            BitmapFactory.decodeStream(fis, null, options);
            fis.close();

            int scale = 1;
            int reqSize = 1000;

            // power-of-two sample size that brings the larger side down to about reqSize
            if (options.outHeight > reqSize || options.outWidth > reqSize) {
                // Example: a 4000x3000 image gives 1000/4000 = 0.25, log(0.25)/log(0.5) = 2, ceil
                // 2, scale 4, decoding at 1000x750; a 2500-pixel side gives about 1.32, rounded up
                // to 2, so scale 4 and 625 pixels.
                scale = (int) Math.pow(
                        2,
                        (int) Math.ceil(Math.log(reqSize
                                / (double) Math.max(options.outHeight,
                                options.outWidth))
                                / Math.log(0.5)));
            }

            // Fresh Options clears inJustDecodeBounds, and a new stream is opened because the
            // first pass consumed the old one.
            options = new BitmapFactory.Options();
            options.inSampleSize = scale;
            fis = new FileInputStream(f);
            bitmap = BitmapFactory.decodeStream(fis, null, options);
            fis.close();

        } catch (Exception e) {
        }

        return bitmap;
    }
}
