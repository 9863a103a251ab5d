/*
 * Keeps one TCP connection to the server and turns its traffic into EventBus events. connect and
 * send queue work on the single executor thread, which opens the socket when needed and starts one
 * daemon reader thread per socket. The reader decodes frames, cancels the matching entry in
 * pending and posts each packet. send arms a timeout per command id after writing, and whichever
 * of the reply or the timeout removes the entry first wins. Errors close the socket, so the next
 * call reconnects.
 */
package com.dranoro.mavs.app.cqjt.socket;

import com.dranoro.mavs.app.cqjt.base.AppConfig;
import com.dranoro.mavs.app.cqjt.e.MessageEvent;
import com.dranoro.mavs.app.cqjt.model.SocketAppPacket;
import com.dranoro.mavs.app.cqjt.util.AppLog;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;

/**
 * The one TCP connection to the app server. A packet on the wire is the command id (4 bytes, big
 * endian), the length of the protobuf bytes (4 bytes) and the bytes. Every packet received is
 * posted on the default EventBus as a SocketAppPacket; a failed connection posts a
 * NetworkErrorEvent and a MessageEvent, a command without reply within its timeout a MessageEvent.
 */
public class SocketManager {
    private static final String TAG = "SocketManager";
    private static final int CONNECT_TIMEOUT = 10000;
    private static SocketManager instance;

    /** Connecting and writing happen on this thread, timeouts are counted on it. */
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /** Command id -> timeout of the request still waiting for its reply. */
    private final Map<Integer, ScheduledFuture<?>> pending = new HashMap<Integer, ScheduledFuture<?>>();
    private Socket socket;
    /**
     * Stream of the current socket. It is written only on the executor thread, after open has set
     * it.
     */
    private DataOutputStream out;

    public static synchronized SocketManager getInstance() {
        if (instance == null) {
            instance = new SocketManager();
        }
        return instance;
    }

    /**
     * AppConfig's server, or, when the system property "cqjt.server" (host:port of the web
     * server) is set, that host and the port after it.
     */
    private static InetSocketAddress serverAddress() {
        String server = System.getProperty("cqjt.server");
        // An unset or empty property falls back to the configured socket host and port.
        if (server == null || server.length() == 0) {
            return new InetSocketAddress(AppConfig.SOCKET_HOST, AppConfig.SOCKET_PORT);
        }
        int colon = server.lastIndexOf(':');
        // The socket port is one above the web server's: "example:8080" connects to host example,
        // port 8081. The split happens at the last colon.
        return new InetSocketAddress(server.substring(0, colon), Integer.parseInt(server.substring(colon + 1)) + 1);
    }

    /**
     * Opens the connection in the background if it is not open.
     */
    public void connect() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // When a socket is already open, open returns at once, so repeated connect
                    // calls do nothing more.
                    open();
                } catch (IOException e) {
                    onConnectionError(e);
                }
            }
        });
    }

    public void send(int commandId, byte[] data) {
        // The default reply timeout is 30 seconds.
        send(commandId, data, 30000);
    }

    public void send(final int commandId, final byte[] data, final int timeoutMillis) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Opening first lets a send reconnect after the reader or an error has closed
                    // the socket.
                    open();
                    // Frame example: command 5 with 3 data bytes is written as the int 5, the int
                    // 3, then the 3 bytes, 11 bytes in all.
                    out.writeInt(commandId);
                    out.writeInt(data.length);
                    out.write(data);
                    out.flush();
                    // The timeout is armed only after the frame is flushed, so a failed write arms
                    // no timeout and only reports the connection error.
                    waitForReply(commandId, timeoutMillis);
                } catch (IOException e) {
                    onConnectionError(e);
                }
            }
        });
    }

    private void open() throws IOException {
        // A socket the reader has closed gets replaced. close also sets the field to null, which
        // reaches the same reconnect path.
        if (socket != null && !socket.isClosed()) {
            return;
        }
        final Socket s = new Socket();
        s.connect(serverAddress(), CONNECT_TIMEOUT);
        // The field is set only after connect succeeds, so a failed connect leaves the previous
        // state in place.
        socket = s;
        out = new DataOutputStream(s.getOutputStream());
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                // Each reader keeps its own socket reference, so after a reconnect an old reader
                // closes only its old socket.
                read(s);
            }
        }, TAG);
        // A daemon thread, so the reader blocked on input never keeps the JVM from exiting.
        reader.setDaemon(true);
        reader.start();
    }

    private void read(Socket s) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (true) {
                int commandId = in.readInt();
                // readFully blocks until all the announced bytes have arrived, so a frame split
                // across TCP segments is still read whole. An end of stream in mid-frame throws
                // and ends the loop.
                byte[] data = new byte[in.readInt()];
                in.readFully(data);
                // Replies are matched by command id only, so any packet with that id cancels the
                // waiting timeout.
                replied(commandId);
                EventBus.getDefault().post(new SocketAppPacket(commandId, data));
            }
        } catch (IOException e) {
            // closed by the server or the network: the next send connects again
            AppLog.log(TAG, "connection closed: " + e);
            close(s);
        }
    }

    /**
     * Only one request per command id is tracked. A second send of the same id cancels the first
     * timeout, so at most one timeout message follows.
     */
    private void waitForReply(final int commandId, int timeoutMillis) {
        ScheduledFuture<?> timeout = executor.schedule(new Runnable() {
            @Override
            public void run() {
                // pending is locked because the reader thread removes entries from it at the same
                // time.
                synchronized (pending) {
                    pending.remove(commandId);
                }
                EventBus.getDefault().post(new MessageEvent("请求超时"));
            }
        }, timeoutMillis, TimeUnit.MILLISECONDS);
        synchronized (pending) {
            ScheduledFuture<?> old = pending.put(commandId, timeout);
            if (old != null) {
                old.cancel(false);
            }
        }
    }

    private void replied(int commandId) {
        synchronized (pending) {
            ScheduledFuture<?> timeout = pending.remove(commandId);
            if (timeout != null) {
                timeout.cancel(false);
            }
        }
    }

    private void onConnectionError(IOException e) {
        AppLog.log(TAG, "connection failed: " + e);
        // Closes whatever socket is current, so the next send opens a new one.
        close(socket);
        EventBus.getDefault().post(new NetworkErrorEvent());
        EventBus.getDefault().post(new MessageEvent("网络连接失败"));
    }

    /**
     * Synchronized because both the executor thread and reader threads call it.
     */
    private synchronized void close(Socket s) {
        if (s == null) {
            return;
        }
        try {
            s.close();
        } catch (IOException ignored) {
        }
        // A late close from an old reader must not clear a newer socket that open has set since.
        if (socket == s) {
            socket = null;
        }
    }
}
