/*
 * Loads and shows rewarded video ads from the ordered AdConfig.videoUnits list and starts
 * preloading from index 0 at construction. Each loadAtIndex call starts one SDK load, and its
 * RewardVideoLoadListener either stores the ad in rewardVideoAd or schedules the next index on
 * retryTimer one second later. show plays the held ad or loads one first. The interaction listener
 * reports SHOW, CLICK and ERROR, then SUCC or CLOSE on close, after which the ad is released and a
 * replacement preloaded.
 */
package ad.video;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.hs.utils.AdTracker;
import com.hs.utils.Log;
import com.hs.utils.Toast;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.Timer;

import app.ads.config.AdConfig;
import ad.result.AdResult;

public class RewardVideoLoader extends BaseAdLoader
{
    /**
     * Every load attempt creates a new timer, and destroy or the next attempt cancels it. Retries
     * are scheduled only while it is non-null, so a successful load, which calls destroy, ends
     * further retries.
     */
    Timer retryTimer = null;
    MMRewardVideoAd rewardVideoAd = null;
    private MMAdConfig adConfig = null;
    /**
     * Cleared by each show, set by the SDK's reward event and read on close to choose between SUCC
     * and CLOSE.
     */
    private boolean rewarded = false;

    public RewardVideoLoader(Context c)
    {
        super(c);

        adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = adSize.getHeight();
        adConfig.imageWidth = adSize.getWidth();
        adConfig.viewWidth = adSize.getWidth();
        adConfig.viewHeight = adSize.getHeight();
        adConfig.rewardCount = 0;
        adConfig.rewardName = "";
        adConfig.userId = "";
        adConfig.setRewardVideoActivity((Activity) context);

        // The preload passes no callback, so a success only stores the ad. A failure across all
        // units sends nothing, because callback is still null here.
        loadAtIndex(0, null);
    }

    // Loads the ad unit at the given index; empty units are skipped, failures retry the next unit.
    final void loadAtIndex (int videoIdx, ValueCallback unitLoaded)
    {
        if (AdConfig.videoUnits.isEmpty() || videoIdx >= AdConfig.videoUnits.size()) {
            if (callback != null)
                callback.onReceiveValue(AdResult.ERROR);

            // The toast appears together with the ERROR only while a show is waiting for a result,
            // so background preloads fail quietly.
            if (callback != null && videoIdx >= AdConfig.videoUnits.size())
                Toast.show(context, "奖励视频加载失败，请稍后再试...");
            return;
        }

        placementId = AdConfig.videoUnits.get(videoIdx);
        if (TextUtils.isEmpty(placementId)) {
            // An empty entry is skipped by recursing with the same unitLoaded, so a list with an
            // empty first entry loads from index 1.
            loadAtIndex(videoIdx + 1, unitLoaded);
            return;
        }

        // Cancelling the previous timer discards any retry still queued by an earlier attempt, so
        // only the newest listener can move the index forward.
        if (retryTimer != null) {
            retryTimer.cancel();
            retryTimer = null;
        }

        retryTimer = new Timer();
        MMAdRewardVideo rewardVideo = new MMAdRewardVideo(context, placementId);
        rewardVideo.onCreate();

        AdTracker.trackRewardEvent(context, placementId, AdTracker.AdEventType.loadAd);

        // The listener keeps videoIdx so a failure resumes at videoIdx + 1, and it calls
        // unitLoaded with null once the ad is stored.
        RewardVideoLoadListener loadListener = new RewardVideoLoadListener(this, unitLoaded, videoIdx);
        rewardVideo.load(adConfig, loadListener);
    }

    private void showAd()
    {
        rewarded = false;
        rewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            @Override
            public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                Log.info("RewardVideoAd onAdShow");
                if (callback != null)
                    callback.onReceiveValue(AdResult.SHOW);
                AdTracker.trackRewardEvent(context, placementId, AdTracker.AdEventType.onAdShown);
            }

            @Override
            public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                // A skip only shows a toast; the result sent on close still depends on the
                // rewarded flag.
                Toast.show(context, "视频播放完成，可获取奖励");
            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
            }

            @Override
            public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                // The SDK's isValid decides the outcome, so a reward event with an invalid reward
                // leaves rewarded false and the close reports CLOSE.
                rewarded = mmAdReward.isValid;
                AdTracker.trackRewardEvent(context, placementId, AdTracker.AdEventType.onAdReward);
            }

            @Override
            public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                Log.error(String.format("RewardVideoAd onAdLoadFailed errorCode = %d, errorMsg = %s", mmAdError.errorCode, mmAdError.errorMessage));
                // 广告播放失败
                Toast.show(context, "奖励视频播放失败，请稍后再试...");
                // This handler keeps both the callback and the held ad; it neither clears nor
                // releases them.
                if (callback != null)
                    callback.onReceiveValue(AdResult.ERROR);
                AdTracker.trackRewardError(context, placementId, AdTracker.AdEventType.onAdError, mmAdError.errorCode);
            }

            @Override
            public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                Log.info("RewardVideoAd onAdClosed");
                if (callback != null)
                    callback.onReceiveValue(rewarded ? AdResult.SUCC : AdResult.CLOSE);
                // Clearing the callback before the reload means a reload that runs out of units
                // sends no ERROR or toast to the caller of the finished show.
                callback = null;

                AdConfig.adClosed = true;
                // Releases the closed ad and preloads the next from the first unit with no callback,
                // so the next show is ready.
                destroy();
                loadAtIndex(0, null);
                AdTracker.trackRewardEvent(context, placementId, AdTracker.AdEventType.onAdClosed);
            }

            @Override
            public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                if (callback != null)
                    callback.onReceiveValue(AdResult.CLICK);
                AdTracker.trackRewardEvent(context, placementId, AdTracker.AdEventType.onAdClicked);
            }
        });
        rewardVideoAd.showAd((Activity) context);
    }

    public void show(ValueCallback<AdResult> cb)
    {
        callback = cb;
        if (rewardVideoAd != null)
            showAd();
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
     * loaded ad replaces the old one.
     */
    public void destroy()
    {
        if (rewardVideoAd != null)
            rewardVideoAd.destroy();
        rewardVideoAd = null;

        if (retryTimer != null) {
            retryTimer.cancel();
            retryTimer = null;
        }
    }
}
