// Stand-in for the socket.io Java client (io.socket): a connection failure.
package io.socket;

public class SocketIOException extends Exception {

    public SocketIOException(String message) {
        super(message);
    }
}
