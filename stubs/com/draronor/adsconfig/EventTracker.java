/*
 * Stand-in for the maker's analytics library, which is not served: it logs each event.
 */
package com.draronor.adsconfig;

import android.content.Context;
import android.util.Log;

public class EventTracker {

    private static EventTracker instance;

    public static synchronized EventTracker getInstance(Context context) {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    public void trackEvent(String event) {
        Log.i("EventTracker", event);
    }
}
