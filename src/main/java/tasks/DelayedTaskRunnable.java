/*
 * Posted after a pause and run later; it claims the task's pending flag under the task's lock, so
 * the toast shows at most once per pending period.
 */
package tasks;

import android.widget.Toast;

import app.shell.SecureApplication;
import util.DelayedTask;

/**
 * Runs when no activity was created or resumed within 500 ms of a pause: the app went to the
 * background, so the user is told (tag 5).
 */
public final class DelayedTaskRunnable implements Runnable {
    private final DelayedTask task;
    private final int tag;

    public DelayedTaskRunnable(DelayedTask task, int tag) {
        this.task = task;
        this.tag = tag;
    }

    @Override
    public void run() {
        // Check and clear happen under one lock, so code that clears isPending under the same lock
        // first stops the toast.
        synchronized (task) {
            if (tag != 5 || !task.isPending) return;
            task.isPending = false;
        }
        // The label and toast are built outside the lock, so UI work never holds it.
        CharSequence label = SecureApplication.instance.getApplicationInfo()
                .loadLabel(SecureApplication.instance.getPackageManager());
        Toast.makeText(SecureApplication.instance, label + "已进入后台运行", Toast.LENGTH_LONG).show();
    }
}
