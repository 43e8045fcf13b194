// Stand-in for Firebase Performance's Trace (com.google.firebase.perf.metrics): records when it
// was started and stopped (System.nanoTime, 0 until then), nothing else.
package com.google.firebase.perf.metrics

class Trace internal constructor(val name: String) {
    @Volatile var startedAtNanos: Long = 0L
        private set
    @Volatile var stoppedAtNanos: Long = 0L
        private set

    fun start() {
        startedAtNanos = System.nanoTime()
    }

    fun stop() {
        stoppedAtNanos = System.nanoTime()
    }
}
