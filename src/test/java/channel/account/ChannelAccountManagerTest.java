/*
 * Tests ChannelAccountManager in mode 3 on a private EventBus, recording the type of each
 * ClientRequest it posts.
 */
package channel.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.sdk.im.core.event.ClientRequest;
import app.sdk.im.core.event.ClientRequest.RequestType;

@RunWith(RobolectricTestRunner.class)
public class ChannelAccountManagerTest {
    private final List<RequestType> requests = new ArrayList<>();
    private ChannelAccountManager manager;

    @Subscribe
    public void onRequest(ClientRequest request) {
        requests.add(request.type);
    }

    @Before
    public void setUp() {
        // A fresh bus keeps requests posted on the default bus out of the list.
        EventBus eventBus = new EventBus();
        eventBus.register(this);
        manager = new ChannelAccountManager(eventBus, 3);
    }

    @Test
    public void initAsksForLoginUntilTheChannelHasAnAccount() {
        manager.initUseChannelMode();
        manager.setAccount("");
        // An empty account still counts as none, so the second init asks for login again.
        manager.initUseChannelMode();
        manager.setAccount("token");
        // Only once the account is non-empty does init check the connection instead.
        manager.initUseChannelMode();
        assertEquals(Arrays.asList(RequestType.ClientRequestLogin, RequestType.ClientRequestLogin, RequestType.ClientRequestCheckConnection), requests);
    }

    @Test
    public void logoffAndDisconnectDropTheSession() {
        manager.setAccount("token");
        manager.setBusy(true);
        manager.logoff();
        manager.disconnect();
        // Expected: logoff and disconnect leave busy cleared.
        assertFalse(manager.isBusy());
        // The account set earlier no longer counts, so init asks for login again.
        manager.initUseChannelMode();
        assertEquals(Arrays.asList(RequestType.ClientRequestLogoff, RequestType.ClientRequestLogin), requests);
    }
}
