package startup;

import java.util.concurrent.atomic.AtomicBoolean;

import app.crash.CrashShieldTracker;

public final class DeferredInit implements Runnable {
    @Override
    public void run() {
        // Skips work once a crash was recorded for BindableQuery.
        if (CrashShieldTracker.isTracked(BindableQuery.class)) return;

        try {
            AtomicBoolean started = BindableQuery.started;
            // Start happens at most once per flag; the check and set are one atomic step, so no two
            // concurrent runs could both start.
            if (started.compareAndSet(false, true)) {
                BindableQuery.instance.start();
            }
        } catch (Throwable e) {
            // Any failure is recorded instead of thrown, which also stops later runs.
            CrashShieldTracker.reportCrash(BindableQuery.class, e);
        }
    }
}
