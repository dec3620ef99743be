/*
 * Prints a marker line to standard output when the socket reports a connect error, and ignores the
 * event arguments.
 */
package utils;

class ConnectErrorListener implements io.socket.emitter.Emitter.Listener {
   final SocketManager manager;

   ConnectErrorListener(SocketManager socketManager) {
      this.manager = socketManager;
   }

   public void call(Object... args) {
      System.out.println("<<<<<<<<<<<<............... EVENT_CONNECT_ERROR");
   }
}
