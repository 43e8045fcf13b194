/*
 * Starts crash logging and a periodic monitor task the first time the connectivity state reports
 * true. The work runs under a lock on the CrashLogger class and is skipped for classes
 * CrashShieldTracker already tracks. Any throwable goes to CrashShieldTracker.reportCrash instead
 * of escaping the listener.
 */
package app.monitor;

import analytics.CrashLogger;
import analytics.MonitorTasks;

import app.crash.CrashShieldTracker;
import app.sybevo.ConnectivityObserver;

import config.AppInfo;
import config.FeatureFlags;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MonitorStarter implements ConnectivityObserver.Listener {
    @Override
    public final void onStateChanged(boolean z) {
        // A false state does nothing, so this listener never stops what an earlier true state
        // started.
        if (z) {
            AtomicBoolean atomicBoolean = CrashLogger.started;
            Class<CrashLogger> cls = CrashLogger.class;
            synchronized (cls) {
                if (!CrashShieldTracker.isTracked(cls)) {
                    try {
                        // Starts only once.
                        if (CrashLogger.started.getAndSet(true)) {
                            return;
                        }
                        AppInfo appInfo = AppInfo.instance;
                        if (FeatureFlags.isEnabled()) {
                            CrashLogger.start();
                        }
                        int i = MonitorTasks.interval;
                        if (!CrashShieldTracker.isTracked(MonitorTasks.class)) {
                            try {
                                // Runs MonitorTasks.task at once, then 500 ms after each run ends;
                                // a failure here is reported against MonitorTasks and leaves the
                                // started flag set, so no later call retries it.
                                MonitorTasks.executor.scheduleWithFixedDelay(MonitorTasks.task, 0L, 500, TimeUnit.MILLISECONDS);
                            } catch (Throwable th) {
                                CrashShieldTracker.reportCrash(MonitorTasks.class, th);
                            }
                        }
                    } catch (Throwable th2) {
                        CrashShieldTracker.reportCrash(cls, th2);
                    }
                }
            }
        }
    }
}
