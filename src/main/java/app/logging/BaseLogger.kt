/*
 * Writes messages to Android's Log at five levels, and each call is dropped unless the enabled
 * flag is on. Only debug supplies a default tag.
 */
package app.logging

import android.util.Log

abstract class BaseLogger: Logger {
    /**
     * Starts false, so nothing is logged until a caller sets it to true.
     */
    var enabled = false

    override fun warn(msg: String, tag: String) {
        if (!enabled) return
        Log.w(tag, msg)
    }

    fun verbose(msg: String, tag: String) {
        if (!enabled) return
        Log.v(tag, msg)
    }

    fun debug(msg: String, tag: String = "Storyteller") {
        if (!enabled) return
        Log.d(tag, msg)
    }

    fun info(msg: String, tag: String) {
        if (!enabled) return
        Log.i(tag, msg)
    }

    fun error(msg: String, tag: String, error: Throwable) {
        if (!enabled) return
        Log.e(tag, msg, error)
    }

    companion object {}
}
