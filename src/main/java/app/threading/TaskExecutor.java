/*
 * Supplies WorkManager's task executor with two channels. One is a main-thread executor backed by
 * a Handler on the main Looper. The other is a serial executor that wraps the given
 * ExecutorService so tasks run one at a time in submission order. execute sends work to the serial
 * one.
 */
package app.threading;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import androidx.work.impl.utils.SerialExecutorImpl;
import androidx.work.impl.utils.taskexecutor.SerialExecutor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class TaskExecutor implements androidx.work.impl.utils.taskexecutor.TaskExecutor {
    public final Handler mainHandler;
    public final MainThreadExecutor mainExecutor;
    public final SerialExecutor serialExecutor;

    public TaskExecutor(@NonNull ExecutorService executor) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.mainExecutor = new MainThreadExecutor(this);
        this.serialExecutor = new SerialExecutorImpl(executor);
    }

    public final void execute(Runnable runnable) {
        this.serialExecutor.execute(runnable);
    }

    @Override
    @NonNull
    public Executor getMainThreadExecutor() {
        return this.mainExecutor;
    }

    @Override
    @NonNull
    public SerialExecutor getSerialTaskExecutor() {
        return this.serialExecutor;
    }
}
