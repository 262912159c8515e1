/*
 * Forwards heartbeat callbacks to the StatReporter bound to the service's context.
 */
package app.heartbeat;

import link.sdk.client.core.service.callback.heartbeat.HeartbeatCallback;
import link.sdk.client.core.stats.StatReporter;

class HeartbeatReporter implements HeartbeatCallback {
    final LinkService service;

    HeartbeatReporter(LinkService linkService) {
        this.service = linkService;
    }

    /**
     * randCode is not forwarded: the fixed command string takes its argument position, and every
     * other value passes through unchanged in order.
     */
    @Override
    public void reportHeartbeat(String ip, int ping, String randCode, int errCode, long tested_node, long test_time, int pingType, int isAutoTest, int errType, String area, String netType) {
        // Always reported under the first-heartbeat command, whatever command was passed in
        StatReporter.getInstance(this.service.context).report(ip, ping, "milink.firstheartbeat", errCode, tested_node, test_time, pingType, isAutoTest, errType, area, netType);
    }
}
