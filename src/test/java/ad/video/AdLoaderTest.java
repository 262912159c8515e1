/*
 * Robolectric tests of the reward video and interstitial loaders over the ad SDK stubs. The stubs
 * answer on the main looper and fail while no network is active. Tests step that looper task by
 * task, and wait in real time where a retry runs on a Timer.
 */
package ad.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.function.BooleanSupplier;

import ad.result.AdResult;
import app.ads.config.AdConfig;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {
    private Activity activity;
    private final List<AdResult> results = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // AdConfig is static and shared, and both loaders and tests change it, so each test starts
        // from adClosed false and two units per kind.
        AdConfig.adClosed = false;
        AdConfig.videoUnits = new ArrayList<>(Arrays.asList("r1", "r2"));
        AdConfig.interVideoUnits = new ArrayList<>(Arrays.asList("i1", "i2"));
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void runOneTask() {
        shadowOf(Looper.getMainLooper()).runOneTask();
    }

    private void goOffline() {
        // Stubs check the network only when their posted task runs, so loads and shows already
        // queued fail too.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Runs the main looper until the condition holds; retries come from real 1 s timers. */
    private void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds of 50 ms, about 5 s, each idling the looper so that main-looper work
        // caused by the timers gets run.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void showPlaysTheAdThroughAndPreparesTheNext() {
        RewardVideoLoader reward = new RewardVideoLoader(activity);
        idle();
        reward.show(results::add);
        runOneTask();
        // After that one task the shown ad is already dropped, and the next load has not yet
        // answered.
        assertNull(reward.rewardVideoAd);
        idle();
        // A reward video that plays through gives SHOW then SUCC; the interstitial below gives
        // SHOW then CLOSE.
        assertEquals(Arrays.asList(AdResult.SHOW, AdResult.SUCC), results);
        assertTrue(AdConfig.adClosed);
        assertNotNull(reward.rewardVideoAd);

        results.clear();
        AdConfig.adClosed = false;
        InterstitialAdLoader interstitial = new InterstitialAdLoader(activity);
        interstitial.show(results::add);
        // Two tasks here: this loader was not idled after construction, so its load answer runs
        // before the show task.
        runOneTask();
        runOneTask();
        assertNull(interstitial.interstitialAd);
        idle();
        assertEquals(Arrays.asList(AdResult.SHOW, AdResult.CLOSE), results);
        assertTrue(AdConfig.adClosed);
        assertNotNull(interstitial.interstitialAd);
    }

    @Test
    public void aLaterAdClosedBeforeItsRewardGivesClose() throws ReflectiveOperationException {
        RewardVideoLoader reward = new RewardVideoLoader(activity);
        reward.show(results::add);
        idle();
        // The first ad earned its reward. The second is closed with none, and that earlier reward
        // must not turn this close into SUCC.
        results.clear();
        reward.show(results::add);
        // The stub keeps its listener private, so reflection fires onAdClosed on the listener that
        // show installed, before the queued show task can run.
        Field listener = MMRewardVideoAd.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((MMRewardVideoAd.RewardVideoAdInteractionListener) listener.get(reward.rewardVideoAd)).onAdClosed(reward.rewardVideoAd);
        assertEquals(Arrays.asList(AdResult.CLOSE), results);
    }

    @Test
    public void aLoadFailingAfterAnotherSucceededEndsItsChain() {
        InterstitialAdLoader interstitial = new InterstitialAdLoader(activity);
        interstitial.show(results::add);
        RewardVideoLoader reward = new RewardVideoLoader(activity);
        interstitial.show(results::add);
        reward.show(results::add);
        runOneTask();
        runOneTask();
        // Only the first two tasks run online; all later ones answer offline.
        goOffline();
        idle();
        assertNotNull(reward.rewardVideoAd);
        // Expected: the reward ad loaded in that window stays, and exactly one ERROR reaches the
        // callbacks.
        assertEquals(Arrays.asList(AdResult.ERROR), results);
    }

    @Test
    public void anEmptyLoadTriesTheNextUnit() throws InterruptedException {
        List<String> loaded = new ArrayList<>();
        RewardVideoLoader reward = new RewardVideoLoader(activity);
        idle();
        reward.retryTimer = new Timer();
        // Index 0 is r1. A null ad counts as an empty load, and the callback records the unit in
        // use when it fires.
        new RewardVideoLoadListener(reward, v -> loaded.add(reward.placementId), 0).onRewardVideoAdLoaded(null);
        InterstitialAdLoader interstitial = new InterstitialAdLoader(activity);
        interstitial.retryTimer = new Timer();
        new InterstitialLoadListener(interstitial, v -> loaded.add(interstitial.placementId), 0).onFullScreenInterstitialAdLoaded(null);
        await(() -> loaded.size() == 2);
        // Compared as sets, because the two retries run on separate timer threads in either order.
        assertEquals(new HashSet<>(Arrays.asList("r2", "i2")), new HashSet<>(loaded));
    }

    @Test
    public void failedLoadsFallBackUnitByUnitToError() throws InterruptedException {
        AdConfig.videoUnits = new ArrayList<>(Arrays.asList("", "r1", "r2"));
        AdConfig.interVideoUnits = new ArrayList<>(Arrays.asList("", "i1", "i2"));
        goOffline();
        InterstitialAdLoader interstitial = new InterstitialAdLoader(activity);
        interstitial.show(results::add);
        await(() -> !results.isEmpty());
        assertEquals(Arrays.asList(AdResult.ERROR), results);
        // Ends on the last unit, i2, with no toast; the reward loader below does show one.
        assertEquals("i2", interstitial.placementId);
        assertNull(ShadowToast.getLatestToast());

        results.clear();
        RewardVideoLoader reward = new RewardVideoLoader(activity);
        reward.show(results::add);
        await(() -> !results.isEmpty());
        assertEquals(Arrays.asList(AdResult.ERROR), results);
        assertEquals("奖励视频加载失败，请稍后再试...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPlayErrorReportsError() {
        RewardVideoLoader reward = new RewardVideoLoader(activity);
        InterstitialAdLoader interstitial = new InterstitialAdLoader(activity);
        interstitial.show(results::add);
        idle();
        results.clear();
        // Both ads are loaded by now, so only the shows meet the offline stub and fail.
        goOffline();
        reward.show(results::add);
        interstitial.show(results::add);
        idle();
        assertEquals(Arrays.asList(AdResult.ERROR, AdResult.ERROR), results);
        assertEquals("奖励视频播放失败，请稍后再试...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void destroyCancelsThePendingRetry() throws InterruptedException {
        goOffline();
        RewardVideoLoader reward = new RewardVideoLoader(activity);
        InterstitialAdLoader interstitial = new InterstitialAdLoader(activity);
        interstitial.show(results::add);
        idle();
        reward.destroy();
        interstitial.destroy();
        // Longer than two 1 s retry delays, so a retry left running would have produced a result
        // or toast by now.
        Thread.sleep(2500);
        idle();
        assertTrue(results.isEmpty());
        assertNull(ShadowToast.getLatestToast());
    }
}
