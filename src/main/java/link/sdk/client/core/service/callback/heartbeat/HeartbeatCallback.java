/*
 * Receives one heartbeat result: server, round-trip ms, random code, error code and test fields.
 */
package link.sdk.client.core.service.callback.heartbeat;

public interface HeartbeatCallback {
    void reportHeartbeat(String ip, int ping, String randCode, int errCode, long tested_node, long test_time, int pingType, int isAutoTest, int errType, String area, String netType);
}
