/*
 * Dagger factory that pairs the provided Lifecycle with the BaseLogger and returns a new
 * LifecycleLogger on each get(); if either provider yields another type, the cast fails with
 * ClassCastException.
 */
package app.di7

import androidx.lifecycle.Lifecycle
import dagger.internal.Factory
import javax.inject.Provider
import app.logging.BaseLogger
import observers.LifecycleLogger

class LifecycleLoggerProvider(
    val lifecycleProvider: Provider<*>,
    val loggingServiceProvider: Provider<*>,
) : Factory<Any> {
    override fun get(): Any {
        val lifecycle: Lifecycle = lifecycleProvider.get() as Lifecycle
        val loggingService = loggingServiceProvider.get() as BaseLogger
        return LifecycleLogger(lifecycle, loggingService)
    }
}
