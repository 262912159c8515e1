package ad.video;

import android.webkit.ValueCallback;

import com.hs.utils.Log;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

/**
 * Listens for one load attempt. A null ad or a load error schedules a retry of the next unit after
 * 1000 ms on the loader's timer, unless a success or destroy has dropped it.
 */
class InterstitialLoadListener implements MMAdFullScreenInterstitial.FullScreenInterstitialAdListener
{
    final InterstitialAdLoader loader;
    final ValueCallback callback;
    final int index;

    InterstitialLoadListener(InterstitialAdLoader loader, ValueCallback callback, int idx)
    {
        this.loader = loader;
        this.callback = callback;
        this.index = idx;
    }

    @Override
    public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd)
    {
        Log.info ("InterVideo onAdLoadSuccess");
        if (mmFullScreenInterstitialAd != null) {
            // Frees the previous ad and cancels the retry timer before the new one is stored.
            loader.destroy();
            loader.interstitialAd = mmFullScreenInterstitialAd;
            // Passes null because the show callback ignores the value and only needs the signal.
            if (callback != null)
                callback.onReceiveValue(null);
        }
        else {
            if (loader.retryTimer != null)
                loader.retryTimer.schedule(new InterstitialEmptyAdRetryTask (this), 1000);
        }
    }

    @Override
    public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError)
    {
        Log.error(String.format("InterVideo onAdLoadFailed errorCode = %d, errorMsg = %s", mmAdError.errorCode, mmAdError.errorMessage));
        if (loader.retryTimer != null)
            loader.retryTimer.schedule(new InterstitialErrorRetryTask (this), 1000);
    }
};
