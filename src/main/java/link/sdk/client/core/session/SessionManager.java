/*
 * The server address and callback live on a process-wide singleton and are volatile, because
 * setters run on one thread and session threads read them. Each start spawns a new thread. The
 * heartbeat compares the echoed line with the one sent, then ends by calling the callback once.
 */
package link.sdk.client.core.session;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Random;

import link.sdk.client.core.service.callback.heartbeat.HeartbeatCallback;

/**
 * Each start opens a session on a thread of its own: one heartbeat line with a random code goes to
 * the link server, which answers with the same line, and the result goes to the callback.
 */
public class SessionManager {
    static final int ERR_MISMATCH = 1;
    static final int ERR_UNREACHABLE = 2;
    private static final int TIMEOUT_MS = 5000;
    private static final SessionManager instance = new SessionManager();

    private final Random random = new Random();
    private volatile String host = "";
    private volatile int port;
    private volatile HeartbeatCallback heartbeatCallback;

    public static SessionManager getInstance() {
        return instance;
    }

    public void setServer(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public void setHeartbeatCallback(HeartbeatCallback callback) {
        heartbeatCallback = callback;
    }

    public void start() {
        new Thread(this::heartbeat, "link-session").start();
    }

    private void heartbeat() {
        // nextInt(Integer.MAX_VALUE) gives 0 to 2147483646, so the code is up to ten decimal
        // digits.
        String randCode = Integer.toString(random.nextInt(Integer.MAX_VALUE));
        String line = "heartbeat " + randCode;
        // Taken before connecting, so ping includes the connect time; it is also passed as
        // test_time.
        long sent = System.currentTimeMillis();
        int errCode;
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), TIMEOUT_MS);
            socket.setSoTimeout(TIMEOUT_MS);
            OutputStream out = socket.getOutputStream();
            out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            String answer = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)).readLine();
            // readLine gives null when the server closes without sending a line, and that also
            // counts as ERR_MISMATCH.
            errCode = line.equals(answer) ? 0 : ERR_MISMATCH;
        } catch (IOException e) {
            // Connect failures and 5 s timeouts on connect or read all land here.
            errCode = ERR_UNREACHABLE;
        }
        heartbeatCallback.reportHeartbeat(host, (int) (System.currentTimeMillis() - sent), randCode, errCode, 0, sent, 0, 0, 0, "", "");
    }
}
