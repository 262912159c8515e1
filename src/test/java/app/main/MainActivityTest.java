/*
 * Builds MainActivity while subscribed to the default EventBus, to catch the single login request
 * its channel setup posts. Then checks that LinkService was started and that each ad button writes
 * its result's name into the result view.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.heartbeat.LinkService;
import app.sdk.im.core.event.ClientRequest;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final List<ClientRequest.RequestType> requests = new ArrayList<>();

    @Subscribe
    public void onRequest(ClientRequest request) {
        requests.add(request.type);
    }

    @Test
    public void startsEveryPartAndShowsEachAdResult() {
        EventBus.getDefault().register(this);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Unsubscribed straight away, because the default bus is shared across the process.
        EventBus.getDefault().unregister(this);
        assertEquals(Arrays.asList(ClientRequest.RequestType.ClientRequestLogin), requests);
        assertEquals(LinkService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());

        TextView result = activity.findViewById(R.id.result);
        activity.findViewById(R.id.reward_video).performClick();
        // Idling plays the stubbed ad through; the reward gives SUCC last and the interstitial
        // gives CLOSE.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("SUCC", result.getText().toString());
        activity.findViewById(R.id.interstitial).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("CLOSE", result.getText().toString());
    }
}
