/*
 * Robolectric tests that start LinkService and count, through ShadowLog, the heartbeat records
 * StatReporter logs, expecting one record per session. The first test has a LinkServer echoing on
 * the resource port; the second has no server.
 */
package app.heartbeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import app.main.R;
import server.LinkServer;

@RunWith(RobolectricTestRunner.class)
public class LinkServiceTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * The comma after the cmd keeps records whose cmd only begins with this name out of the count.
     */
    private List<String> heartbeats() {
        return ShadowLog.getLogsForTag("StatReporter").stream().map(l -> l.msg)
                .filter(m -> m.startsWith("cmd=milink.firstheartbeat,")).collect(Collectors.toList());
    }

    /** Waits for the session thread's records, and a while longer so that an extra one shows. */
    private List<String> awaitHeartbeats(int count) throws InterruptedException {
        // Up to 100 polls of 50 ms; if too few records arrive, the caller's size assert catches
        // it.
        for (int i = 0; i < 100 && heartbeats().size() < count; i++)
            Thread.sleep(50);
        Thread.sleep(300);
        return heartbeats();
    }

    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        // Robolectric delivers broadcasts through the main looper, so idling runs the receivers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachSessionReportsItsHeartbeatAndNetworkOrScreenChangesStartAnother() throws Exception {
        try (LinkServer server = new LinkServer(app.getResources().getInteger(R.integer.link_port))) {
            Robolectric.setupService(LinkService.class);
            shadowOf(Looper.getMainLooper()).idle();
            List<String> records = awaitHeartbeats(1);
            assertEquals(1, records.size());
            // errCode=0 means the server echoed the line; the record is the assert message so that
            // a failure shows it.
            assertTrue(records.get(0), records.get(0).contains(", ip=127.0.0.1, ") && records.get(0).contains(", errCode=0, "));

            ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = connectivity.getActiveNetworkInfo();
            // Still online: no change, so no session; going offline below starts none either.
            broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
            shadowOf(connectivity).setActiveNetworkInfo(null);
            broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
            assertEquals(1, awaitHeartbeats(1).size());
            // Coming back online is the one network change that starts a session.
            shadowOf(connectivity).setActiveNetworkInfo(network);
            broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
            assertEquals(2, awaitHeartbeats(2).size());
            // Screen-on starts a session with no state check.
            broadcast(Intent.ACTION_SCREEN_ON);
            assertEquals(3, awaitHeartbeats(3).size());
        }
    }

    @Test
    public void aMissingServerIsReported() throws InterruptedException {
        Robolectric.setupService(LinkService.class);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> records = awaitHeartbeats(1);
        assertEquals(1, records.size());
        // With nothing listening the connect fails, so the error code is not 0.
        assertFalse(records.get(0), records.get(0).contains(", errCode=0, "));
    }
}
