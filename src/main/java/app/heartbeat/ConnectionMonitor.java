/*
 * Starts a new link session through the SessionManager singleton when the network comes back or a
 * screen broadcast arrives. start hands the monitor to ConnectionMonitorStarter on the main
 * looper. NetworkReceiver remembers the last connection state so that only a change counts.
 */
package app.heartbeat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import link.sdk.client.core.session.SessionManager;

class ConnectionMonitor {
    final ConnectionManager connectionManager;
    NetworkReceiver networkReceiver;
    ScreenReceiver screenReceiver;

    ConnectionMonitor(ConnectionManager connectionManager) {
        this.connectionManager = connectionManager;
    }

    void start() {
        new Handler(Looper.getMainLooper()).post(new ConnectionMonitorStarter(this));
    }

    class NetworkReceiver extends BroadcastReceiver {
        private boolean connected;

        void initState() {
            // Must run before the first broadcast: connected starts false, so otherwise a
            // broadcast while online would start an extra session.
            connected = isConnected(connectionManager.context);
        }

        private boolean isConnected(Context context) {
            NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            return network != null && network.isConnected();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean now = isConnected(context);
            // Only a change from offline to online starts a session; going offline just updates
            // the state.
            if (now && !connected)
                SessionManager.getInstance().start();
            connected = now;
        }
    }

    class ScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            SessionManager.getInstance().start();
        }
    }
}
