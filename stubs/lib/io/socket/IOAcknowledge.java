// Stand-in for the socket.io Java client (io.socket): acknowledgement handle (type only here).
package io.socket;

/**
 * Declares no ack method here, unlike the library's interface.
 */
public interface IOAcknowledge {
}
