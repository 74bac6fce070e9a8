package ru.renrizo.driver.event;

/**
 * Posted when the socket connects or drops.
 */
public class SocketStateEvent {
    private boolean connected;

    /**
     * true means the socket has just connected; false means it dropped.
     */
    public SocketStateEvent(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }
}
