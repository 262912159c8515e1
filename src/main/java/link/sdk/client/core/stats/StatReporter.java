/*
 * Logs each report at info level under the tag StatReporter, with fields as name=value pairs in a
 * fixed order and cmd first; getInstance gives one shared instance.
 */
package link.sdk.client.core.stats;

import android.content.Context;
import android.util.Log;

/** No stats server is known: each record is written as one log line. */
public class StatReporter {
    private static final StatReporter instance = new StatReporter();

    public static StatReporter getInstance(Context context) {
        return instance;
    }

    public void report(String ip, int ping, String cmd, int errCode, long tested_node, long test_time, int pingType, int isAutoTest, int errType, String area, String netType) {
        // LinkServiceTest matches the cmd= prefix and the ip= and errCode= parts, so changing this
        // format breaks it.
        Log.i("StatReporter", "cmd=" + cmd + ", ip=" + ip + ", ping=" + ping + ", errCode=" + errCode + ", tested_node=" + tested_node + ", test_time=" + test_time
                + ", pingType=" + pingType + ", isAutoTest=" + isAutoTest + ", errType=" + errType + ", area=" + area + ", netType=" + netType);
    }
}
