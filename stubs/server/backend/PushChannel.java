// Stand-in for the taxi dispatch backend: its push channel (one JSON object a line over TCP).
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The client's first line is {"handshake": {"typeOfClient": ..., "security_token": ...}}; the token names the driver.
 * Then it sends {"event": ..., "args": [...]} lines; the server sends {"event": ..., "missionId": ..., ...} lines.
 */
class PushChannel {
    private final State st;
    private ServerSocket server;
    private final List<Conn> conns = new CopyOnWriteArrayList<>();

    private static class Conn {
        Socket socket;
        Writer out;
        long driverId;
    }

    PushChannel(State st) {
        this.st = st;
    }

    void start(int port) throws Exception {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress("127.0.0.1", port));
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    Thread c = new Thread(() -> serve(s), "backend-push-conn");
                    c.setDaemon(true);
                    c.start();
                } catch (Exception e) {
                    // closed
                }
            }
        }, "backend-push");
        t.setDaemon(true);
        t.start();
    }

    int port() {
        return server.getLocalPort();
    }

    void stop() {
        try {
            server.close();
        } catch (Exception ignored) {
        }
        for (Conn c : conns) close(c);
    }

    private void serve(Socket s) {
        Conn c = new Conn();
        c.socket = s;
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            c.out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
            String line = in.readLine();
            if (line == null) return;
            String token = State.M.readTree(line).path("handshake").path("security_token").asText(null);
            synchronized (st) {
                State.Driver d = st.byToken(token);
                if (d == null) return; // an unknown token: the line is closed
                c.driverId = d.id;
            }
            conns.add(c);
            while ((line = in.readLine()) != null) {
                JsonNode msg = State.M.readTree(line);
                synchronized (st) {
                    onEvent(c, msg.path("event").asText(), msg.path("args").path(0));
                }
            }
        } catch (Exception e) {
            // the line broke
        } finally {
            close(c);
        }
    }

    /** connected_driver {device_id, driver_id}; driver_location {location{latitude, longitude, ...}, missionId}. */
    private void onEvent(Conn c, String event, JsonNode arg) {
        State.Driver d = st.drivers.get(c.driverId);
        if (event.equals("connected_driver")) {
            d.deviceId = arg.path("device_id").asLong(d.deviceId);
        } else if (event.equals("driver_location")) {
            JsonNode loc = arg.path("location");
            d.lat = loc.path("latitude").asDouble();
            d.lon = loc.path("longitude").asDouble();
            d.located = true;
            ObjectNode rec = State.M.createObjectNode();
            rec.put("source", "push");
            rec.put("driverId", d.id);
            rec.put("time", System.currentTimeMillis());
            rec.set("location", loc);
            st.locations.add(rec);
        }
    }

    boolean connected(long driverId) {
        for (Conn c : conns) if (c.driverId == driverId) return true;
        return false;
    }

    /** Sends the message to every open connection of the driver; true if at least one took it. */
    boolean send(long driverId, ObjectNode msg) {
        boolean sent = false;
        for (Conn c : conns) {
            if (c.driverId != driverId) continue;
            try {
                synchronized (c) {
                    c.out.write(msg.toString() + "\n");
                    c.out.flush();
                }
                sent = true;
            } catch (Exception e) {
                close(c);
            }
        }
        return sent;
    }

    private void close(Conn c) {
        conns.remove(c);
        try {
            c.socket.close();
        } catch (Exception ignored) {
        }
    }
}
