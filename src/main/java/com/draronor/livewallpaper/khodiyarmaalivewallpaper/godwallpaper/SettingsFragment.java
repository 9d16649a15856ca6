/*
 * Builds the wallpaper settings screen from R.xml.settings and shows small preview icons of the
 * chosen bundled background and of any gallery image saved under "gallerybg". The settings item
 * may first wait on an ad object from AdsManager, then opens BackgroundFragment. The gallery item
 * chains two activity results: request 1 (image pick) starts request 2 (crop), whose output path
 * is stored in "gallerybg" and whose decoded bitmap is pushed as a screen-sized copy into
 * GodLiveWallpaperService.backgroundBitmap. Screen size is captured in onCreate and reused when
 * the crop result arrives. The checkbox writes "show" and refreshes ads.
 */
package com.draronor.livewallpaper.khodiyarmaalivewallpaper.godwallpaper;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.h;
import com.draronor.adsconfig.AdsManager;
import com.draronor.livewallpaper.khodiyarmaalivewallpaper.core.dummy.ImageFiles;
import com.draronor.livewallpaper.khodiyarmaalivewallpaper.core.dummy.PreferenceHelper;

import java.io.File;

@SuppressWarnings("deprecation")
public class SettingsFragment extends PreferenceFragment {

    public static Preference settingsPref;
    /**
     * Static and set only in onCreate; onActivityResult scales with them, so they hold the last
     * measured display size.
     */
    public static int screenWidth, screenHeight;
    private static Bitmap backgroundBitmap, previewBitmap;
    private Preference galleryPref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);

        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        screenWidth = display.getWidth();
        // Deprecated Display getters, allowed by the class-level warning suppression.
        screenHeight = display.getHeight();

        settingsPref = findPreference("settings");
        galleryPref = findPreference("fromGallery");

        // Without a saved "selectbg", bg1 is used.
        int selectedResId = PreferenceHelper.getInt( "selectbg", R.drawable.bg1, getActivity() );
        backgroundBitmap = BitmapFactory.decodeResource(getResources(),
                selectedResId);
        // Preview is width/5 by width/4; on a 1080-pixel-wide screen that is 216x270.
        previewBitmap = Bitmap.createScaledBitmap(backgroundBitmap, screenWidth / 5, screenWidth / 4, false);

        settingsPref.setIcon(new BitmapDrawable(getResources(), previewBitmap));

        String galleryImage = PreferenceHelper.getString("gallerybg", "", getActivity());

        // An empty "gallerybg" means no gallery image was ever chosen, and galleryPref keeps its
        // icon from the XML.
        if (!galleryImage.equals("")) {
            backgroundBitmap = BitmapLoader.decodeSampledFile(galleryImage);
            if (backgroundBitmap == null) {
                // When the saved file can't be decoded, the icon shows the bg1 drawable at full
                // decoded size.
                previewBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.bg1);
            } else {
                previewBitmap = Bitmap.createScaledBitmap(backgroundBitmap, screenWidth / 5, screenWidth / 4, false);
            }
            galleryPref.setIcon(new BitmapDrawable(getResources(), previewBitmap));
        }

        settingsPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                showBackgroundAfterAd();
                return true;
            }
        });

        galleryPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                pickImageFromGallery();
                return true;
            }
        });

        CheckBoxPreference checkboxPref = (CheckBoxPreference) getPreferenceManager().findPreference("checkboxPref");
        checkboxPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // newValue arrives as the checkbox's Boolean, so its text is "true" or "false".
                if (newValue.toString().equals("true")) {

                    PreferenceHelper.setBoolean("show", true, getActivity());

                } else {

                    PreferenceHelper.setBoolean("show", false, getActivity());
                }

                AdsManager.getInstance(getActivity()).refreshAds(getActivity());


                // Returning true lets the preference store the new checked state.
                return true;
            }
        });
    }

    /**
     * The replace is added to the back stack, so Back returns to this settings screen. The title
     * goes through SettingPreferenceActivity's static actionBar, which must already be set.
     */
    private void showBackgroundFragment() {
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        final BackgroundFragment backgroundFragment = new BackgroundFragment();
        transaction.replace(R.id.mainContent, backgroundFragment, null)
                .addToBackStack("startfragment").commit();
        SettingPreferenceActivity.actionBar
                .setTitle("Select Background");
    }

    private void pickImageFromGallery() {
        Intent choosePictureIntent = new Intent(Intent.ACTION_PICK);
        choosePictureIntent.setType( "image/*" );
        // Request code 1 routes the picked image to cropImage in onActivityResult.
        startActivityForResult( choosePictureIntent, 1 );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {

            Uri selectedImage = data.getData();
            cropImage(selectedImage);
        }

        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {

            // A crop that returns no URI has written into the output file it was given.
            Uri cropped = data != null && data.getData() != null ? data.getData() : cropOutput;
            // The previous gallery file is deleted, and the new path is stored whether or not that
            // delete succeeds.
            File f = new File(PreferenceHelper.getString("gallerybg", "",
                    getActivity().getApplicationContext()));
            if (f.delete()) {

                PreferenceHelper.setString("gallerybg", cropped.getPath(),
                        getActivity().getApplicationContext());
            } else {
                PreferenceHelper.setString("gallerybg", cropped.getPath(),
                        getActivity().getApplicationContext());
            }
            // The stored path and the decoded bitmap both come from the crop result, or from
            // cropOutput when it returns no URI.
            backgroundBitmap = BitmapLoader.decodeSampledFile(cropped.getPath());
            // As in onCreate and the wallpaper, a file that can't be read falls back to bg1.
            if (backgroundBitmap == null) {
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg1);
            }
            previewBitmap = Bitmap.createScaledBitmap(backgroundBitmap, screenWidth / 5, screenWidth / 4, false);
            galleryPref.setIcon(new BitmapDrawable(getResources(),
                    previewBitmap));
            PreferenceHelper.setBoolean("background", false, getActivity());

            // A screen-sized copy is written straight into the wallpaper service's static field.
            GodLiveWallpaperService.backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, screenWidth, screenHeight, false);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks an external crop activity for an 11:18 crop of the picked image, written to a new file
     * from ImageFiles. The file's URI is kept in cropOutput for a result that returns no data. If
     * no activity handles the crop action, a toast is shown and "gallerybg" stays unchanged.
     */
    private void cropImage(Uri uri) {
        try {
            Intent cropIntent = new Intent( "com.android.camera.action.CROP" );
            cropIntent.setDataAndType(uri, "image/*");
            cropIntent.putExtra("crop", "true");
            cropIntent.putExtra("aspectX", 11);
            cropIntent.putExtra("aspectY", 18);
            cropOutput = Uri.fromFile(ImageFiles.createImageFile(getActivity()
                    .getApplication(), "Temp"));
            cropIntent.putExtra("output", cropOutput);

            startActivityForResult( cropIntent, 2 );

        } catch (ActivityNotFoundException anfe) {
            String errorMessage = "Whoops - your device doesn't support the crop action!";
            Toast toast = Toast.makeText(getActivity(), errorMessage,
                    Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * When online, a non-cancelable progress dialog stays up until the listener's c() or a(int)
     * callback runs; both dismiss it and open BackgroundFragment, and a() calls b() only when a()
     * on the object returns true. When offline, the fragment opens at once.
     */
    private void showBackgroundAfterAd() {
        if (isNetworkAvailable()) {
            final ProgressDialog dialog = new ProgressDialog(getActivity());

            dialog.setMessage("Loading ...");
            dialog.show();
            dialog.setCancelable( false );
            // Kept in a field so the anonymous listener can call back into it from a().
            interstitialAd = AdsManager.getInstance(getActivity()).getInterstitial();
            interstitialAd.a(new a_2() {
                @Override
                public void c() {
                    super.c();

                    dialog.dismiss();
                    showBackgroundFragment();

                }

                @Override
                public void a(int errorCode) {
                    super.a(errorCode);

                    dialog.dismiss();
                    showBackgroundFragment();

                }

                @Override
                public void a() {
                    super.a();

                    if (interstitialAd.a()) {
                        interstitialAd.b();
                    }

                }
            });
        } else {
            showBackgroundFragment();
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().
                getSystemService( Context.CONNECTIVITY_SERVICE );
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network means none is available; a network that is still connecting counts
        // as available.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    private h interstitialAd;
    private Uri cropOutput;
}
