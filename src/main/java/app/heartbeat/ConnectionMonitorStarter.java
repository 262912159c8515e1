/*
 * Runs on the monitor's behalf to prepare its connection manager, create its network and screen
 * receivers, pass each to bk_2.oZqYw with its intent filter, and finally start the shared
 * SessionManager.
 */
package app.heartbeat;

import android.content.IntentFilter;

import com.mi.milink.sdk.base.bk_2;

import link.sdk.client.core.session.SessionManager;

class ConnectionMonitorStarter implements Runnable {
    final ConnectionMonitor monitor;

    ConnectionMonitorStarter(ConnectionMonitor connectionMonitor) {
        this.monitor = connectionMonitor;
    }

    @Override
    public void run() {
        this.monitor.connectionManager.prepare();
        this.monitor.networkReceiver = this.monitor.new NetworkReceiver();
        this.monitor.screenReceiver = this.monitor.new ScreenReceiver();
        // Network state is set up before the receiver is handed to bk_2.oZqYw.
        this.monitor.networkReceiver.initState();
        bk_2.oZqYw(this.monitor.networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        // One filter carries both screen actions, so a single receiver sees on and off.
        IntentFilter filter = new IntentFilter("android.intent.action.SCREEN_ON");
        filter.addAction("android.intent.action.SCREEN_OFF");
        bk_2.oZqYw(this.monitor.screenReceiver, filter);
        // The session starts last, after both receivers exist and have been passed on.
        SessionManager.getInstance().start();
    }
}
