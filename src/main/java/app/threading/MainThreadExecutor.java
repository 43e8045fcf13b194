/*
 * Executor that posts each task to the main-thread Handler of its TaskExecutor. Tasks therefore
 * run later on the main thread, even when submitted from it.
 */
package app.threading;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    public final TaskExecutor taskExecutor;

    public MainThreadExecutor(TaskExecutor taskExecutor) {
        this.taskExecutor = taskExecutor;
    }

    @Override
    public final void execute(@NonNull Runnable r) {
        this.taskExecutor.mainHandler.post(r);
    }
}
