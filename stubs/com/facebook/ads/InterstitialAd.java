// Stand-in for the Facebook Audience Network SDK: no ad service is reached. A load with a
// placement id succeeds, one without fails; a shown ad is displayed and dismissed at once.
// Callbacks come later on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        listener = adListener;
    }

    public void loadAd() {
        final Ad ad = this;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (placementId == null || placementId.isEmpty()) {
                    listener.onError(ad, new AdError("No placement id"));
                } else {
                    loaded = true;
                    listener.onAdLoaded(ad);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        final Ad ad = this;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialDisplayed(ad);
                listener.onInterstitialDismissed(ad);
            }
        });
    }

    public void destroy() {
        loaded = false;
    }
}
