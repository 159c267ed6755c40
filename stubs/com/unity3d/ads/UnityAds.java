// Stand-in for the Unity Ads SDK: no ad service is reached. Initializing with a game id readies
// every non-empty placement; a shown ready placement starts and completes at once. Callbacks come
// later on the main looper, to the listener of the last initialize.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class UnityAds {
    public enum FinishState { COMPLETED, SKIPPED, ERROR }

    public enum UnityAdsError { INVALID_ARGUMENT }

    private static String gameId = "";
    private static IUnityAdsListener listener;
    private static final List<String> asked = new ArrayList<String>();

    public static boolean isReady(String placementId) {
        if (!asked.contains(placementId)) {
            asked.add(placementId);
        }
        // Readiness here depends only on both ids being non-empty, unlike Unity Ads, where a
        // placement becomes ready once an ad has been fetched for it.
        return !gameId.isEmpty() && !placementId.isEmpty();
    }

    public static void initialize(Activity activity, final String id, final IUnityAdsListener adsListener,
                                  boolean testMode) {
        listener = adsListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (id.isEmpty()) {
                    adsListener.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "No game id");
                    return;
                }
                gameId = id;
                for (String placementId : new ArrayList<String>(asked)) {
                    if (!placementId.isEmpty()) {
                        adsListener.onUnityAdsReady(placementId);
                    }
                }
            }
        });
    }

    public static void show(Activity activity, final String placementId) {
        final boolean ready = isReady(placementId);
        final IUnityAdsListener adsListener = listener;
        if (adsListener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ready) {
                    // Starts and completes at once, unlike Unity Ads, which plays an ad first.
                    adsListener.onUnityAdsStart(placementId);
                    adsListener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
                } else {
                    adsListener.onUnityAdsFinish(placementId, FinishState.ERROR);
                }
            }
        });
    }
}
