/*
 * Dagger factory that returns a new scope on the provided dispatcher on each get(). SupervisorJob
 * ensures one child's failure cancels neither its siblings nor the scope.
 */
package app.di7

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import dagger.internal.Factory
import javax.inject.Provider

class MainScopeProvider(
    val mainDispatcherProvider: Provider<*>
) : Factory<Any> {
    override fun get(): Any {
        val mainImmediateDispatcher = mainDispatcherProvider.get() as CoroutineDispatcher
        return CoroutineScope(SupervisorJob() + mainImmediateDispatcher)
    }
}
