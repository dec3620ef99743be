package utils;

/**
 * Listener for connect timeouts. It only prints a line.
 */
class ConnectTimeoutPrinter implements e.b.b.a_2.a_3 {
   final SocketManager manager;

   ConnectTimeoutPrinter(SocketManager socketManager) {
      this.manager = socketManager;
   }

   public void a(Object... objArr) {
      System.out.println("<<<<<<<<<<............... EVENT_CONNECT_TIMEOUT");
   }
}
