package app.threading;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import executors.SerialExecutor;

import java.util.concurrent.ExecutorService;

/**
 * Background tasks run one at a time, in submission order, through the serial executor over the
 * given service.
 */
public final class TaskExecutor implements TaskRunner {
    public final Handler mainHandler;
    public final MainThreadExecutor mainExecutor;
    public final SerialExecutor serialExecutor;

    public TaskExecutor(@NonNull ExecutorService executor) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        // Passes this so the main-thread executor can post through mainHandler, which is assigned
        // on the line above.
        this.mainExecutor = new MainThreadExecutor(this);
        this.serialExecutor = new SerialExecutor(executor);
    }

    public final void execute(Runnable runnable) {
        this.serialExecutor.execute(runnable);
    }
}
