/*
 * Each public entry point builds a full URL and passes it to post or get. Both open a fresh
 * HttpURLConnection, hand it to read, and disconnect in a finally block. read checks the status
 * before it touches the body, so error responses never reach the JSON parser. One configured
 * ObjectMapper is shared by every call.
 */
package ru.renrizo.common.utils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import ru.renrizo.common.BuildConfig;

/**
 * JSON over HTTP to the backend: POST of the request, the answer read as the given class.
 * The base addresses are the system properties server.url, php.url and directions.url.
 */
public final class NetworkUtils {
    private static final String DIRECTIONS_URL = "https://maps.googleapis.com/maps/api/directions/json";

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private NetworkUtils() {
    }

    public static <T> T postToDriver(String path, Object request, Class<T> responseType) throws IOException {
        // For example, the path /info gives the server URL followed by /driver/info.
        return post(serverUrl() + "/driver" + path, request, responseType);
    }

    public static <T> T postToDriverPHP(String path, Object request, Class<T> responseType) throws IOException {
        // No segment is inserted here; the path is appended directly to php.url, or to
        // BuildConfig.PHP_URL if the property is unset.
        return post(System.getProperty("php.url", BuildConfig.PHP_URL) + path, request, responseType);
    }

    public static <T> T postToCommon(String path, Object request, Class<T> responseType) throws IOException {
        return post(serverUrl() + "/common" + path, request, responseType);
    }

    public static <T> T postToAdmin(String path, Object request, Class<T> responseType) throws IOException {
        return post(serverUrl() + "/admin" + path, request, responseType);
    }

    /**
     * The url is used as given, with no base prepended.
     */
    public static <T> T doGet(String url, Class<T> responseType) throws IOException {
        return get(url, responseType);
    }

    /**
     * Behaves exactly like doGet.
     */
    public static <T> T getARoute(String url, Class<T> responseType) throws IOException {
        return get(url, responseType);
    }

    public static String buildDirection(String query) {
        // query is appended unchanged, so the caller supplies any ? separator and encoding.
        return System.getProperty("directions.url", DIRECTIONS_URL) + query;
    }

    private static String serverUrl() {
        // Read on every call, so changing server.url at runtime affects the next request.
        return System.getProperty("server.url", BuildConfig.SERVER_URL);
    }

    private static <T> T post(String url, Object request, Class<T> responseType) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            // Required before getOutputStream can be used. The body is written before read asks
            // for the response code.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            // Serializes the whole request object, nulls included, as the JSON body.
            MAPPER.writeValue(connection.getOutputStream(), request);
            return read(connection, responseType);
        } finally {
            // Frees the connection even when writing or reading throws.
            connection.disconnect();
        }
    }

    private static <T> T get(String url, Class<T> responseType) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            return read(connection, responseType);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * A non-2xx status throws; String.class gets the raw body, any other class is read from JSON.
     */
    private static <T> T read(HttpURLConnection connection, Class<T> responseType) throws IOException {
        // Blocks until the response headers arrive.
        int status = connection.getResponseCode();
        // Accepts 200 through 299: 299 passes, while 300 or 404 throws with the URL in the
        // message.
        if (status < 200 || status >= 300) {
            throw new IOException("HTTP " + status + " from " + connection.getURL());
        }
        InputStream in = connection.getInputStream();
        try {
            if (responseType == String.class) {
                // Bytes are gathered first and decoded once, so a UTF-8 character split across two
                // 4096-byte reads still decodes correctly.
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    body.write(buffer, 0, count);
                }
                return responseType.cast(body.toString("UTF-8"));
            }
            // An empty body makes this throw, even on a 2xx status.
            return MAPPER.readValue(in, responseType);
        } finally {
            // Closes the stream even when parsing fails.
            in.close();
        }
    }
}
