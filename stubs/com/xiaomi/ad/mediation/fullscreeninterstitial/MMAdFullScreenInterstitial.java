package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

/**
 * Stand-in for the ad mediation SDK's interstitial unit: no ad service is asked. A load answers on
 * the main looper with an error when the device has no active network, else with a new ad.
 */
public class MMAdFullScreenInterstitial {
    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);

        void onFullScreenInterstitialAdLoadError(MMAdError error);
    }

    private final Context context;
    private Handler handler;

    public MMAdFullScreenInterstitial(Context context, String placementId) {
        this.context = context;
    }

    public void onCreate() {
        handler = new Handler(Looper.getMainLooper());
    }

    public void load(MMAdConfig config, FullScreenInterstitialAdListener listener) {
        handler.post(() -> {
            MMAdError error = MMAdError.whenOffline(context);
            if (error != null)
                listener.onFullScreenInterstitialAdLoadError(error);
            else
                listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd());
        });
    }
}
