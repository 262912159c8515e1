/*
 * Main screen: one button shows a reward video and another an interstitial, and each writes its
 * result's name into the result view. Creation also runs channel setup in mode 1 over the default
 * EventBus and starts LinkService.
 */
package app.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import ad.result.AdResult;
import ad.video.InterstitialAdLoader;
import ad.video.RewardVideoLoader;
import app.heartbeat.LinkService;
import channel.account.ChannelAccountManager;

public class MainActivity extends Activity {
    private static final int CHANNEL_MODE = 1;

    private RewardVideoLoader rewardVideoLoader;
    private InterstitialAdLoader interstitialAdLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        TextView result = findViewById(R.id.result);
        // Results also come from the loaders' retry Timer thread.
        ValueCallback<AdResult> showResult = r -> runOnUiThread(() -> result.setText(r.name()));
        rewardVideoLoader = new RewardVideoLoader(this);
        interstitialAdLoader = new InterstitialAdLoader(this);
        findViewById(R.id.reward_video).setOnClickListener(v -> rewardVideoLoader.show(showResult));
        findViewById(R.id.interstitial).setOnClickListener(v -> interstitialAdLoader.show(showResult));
        // MainActivityTest expects this to post a login request on the default bus.
        new ChannelAccountManager(EventBus.getDefault(), CHANNEL_MODE).initUseChannelMode();
        startService(new Intent(this, LinkService.class));
    }

    @Override
    protected void onDestroy() {
        // AdLoaderTest expects destroy to cancel any pending retry, so no result or toast arrives
        // after the activity is gone.
        rewardVideoLoader.destroy();
        interstitialAdLoader.destroy();
        super.onDestroy();
    }
}
