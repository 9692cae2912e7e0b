/*
 * Lazily created singleton owning one single-threaded scheduled executor, so every task scheduled
 * through it, such as the periodic journey send, runs one at a time.
 */
package com.cyrolor.morelyticssdk;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class SharedExecutor {
   public static volatile SharedExecutor instance;
   public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

   public static SharedExecutor getInstance() {
      // Double-checked locking: the volatile field publishes a fully built instance, and the
      // second check under the lock stops two callers creating two executors.
      SharedExecutor instance = SharedExecutor.instance;
      if (instance == null) {
         synchronized (SharedExecutor.class) {
            instance = SharedExecutor.instance;
            if (instance == null) {
               instance = new SharedExecutor();
               SharedExecutor.instance = instance;
            }
         }
      }

      return instance;
   }

   public ScheduledExecutorService getExecutorService() {
      return this.executor;
   }
}
