package app.di7

import coroutines.CoroutineDispatcher
import coroutines.CoroutineScope
import coroutines.SupervisorJob
import factory.Factory
import inject.Provider

class IoScopeProvider(
    val ioDispatcherProvider: Provider<*>
) : Factory {
    override fun get(): Any {
        val ioDispatcher = ioDispatcherProvider.get() as CoroutineDispatcher
        // SupervisorJob keeps one failed child coroutine from cancelling the rest of the IO scope.
        return CoroutineScope(SupervisorJob() + ioDispatcher)
    }
}
