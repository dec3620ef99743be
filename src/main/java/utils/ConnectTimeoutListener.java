package utils;

/**
 * Listener for connect timeouts. It only writes a log line.
 */
class ConnectTimeoutListener implements e.b.b.a_2.a_3 {
   final SocketManager manager;

   ConnectTimeoutListener(SocketManager socketManager) {
      this.manager = socketManager;
   }

   public void a(Object... objArr) {
      Logger.log("<<<<<<...............EVENT_CONNECT_TIMEOUT");
   }
}
