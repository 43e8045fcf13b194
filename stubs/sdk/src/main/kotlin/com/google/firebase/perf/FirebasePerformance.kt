// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf, not served
// here): traces only record their start and stop; nothing is sent anywhere.
package com.google.firebase.perf

import com.google.firebase.perf.metrics.Trace
import java.util.concurrent.CopyOnWriteArrayList

class FirebasePerformance private constructor() {
    /** Every trace made, in order. */
    val traces: MutableList<Trace> = CopyOnWriteArrayList()

    fun newTrace(name: String): Trace = Trace(name).also { traces.add(it) }

    companion object {
        private val shared by lazy { FirebasePerformance() }

        @JvmStatic
        fun getInstance(): FirebasePerformance = shared
    }
}
