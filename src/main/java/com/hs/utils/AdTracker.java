/*
 * Reports reward video and interstitial events for a placement through the hs Log: plain events at
 * info level, and errors with their code at error level.
 */
package com.hs.utils;

import android.content.Context;

/** No analytics server is known: each event is written as one log line. */
public class AdTracker {
    /**
     * Reward events have onAdError and onAdReward; interstitials have onAdRenderFail instead of
     * both.
     */
    public enum AdEventType { loadAd, onAdShown, onAdReward, onAdError, onAdClosed, onAdClicked }

    public enum InterstitialEventType { loadAd, onAdShown, onAdRenderFail, onAdClosed, onAdClicked }

    public static void trackRewardEvent(Context context, String placementId, AdEventType event) {
        // The enum's name goes into the line as is, for example track reward onAdShown r1.
        Log.info("track reward " + event + " " + placementId);
    }

    public static void trackRewardError(Context context, String placementId, AdEventType event, int errorCode) {
        Log.error("track reward " + event + " " + placementId + " " + errorCode);
    }

    public static void trackInterstitialEvent(Context context, String placementId, InterstitialEventType event) {
        Log.info("track interstitial " + event + " " + placementId);
    }

    public static void trackInterstitialError(Context context, String placementId, InterstitialEventType event, int errorCode) {
        Log.error("track interstitial " + event + " " + placementId + " " + errorCode);
    }
}
