/*
 * Clock backed by the system wall time, reached through a shared instance that is created on first
 * use.
 */
package clock;

public final class SystemClock implements Clock {
   public static SystemClock instance;

   // Lazily creates the shared instance.
   public static SystemClock getInstance() {
      if (instance == null) {
         instance = new SystemClock();
      }
      return instance;
   }

   /**
    * Milliseconds since the Unix epoch, read from System.currentTimeMillis on each call.
    */
   public long currentTimeMillis() {
      return System.currentTimeMillis();
   }
}
