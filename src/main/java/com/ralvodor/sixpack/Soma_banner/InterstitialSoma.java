/*
 * Loads a full-screen ad and shows it at most once per time window. A static ready flag in
 * Constanty is set by this ad's load, close and failure callbacks and also by the SOMA listener
 * methods. want_interstitial checks the flag, and interstetial compares the current epoch second
 * with the last show time stored under "interst". The no-argument constructor leaves the context,
 * preferences and ad null, so show_interstetial and get_new_banner do nothing in that case.
 */
package com.ralvodor.sixpack.Soma_banner;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.smaato.soma.interstitial.InterstitialAdListener;
import com.ralvodor.sixpack.my_class_advanced.Constanty;
import com.ralvodor.sixpack.my_class_advanced.SharedPreferance;

public class InterstitialSoma implements InterstitialAdListener {

    InterstitialAd interstitial;

    SharedPreferance sh;
    Context context;
    long seconds = 0;

    public InterstitialSoma(){


    }
    public InterstitialSoma(Context context){
        this.context = context;
        sh = new SharedPreferance();
        init_interstitial();

    }


    public void init_interstitial(){
        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        AdRequest adRequest = new AdRequest.Builder().build();

        interstitial.loadAd(adRequest);

        // The callbacks only update the shared ready flag; closing an ad does not load a new one,
        // so get_new_banner must be called to make the flag true again.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Constanty.ready_interstial = false;
            }
            @Override
            public void onAdLoaded(){
                Constanty.ready_interstial = true;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Constanty.ready_interstial = false;
                System.out.println("ERROR"+errorCode);
            }

        });


    }


    public void want_interstitial(){

        if(Constanty.ready_interstial){

            // Uses whole seconds since the epoch so the value can be stored as a short string and
            // compared with the saved timestamp.
            seconds = System.currentTimeMillis()/1000;
            interstetial(seconds);
        }




    }

    private void interstetial(long seconds){


        // An empty stored value means no ad has been shown yet, so the ad is shown at once and the
        // time recorded.
        if(sh.GetSharedPreferences(context,"interst").length() != 0){

            // Example: a stored 1000 and now 1100 gives a gap of 100, and the ad shows only if 100
            // exceeds Constanty.seconds. The stored value is parsed as an int.
            if(seconds - Integer.parseInt((sh.GetSharedPreferences(context,"interst"))) > Constanty.seconds){

                // The timestamp is saved before showing, so the next window starts from this
                // attempt.
                sh.SaveSharedPreferences("interst",String.valueOf(seconds),context);
                show_interstetial();

            }
        }else{

            sh.SaveSharedPreferences("interst",String.valueOf(seconds),context);

            show_interstetial();
        }
    }


    public void get_new_banner(){

        if(interstitial != null) {

            AdRequest adRequest = new AdRequest.Builder().build();

            interstitial.loadAd(adRequest);

        }
    }

    public void show_interstetial(){
        if(interstitial != null) {

            interstitial.show();

        }
    }


    /**
     * The SOMA listener methods below only change the same shared ready flag; onWillShow and
     * onWillOpenLandingPage do nothing.
     */
    @Override
    public void onReadyToShow() {
        Constanty.ready_interstial = true;

    }

    @Override
    public void onWillShow() {

    }

    @Override
    public void onWillOpenLandingPage() {

    }

    @Override
    public void onWillClose() {
        Constanty.ready_interstial = false;

    }

    @Override
    public void onFailedToLoadAd() {
        Constanty.ready_interstial = false;

    }
}
