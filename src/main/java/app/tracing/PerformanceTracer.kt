package app.tracing

import com.google.firebase.perf.metrics.Trace

/** Times a stretch of work (MainActivity's start) as a performance trace. */
interface PerformanceTracer {
    fun startTrace(): Trace

    fun stopTrace(trace: Trace)
}
