package utils;

/**
 * Listener for socket errors. It only prints a line.
 */
class ErrorListener implements e.b.b.a_2.a_3 {
   final SocketManager manager;

   ErrorListener(SocketManager socketManager) {
      this.manager = socketManager;
   }

   public void a(Object... objArr) {
      System.out.println("<<<<<<<<<<<<......................... EVENT_ERROR");
   }
}
