/*
 * Prints an error-event marker to standard output when the socket reports an error; the arguments
 * are not inspected.
 */
package utils;

class ErrorListener implements io.socket.emitter.Emitter.Listener {
   final SocketManager manager;

   ErrorListener(SocketManager socketManager) {
      this.manager = socketManager;
   }

   public void call(Object... args) {
      System.out.println("<<<<<<<<<<<<......................... EVENT_ERROR");
   }
}
