package com.startapp.android.publish.adsCommon;

import android.content.Context;

/**
 * Stand-in for the StartApp SDK start-up: there is no ad network to start.
 */
public class StartAppSDK {

    public static void init(Context context, String appId, String returnAds) {
    }
}
