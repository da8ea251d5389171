/*
 * Queues tasks on one shared background thread, so they run in the order they were submitted and a
 * slow task delays the rest.
 */
package app.auth.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the SDK's background tasks, one at a time. */
public final class TaskExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void execute(Task task) {
        EXECUTOR.execute(task);
    }

    public abstract static class Task implements Runnable {
    }
}
