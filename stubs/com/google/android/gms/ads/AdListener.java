// Stand-in for the Google Mobile Ads SDK (play-services-ads), which no registry here serves: the ad event listener.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
