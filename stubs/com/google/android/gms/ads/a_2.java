/*
 * Stand-in for the ad service's interstitial listener, under the short name that the app's code
 * uses. Not the real ad SDK: its callbacks do nothing, so the app's listeners can call super.
 */
package com.google.android.gms.ads;

public class a_2 {

    /** The ad has loaded. */
    public void a() {
    }

    /** The ad failed to load, with an error code. */
    public void a(int errorCode) {
    }

    /** The ad was closed. */
    public void c() {
    }
}
