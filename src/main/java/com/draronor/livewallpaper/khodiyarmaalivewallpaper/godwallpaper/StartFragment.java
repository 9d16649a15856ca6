/*
 * Shows an intro screen whose pager cycles through four screenshot drawables with a circle
 * indicator and a rotate-on-swipe effect. The swipe timer fires on its own thread and posts each
 * page change to a Handler made on the main thread, so only the main thread touches the pager;
 * onDestroyView cancels the timer. The Set Wallpaper button logs an event, may wait on an
 * AdsManager ad object while online, then opens the system live wallpaper picker for
 * GodLiveWallpaperService.
 */
package com.draronor.livewallpaper.khodiyarmaalivewallpaper.godwallpaper;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.h;
import com.draronor.adsconfig.AdsManager;
import com.draronor.adsconfig.EventTracker;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class StartFragment extends Fragment {

    private ViewPager mPager;
    /**
     * Array order sets page order, and its length sets how many pages the auto-swipe cycles
     * through.
     */
    private final int[] screenDrawables = {R.drawable.screen1, R.drawable.screen2, R.drawable.screen3, R.drawable.screen4};

@SuppressWarnings("unchecked")
@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    final View rootView = inflater.inflate(R.layout.fragment_start,
            container, false);

    setupPager( rootView );

    Button setButton = (Button) rootView.findViewById(R.id.setWallpaper);

    setButton.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            EventTracker.getInstance( getActivity() ).trackEvent("Click - Set Wallpaper");

            setWallpaperAfterAd();
        }
    });

    return rootView;
}


    private void setupPager(View rootView) {
    // The list is created empty here, so the size check always passes and the four drawables are
    // copied in order.
    ArrayList<Integer> images = new ArrayList<>();
    mPager = (ViewPager) rootView.findViewById(R.id.pager);


    if( images.size() == 0 ) {

        for (int anImage : screenDrawables) {
            images.add( anImage );
        }
    }

    mPager.setAdapter( new ImagePagerAdapter(getActivity(), images) );

    CirclePageIndicator indicator = (CirclePageIndicator) rootView.findViewById(R.id.indicator);

    indicator.setViewPager(mPager);

    final float density = getResources().getDisplayMetrics().density;
    // Radius is 7 density-independent pixels; at density 2.0 that is 14 pixels.
    indicator.setRadius(7 * density);

    mPager.setPageTransformer(false, new ViewPager.PageTransformer() {
        @Override
        public void transformPage(View view, float position) {
            // Position runs from -1 to 1 across the visible pages, so the centered page has
            // rotation 0 and its neighbours rotate up to +60 or -60 degrees.
            view.setRotationY(-60 * position);
        }
    });

    /*After setting the adapter use the timer */
    final int DELAY = 3000;
    final int PERIOD = 3000;

    pageCount = screenDrawables.length;
    // Made on the main thread, since onCreateView runs there, so update runs where views may be
    // changed.
    final Handler handler = new Handler();
    final Runnable update = new Runnable() {
        public void run() {
            // Wrap-around: ticks set pages 0, 1, 2, 3; the fifth tick finds currentPage 4 ==
            // pageCount and starts again at 0. The first tick re-selects page 0, so the first
            // visible move comes after about 6 seconds.
            if (currentPage == pageCount) {
                currentPage = 0;
            }
            mPager.setCurrentItem(currentPage++, true);
        }
    };

    // First run after DELAY, then every PERIOD, both in milliseconds.
    swipeTimer = new Timer();
    swipeTimer.schedule(new TimerTask() {

        @Override
        public void run() {
            handler.post( update );
        }
    }, DELAY, PERIOD);

}

    private int pageCount = 0;
    private int currentPage = 0;
    private Timer swipeTimer;

    @Override
    public void onDestroyView() {
        // onCreateView starts a new timer for the new pager.
        swipeTimer.cancel();
        super.onDestroyView();
    }

    /**
     * Same flow as the settings screen: while online, a non-cancelable dialog waits until c() or
     * a(int) runs, and then the picker opens; when offline, it opens directly.
     */
    private void setWallpaperAfterAd() {
        if (isNetworkAvailable()) {
            final ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setTitle("Ads Loading Please wait...");
            dialog.show();
            dialog.setCancelable(false);
            final h interstitial = AdsManager.getInstance(getActivity()).getInterstitial();
            interstitial.a(new a_2() {
                @Override
                public void c() {
                    super.c();
                    dialog.dismiss();
                    launchLiveWallpaperPicker();
                }

                @Override
                public void a(int errorCode) {
                    super.a(errorCode);

                    dialog.dismiss();

                    launchLiveWallpaperPicker();

                }

                @Override
                public void a() {
                    super.a();
                    if (interstitial.a()) {
                        interstitial.b();
                    }
                }
            });
        } else {
            launchLiveWallpaperPicker();
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    private void launchLiveWallpaperPicker() {
        try {
            // The extra preselects this app's wallpaper service in the system picker.
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);

            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    new ComponentName(getActivity(), GodLiveWallpaperService.class));

            startActivity(intent);
        } catch (Exception e) {
            // fall back to the generic live wallpaper chooser
            Intent p = new Intent();
            p.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
            startActivity(p);
        }
    }

}
