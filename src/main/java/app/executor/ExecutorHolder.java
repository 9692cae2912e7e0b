/*
 * Supplies thread pools through a process-wide ExecutorProvider that factory() returns.
 * defaultProvider is volatile, so a provider swapped in from one thread is seen by later factory()
 * calls on other threads.
 */
package app.executor;

import android.annotation.SuppressLint;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorHolder {
    public static volatile DefaultExecutorProvider defaultProvider = new DefaultExecutorProvider();

    public static final class DefaultExecutorProvider implements ExecutorProvider {
        @SuppressLint("ThreadPoolCreation")
        public ExecutorService newThreadPool(int maxThreads, ThreadFactory factory, ExecutorOptions options) {
            // Core and maximum size are equal and the queue is unbounded, so at most maxThreads
            // threads run and extra tasks wait in line rather than being rejected.
            ThreadPoolExecutor tpe = new ThreadPoolExecutor(
                    maxThreads,
                    maxThreads,
                    60L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<>(),
                    factory
            );
            // Lets even core threads die after 60 idle seconds, so an idle pool shrinks to zero
            // threads.
            tpe.allowCoreThreadTimeOut(true);
            // The wrapper hides the ThreadPoolExecutor, so callers cannot cast back to it and
            // resize the pool.
            return Executors.unconfigurableExecutorService(tpe);
        }

        public ExecutorService newSingleThreadExecutor(ThreadFactory factory, ExecutorOptions options) {
            return newThreadPool(1, factory, options);
        }
    }

    public static ExecutorProvider factory() {
        return defaultProvider;
    }
}
