// Stand-in for the Smaato SOMA ad SDK, which no registry here serves: an empty placeholder strip marked "Ad". Each load reports a received banner with
// SUCCESS status to the listeners on the main looper; auto reload does nothing here.
package com.smaato.soma;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smaato.soma.bannerutilities.constant.BannerStatus;
import com.smaato.soma.exception.AdReceiveFailed;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches no ad: keeps settings and listeners, and each load posts one main-thread task that
 * notifies every registered listener.
 */
public class BannerView extends TextView {

    private final AdSettings adSettings = new AdSettings();
    private final List<AdListenerInterface> listeners = new ArrayList<>();

    public BannerView(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
        setText("Ad");
    }

    public AdSettings getAdSettings() {
        return adSettings;
    }

    public void addAdListener(AdListenerInterface listener) {
        listeners.add(listener);
    }

    public void setAutoReloadEnabled(boolean enabled) {
    }

    public void setAutoReloadFrequency(int seconds) {
    }

    public void asyncLoadNewBanner() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ReceivedBannerInterface banner = new ReceivedBannerInterface() {
                    @Override
                    public BannerStatus getStatus() {
                        return BannerStatus.SUCCESS;
                    }
                };
                for (AdListenerInterface listener : listeners) {
                    try {
                        listener.onReceiveAd(new AdDownloaderInterface() {}, banner);
                    } catch (AdReceiveFailed e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void destroy() {
        // A load posted earlier but not yet run then finds the list empty and notifies nobody.
        listeners.clear();
    }
}
