package com.startapp.android.publish.adsCommon;

import android.content.Context;

/**
 * Stand-in for the StartApp ad: nothing is loaded or shown, and no ad network is reached.
 */
public class StartAppAd {

    public enum AdMode {
        OFFERWALL
    }

    public StartAppAd(Context context) {
    }

    public static void init(Context context, String developerId, String appId) {
    }

    public static void disableSplash() {
    }

    public void loadAd(AdMode mode) {
    }

    public void onResume() {
    }

    public void onBackPressed() {
    }
}
