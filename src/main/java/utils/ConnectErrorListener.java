package utils;

/**
 * Listener for connect errors. It only prints a line.
 */
class ConnectErrorListener implements e.b.b.a_2.a_3 {
   final SocketManager manager;

   ConnectErrorListener(SocketManager socketManager) {
      this.manager = socketManager;
   }

   public void a(Object... objArr) {
      System.out.println("<<<<<<<<<<<<............... EVENT_CONNECT_ERROR");
   }
}
