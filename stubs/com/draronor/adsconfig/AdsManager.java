/*
 * Stand-in for the maker's ad library, which is not served: it hands out the interstitial
 * stand-in, which never has an ad, and has no ads to refresh.
 */
package com.draronor.adsconfig;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.h;

public class AdsManager {

    private static AdsManager instance;

    public static synchronized AdsManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    public h getInterstitial() {
        return new h();
    }

    /** The real library reloads its ads here; the stand-in has none. */
    public void refreshAds(Activity activity) {
    }
}
