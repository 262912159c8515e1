/*
 * A show posts one main-looper task that reports shown, complete and closed in one go, or a render
 * failure when offline. onAdVideoSkipped and onAdClicked are never called here, whereas the SDK
 * calls them when the user skips or taps the ad.
 */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdError;

/**
 * Stand-in for a loaded interstitial: showing it plays through on the main looper, with no UI and
 * no timing. With no active network it answers onAdRenderFail instead.
 */
public class MMFullScreenInterstitialAd {
    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int errorCode, String errorMsg);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdClicked(MMFullScreenInterstitialAd ad);
    }

    private FullScreenInterstitialAdInteractionListener listener;

    MMFullScreenInterstitialAd() {
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null)
                return;
            MMAdError error = MMAdError.whenOffline(activity);
            if (error != null) {
                listener.onAdRenderFail(this, error.errorCode, error.errorMessage);
                return;
            }
            listener.onAdShown(this);
            listener.onAdVideoComplete(this);
            listener.onAdClosed(this);
        });
    }

    public void onDestroy() {
        listener = null;
    }
}
