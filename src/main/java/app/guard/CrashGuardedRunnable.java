package app.guard;

import app.crash.CrashShieldTracker;

/**
 * Runs the shared {@link ContinuationState2} instance unless it has already been flagged by crash tracking.
 */
public final class CrashGuardedRunnable implements Runnable {

    @Override
    public final void run() {
        // Once the class has been reported as crashed, every later run is skipped, so a failure is
        // reported at most once per tracked state.
        if (CrashShieldTracker.isTracked(ContinuationState2.class)) return;

        try {
            ContinuationState2.instance.execute();
        } catch (Throwable throwable) {
            // Any Throwable is caught and reported instead of rethrown, so a crash never escapes
            // to the executing thread.
            CrashShieldTracker.reportCrash(ContinuationState2.class, throwable);
        }
    }
}
