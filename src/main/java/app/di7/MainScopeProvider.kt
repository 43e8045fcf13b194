package app.di7

import coroutines.CoroutineDispatcher
import coroutines.CoroutineScope
import coroutines.SupervisorJob
import factory.Factory
import inject.Provider

class MainScopeProvider(
    val mainDispatcherProvider: Provider<*>
) : Factory {
    override fun get(): Any {
        val mainImmediateDispatcher = mainDispatcherProvider.get() as CoroutineDispatcher
        // SupervisorJob keeps one failed child from cancelling its siblings on the main scope.
        return CoroutineScope(SupervisorJob() + mainImmediateDispatcher)
    }
}
