/*
 * Dagger factory that returns a new coroutine scope on the provided dispatcher on each get().
 */
package app.di7

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import dagger.internal.Factory
import javax.inject.Provider

class IoScopeProvider(
    val ioDispatcherProvider: Provider<*>
) : Factory<Any> {
    override fun get(): Any {
        val ioDispatcher = ioDispatcherProvider.get() as CoroutineDispatcher
        // SupervisorJob keeps one failing child from cancelling its siblings or the scope.
        return CoroutineScope(SupervisorJob() + ioDispatcher)
    }
}
