/*
 * Prints a connect-timeout marker line to standard output whenever the socket reports that event,
 * and ignores the event arguments.
 */
package utils;

class ConnectTimeoutPrinter implements io.socket.emitter.Emitter.Listener {
   final SocketManager manager;

   ConnectTimeoutPrinter(SocketManager socketManager) {
      this.manager = socketManager;
   }

   public void call(Object... args) {
      System.out.println("<<<<<<<<<<............... EVENT_CONNECT_TIMEOUT");
   }
}
