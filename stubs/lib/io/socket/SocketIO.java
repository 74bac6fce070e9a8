// Stand-in for the socket.io Java client (io.socket): JSON lines over TCP to host:port (handshake line, then emits out, messages in).
package io.socket;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class SocketIO {
    private final URL url;
    private final Properties headers;
    private final Socket socket = new Socket();
    private Writer out;
    private volatile boolean connected;

    public SocketIO(String url, Properties headers) throws MalformedURLException {
        this.url = new URL(url);
        this.headers = headers;
    }

    public void connect(final IOCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    socket.connect(new InetSocketAddress(url.getHost(), url.getPort()));
                    out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
                    // The headers go out as one JSON handshake line, not as the HTTP handshake
                    // that socket.io itself makes.
                    send(new JSONObject(Collections.singletonMap("handshake", new JSONObject(headers))));
                    connected = true;
                    callback.onConnect();
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                    String line;
                    while ((line = in.readLine()) != null) {
                        // Every incoming line reaches onMessage as JSON with a null ack, where the
                        // library would deliver named events through on.
                        callback.onMessage(new JSONObject(line), null);
                    }
                } catch (IOException | JSONException e) {
                    if (!socket.isClosed()) {
                        connected = false;
                        disconnect();
                        callback.onError(new SocketIOException(e.toString()));
                        return;
                    }
                }
                connected = false;
                disconnect();
                callback.onDisconnect();
            }
        }).start();
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Each emit is one JSON line holding the event name and its args, not a socket.io packet.
     */
    public void emit(String event, Object... args) {
        Map<String, Object> message = new HashMap<String, Object>();
        message.put("event", event);
        message.put("args", new JSONArray(Arrays.asList(args)));
        try {
            send(new JSONObject(message));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void disconnect() {
        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private synchronized void send(JSONObject json) throws IOException {
        out.write(json.toString() + "\n");
        out.flush();
    }
}
