package utils;

/**
 * Listener for reconnects. It only prints a line.
 */
class ReconnectListener implements e.b.b.a_2.a_3 {
   final SocketManager manager;

   ReconnectListener(SocketManager socketManager) {
      this.manager = socketManager;
   }

   public void a(Object... objArr) {
      System.out.println("<<<<<<<<<<............... EVENT_RECONNECT");
   }
}
