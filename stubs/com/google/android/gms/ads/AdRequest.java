package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob ad request: it carries nothing, since no ad network is reached here.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
