/*
 * Turns the first event argument into text with String.valueOf, so a null argument arrives as
 * "null", and passes it to handleEncryptedMessage.
 */
package utils;

import io.socket.emitter.Emitter;

/**
 * Listener for the "res" event: hands the encrypted payload to the socket manager.
 */
class StringEventForwarder implements Emitter.Listener {
    final SocketManager manager;

    StringEventForwarder(SocketManager socketManager) {
        this.manager = socketManager;
    }

    @Override
    public void call(Object... args) {
        manager.handleEncryptedMessage(String.valueOf(args[0]));
    }
}
