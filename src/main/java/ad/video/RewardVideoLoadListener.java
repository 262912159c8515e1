package ad.video;

import android.webkit.ValueCallback;

import com.hs.utils.Log;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

/**
 * Listens for one load attempt. A null ad or a load error schedules a retry of the next unit one
 * second later on the loader's timer, unless a success or destroy has dropped it.
 */
class RewardVideoLoadListener implements MMAdRewardVideo.RewardVideoAdListener
{
    final RewardVideoLoader loader;
    final ValueCallback callback;
    final int index;

    RewardVideoLoadListener(RewardVideoLoader loader, ValueCallback callback, int idx)
    {
        this.loader = loader;
        this.callback = callback;
        this.index = idx;
    }

    @Override
    public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd)
    {
        if (mmRewardVideoAd != null) {
            Log.info("RewardVideoAd onRewardVideoAdLoaded");
            // Releases the previous ad and cancels the retry timer before the new ad is stored.
            loader.destroy();
            loader.rewardVideoAd = mmRewardVideoAd;
            // Passes null because the show path ignores the value and only needs the signal.
            if (callback != null)
                callback.onReceiveValue(null);
        }
        else {
            Log.error ("RewardVideoAd onRewardVideoAdLoaded error no ad");
            if (loader.retryTimer != null)
                loader.retryTimer.schedule(new EmptyAdRetryTask(this), 1000);
        }
    }

    @Override
    public void onRewardVideoAdLoadError(MMAdError mmAdError)
    {
        Log.error(String.format("RewardVideoAd onAdLoadFailed errorCode = %d, errorMsg = %s", mmAdError.errorCode, mmAdError.errorMessage));
        if (loader.retryTimer != null)
            loader.retryTimer.schedule(new ErrorRetryTask(this), 1000);
    }
};
