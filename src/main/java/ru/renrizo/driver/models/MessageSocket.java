/*
 * Pairs an event name with a JSON message object; both fields are set by the constructor but are
 * public, so they may also be reassigned directly.
 */
package ru.renrizo.driver.models;

import org.json.JSONObject;

public class MessageSocket {
    public String event;
    public JSONObject message;

    public MessageSocket(String event, JSONObject message) {
        this.event = event;
        this.message = message;
    }

    public String getEvent() {
        return event;
    }

    public JSONObject getMessage() {
        return message;
    }
}
