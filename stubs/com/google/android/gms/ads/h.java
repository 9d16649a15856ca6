/*
 * Stand-in for the ad service's interstitial ad, under the short name that the app's code uses.
 * Not the real ad SDK: it never has an ad, so once a listener is set it reports a failed load to
 * it on the main thread, and the app's own code goes on.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class h {

    /** The error code that an interstitial with no ad to show reports. */
    public static final int ERROR_CODE_NO_FILL = 3;

    /** Sets the listener, which then hears that no ad could be loaded. */
    public void a(final a_2 listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(ERROR_CODE_NO_FILL);
            }
        });
    }

    /** Whether an ad is loaded: never, here. */
    public boolean a() {
        return false;
    }

    /** Shows the loaded ad: there is none here. */
    public void b() {
    }
}
