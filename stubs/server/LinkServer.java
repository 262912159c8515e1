package server;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the link server: a loopback TCP server that answers each heartbeat line with the
 * same line. Start it with the port of res/values' link_port: java -cp target/classes server.LinkServer 5701
 */
public class LinkServer extends Thread implements Closeable {
    private final ServerSocket serverSocket;

    public LinkServer(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        start();
    }

    public static void main(String[] args) throws IOException {
        new LinkServer(Integer.parseInt(args[0]));
    }

    @Override
    public void run() {
        while (!serverSocket.isClosed()) {
            try (Socket socket = serverSocket.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                OutputStream out = socket.getOutputStream();
                for (String line; (line = in.readLine()) != null; )
                    out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                // a closed server ends the loop; a dropped client ends only its own session
            }
        }
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
    }
}
