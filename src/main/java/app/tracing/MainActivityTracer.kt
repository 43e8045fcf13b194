/*
 * Times MainActivity creation with a Firebase trace; the Trace returned by startTrace must be
 * passed to stopTrace.
 */
package app.tracing

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace

internal class MainActivityTracer(private val firebasePerformance: FirebasePerformance) : PerformanceTracer {
    override fun startTrace(): Trace {
        return firebasePerformance.newTrace("OnCreateMainActivity").apply { start() }
    }

    override fun stopTrace(trace: Trace) {
        trace.stop()
    }
}
