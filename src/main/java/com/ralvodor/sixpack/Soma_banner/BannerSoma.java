/*
 * Puts an auto-reloading ad banner into a container and sizes that container to match the ad.
 * setBanner must run first; it creates the banner and finds the container. The listener sets the
 * container's height to 0 on an ERROR status and to 50dp otherwise. show_banner and hide_banner
 * switch visibility and auto-reload, and ondestroy_banner releases the banner.
 */
package com.ralvodor.sixpack.Soma_banner;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.smaato.soma.AdDimension;
import com.smaato.soma.AdDownloaderInterface;
import com.smaato.soma.AdListenerInterface;
import com.smaato.soma.BannerView;
import com.smaato.soma.ReceivedBannerInterface;
import com.smaato.soma.bannerutilities.constant.BannerStatus;
import com.smaato.soma.exception.AdReceiveFailed;
import com.smaato.soma.exception.BannerHeightForAdDimensionFailed;
import com.ralvodor.sixpack.R;

public class BannerSoma {

    BannerView mBanner;
    private RelativeLayout adViewContainer;

    public void setBanner(View root, final Context context){

        mBanner = new BannerView(context);
        adViewContainer = (RelativeLayout)root.findViewById(R.id.adViewContainer);
        adViewContainer.addView(mBanner);
        // Long.parseLong throws NumberFormatException if the string resource is not purely
        // numeric, which stops setBanner at this point.
        mBanner.getAdSettings().setPublisherId(Long.parseLong(context.getString(R.string.soma_ID_APP)));
        mBanner.addAdListener(new AdListenerInterface(){
            @Override
            public void onReceiveAd(AdDownloaderInterface adDownloaderInterface, ReceivedBannerInterface receivedBannerInterface) throws AdReceiveFailed {
                if (receivedBannerInterface.getStatus() == BannerStatus.ERROR) {

                    ViewGroup.LayoutParams params = adViewContainer.getLayoutParams();
                    // A height of 0 collapses the space so no empty gap is shown while the ad
                    // fails.
                    params.height = 0;
                    adViewContainer.setLayoutParams(params);

                } else {
                    try {
                        // The return value is discarded. If this call throws, the catch is reached
                        // before the height is set, so the container keeps its previous size.
                        mBanner.getAdSettings().getBannerHeight();
                        ViewGroup.LayoutParams params = adViewContainer.getLayoutParams();
                        // Converts 50dp to pixels, e.g. 100px on a screen with density 2.0.
                        params.height = getSizeBanner(50, context);
                        adViewContainer.setLayoutParams(params);

                    } catch (BannerHeightForAdDimensionFailed e) {
                        e.printStackTrace();
                    }

                }
            }

        });

        mBanner.getAdSettings().setAdDimension(AdDimension.DEFAULT);

        mBanner.getAdSettings().setAdspaceId(Long.parseLong(context.getString(R.string.soma_key_banner_phone)));
        mBanner.setAutoReloadEnabled(true);
        // With auto-reload on, the banner keeps fetching new ads at this frequency until
        // hide_banner turns it off.
        mBanner.setAutoReloadFrequency(60);
        mBanner.asyncLoadNewBanner();

    }
    public void show_banner(){

        // The null check makes this a no-op before setBanner has run.
        if(mBanner != null){
            adViewContainer.setVisibility(View.VISIBLE);
            mBanner.setAutoReloadEnabled(true);
        }

    }
    public void hide_banner(){

        // Any exception is swallowed, so calling this before setBanner does nothing visible.
        try{
            adViewContainer.setVisibility(View.GONE);
            mBanner.setAutoReloadEnabled(false);
        }catch (Exception e){

        }
    }
    public void ondestroy_banner(){

        if(mBanner != null)
            mBanner.destroy();
    }

    /**
     * Converts a size in dp to whole pixels by truncating the float from applyDimension.
     */
    private int getSizeBanner(int size, Context context){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                size, context.getResources().getDisplayMetrics());
    }

}
