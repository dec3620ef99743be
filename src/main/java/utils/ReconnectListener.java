/*
 * Prints a reconnect-event marker to standard output when the socket reconnects; the event
 * arguments are ignored.
 */
package utils;

class ReconnectListener implements io.socket.emitter.Emitter.Listener {
   final SocketManager manager;

   ReconnectListener(SocketManager socketManager) {
      this.manager = socketManager;
   }

   public void call(Object... args) {
      System.out.println("<<<<<<<<<<............... EVENT_RECONNECT");
   }
}
