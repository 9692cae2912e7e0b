package ipc;

import java.util.concurrent.Executor;

/**
 * An {@link java.util.concurrent.Executor} which runs its tasks within the execute()
 * invocation.
 */
public final class DirectExecutor implements Executor {
    /**
     * Holds no state, so one shared instance can serve every caller.
     */
    public static final DirectExecutor INSTANCE = new DirectExecutor();

    @Override
    public final void execute(Runnable runnable) {
        // Runs on the calling thread, so any exception thrown by the task propagates out of
        // execute().
        runnable.run();
    }
}
