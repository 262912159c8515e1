package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

/**
 * Stand-in for the ad mediation SDK's reward video unit: no ad service is asked. A load answers on
 * the main looper with an error when the device has no active network, else with a new ad.
 */
public class MMAdRewardVideo {
    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }

    private final Context context;
    private Handler handler;

    public MMAdRewardVideo(Context context, String placementId) {
        this.context = context;
    }

    public void onCreate() {
        handler = new Handler(Looper.getMainLooper());
    }

    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        handler.post(() -> {
            MMAdError error = MMAdError.whenOffline(context);
            if (error != null)
                listener.onRewardVideoAdLoadError(error);
            else
                listener.onRewardVideoAdLoaded(new MMRewardVideoAd());
        });
    }
}
