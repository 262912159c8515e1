/*
 * On creation, routes heartbeat results to a HeartbeatReporter and starts a ConnectionMonitor;
 * binding is not supported.
 */
package app.heartbeat;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import link.sdk.client.core.session.SessionManager;

public class LinkService extends Service {
    Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // Set before any session starts, since each heartbeat calls the callback with no null
        // check.
        SessionManager.getInstance().setHeartbeatCallback(new HeartbeatReporter(this));
        new ConnectionMonitor(new ConnectionManager(context)).start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
