/*
 * Writes a connect-timeout marker through Logger when the socket reports that event, and ignores
 * the event arguments.
 */
package utils;

class ConnectTimeoutListener implements io.socket.emitter.Emitter.Listener {
   final SocketManager manager;

   ConnectTimeoutListener(SocketManager socketManager) {
      this.manager = socketManager;
   }

   public void call(Object... args) {
      Logger.log("<<<<<<...............EVENT_CONNECT_TIMEOUT");
   }
}
