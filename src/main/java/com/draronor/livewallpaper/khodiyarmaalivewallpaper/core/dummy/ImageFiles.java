package com.draronor.livewallpaper.khodiyarmaalivewallpaper.core.dummy;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Makes the files that picked images are written into.
 */
public class ImageFiles {

    /**
     * A new, empty image file named from the prefix, in the app's own pictures folder on
     * external storage; a fresh one on each call.
     */
    public static File createImageFile(Context context, String prefix) {
        try {
            // createTempFile puts a unique number between the prefix and ".jpg", so calls never
            // collide; a prefix shorter than three characters throws IllegalArgumentException,
            // which is not caught here.
            return File.createTempFile(prefix, ".jpg",
                    context.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        } catch (IOException e) {
            throw new IllegalStateException("Can't create an image file", e);
        }
    }
}
