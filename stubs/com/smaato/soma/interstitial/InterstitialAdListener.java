// Stand-in for the Smaato SOMA ad SDK, which no registry here serves: the interstitial listener.
package com.smaato.soma.interstitial;

public interface InterstitialAdListener {
    void onReadyToShow();

    void onWillShow();

    void onWillOpenLandingPage();

    void onWillClose();

    void onFailedToLoadAd();
}
