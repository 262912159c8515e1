/*
 * Loads and shows full-screen interstitial ads from the ordered AdConfig.interVideoUnits list,
 * trying units from index 0 until one delivers an ad. Each loadAtIndex call starts one SDK load,
 * and its InterstitialLoadListener either stores the ad in interstitialAd or schedules the next
 * index on retryTimer. show plays the held ad or loads one first, and the interaction listener
 * reports SHOW, CLICK, ERROR and CLOSE through the callback field that each show overwrites.
 */
package ad.video;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.hs.utils.AdTracker;
import com.hs.utils.Log;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import java.util.Timer;

import app.ads.config.AdConfig;
import ad.result.AdResult;

public class InterstitialAdLoader extends BaseAdLoader
{
    /**
     * Every load attempt creates a new timer, and destroy or the next attempt cancels it. The
     * listener schedules retries only while this is non-null, so a successful load, which calls
     * destroy, ends further retries.
     */
    Timer retryTimer = null;
    MMFullScreenInterstitialAd interstitialAd = null;
    private MMAdConfig adConfig = null;

    public InterstitialAdLoader(Context c)
    {
        super(c);
        adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = adSize.getHeight();
        adConfig.imageWidth = adSize.getWidth();
        adConfig.viewWidth = adSize.getWidth();
        adConfig.viewHeight = adSize.getHeight();
        adConfig.setInsertActivity((Activity) context);
    }

    // Loads the ad unit at the given index; empty units are skipped, failures retry the next unit.
    final void loadAtIndex(int interIdx, ValueCallback unitLoaded)
    {
        // Past the end, for example at index 2 with two units, ERROR goes to the show callback
        // rather than to unitLoaded. With no show waiting, the failure is silent.
        if (AdConfig.interVideoUnits.isEmpty() || interIdx >= AdConfig.interVideoUnits.size()) {
            if (callback != null)
                callback.onReceiveValue(AdResult.ERROR);
            return;
        }

        placementId = AdConfig.interVideoUnits.get(interIdx);
        // An empty entry is skipped by recursing with the same unitLoaded, so a list with an empty
        // first entry loads from index 1.
        if (TextUtils.isEmpty(placementId)) {
            loadAtIndex(interIdx + 1, unitLoaded);
            return;
        }

        // Cancelling the previous timer discards any retry still queued by an earlier attempt, so
        // only the newest listener can move the index forward.
        if (retryTimer != null) {
            retryTimer.cancel();
            retryTimer = null;
        }

        retryTimer = new Timer();
        MMAdFullScreenInterstitial interstitial = new MMAdFullScreenInterstitial(context, placementId);
        interstitial.onCreate();

        AdTracker.trackInterstitialEvent(context, placementId, AdTracker.InterstitialEventType.loadAd);

        // The listener keeps interIdx so a failure resumes at interIdx + 1, and it calls
        // unitLoaded with null once the ad is stored.
        interstitial.load(adConfig, new InterstitialLoadListener (this, unitLoaded, interIdx));
    }

    private void showAd() {
        // A new interaction listener is set on every show, and its handlers read the callback
        // field when each event fires.
        interstitialAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
            @Override
            public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Log.info("InterVideo onAdShow");
                if (callback != null)
                    callback.onReceiveValue(AdResult.SHOW);
                AdTracker.trackInterstitialEvent(context, placementId, AdTracker.InterstitialEventType.onAdShown);
            }

            @Override
            public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
            }

            @Override
            public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
            }

            @Override
            public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int errorCode, String errorMsg) {
                Log.error(String.format("InterVideo onRenderFail errorCode = %d, errorMsg = %s", errorCode, errorMsg));
                if (callback != null)
                    callback.onReceiveValue(AdResult.ERROR);
                AdTracker.trackInterstitialError(context, placementId, AdTracker.InterstitialEventType.onAdRenderFail, errorCode);
            }

            @Override
            public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Log.info("InterVideo onAdClosed");
                if (callback != null)
                    callback.onReceiveValue(AdResult.CLOSE);
                // Clearing the callback before the reload means a reload that runs out of units
                // sends no ERROR to the caller of the finished show.
                callback = null;
                // Releases the closed ad and reloads from the first unit with no callback. CLOSE is
                // sent before the reload starts.
                destroy();
                loadAtIndex(0, null);

                AdConfig.adClosed = true;
                AdTracker.trackInterstitialEvent(context, placementId, AdTracker.InterstitialEventType.onAdClosed);
            }

            @Override
            public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                if (callback != null)
                    callback.onReceiveValue(AdResult.CLICK);
                AdTracker.trackInterstitialEvent(context, placementId, AdTracker.InterstitialEventType.onAdClicked);
            }

        });
        interstitialAd.showAd((Activity) context);
    }

    public void show(ValueCallback<AdResult> cb) {
        callback = cb;
        if (interstitialAd != null)
            showAd ();
        else
            loadAtIndex(0, new ValueCallback() {
                @Override
                public void onReceiveValue(Object value) {
                    showAd();
                }
            });
    }

    /**
     * Releases the held ad and stops pending retries. It also runs on close and before a newly
     * loaded ad replaces the held one.
     */
    public void destroy()
    {
        if (interstitialAd != null)
            interstitialAd.onDestroy();
        interstitialAd = null;

        if (retryTimer != null) {
            retryTimer.cancel();
            retryTimer = null;
        }
    }
};
