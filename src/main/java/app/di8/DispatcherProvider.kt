/*
 * Koin definition that returns a CoroutineScope backed by Dispatchers.Default, the pool meant for
 * CPU-bound work.
 */
package app.di8

import kotlin.jvm.internal.Lambda

/**
 * Supplies a CoroutineScope on Dispatchers.Default, typed only as Any.
 */
class DispatcherProvider(arity: Int) : Lambda<Any>(arity),
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any> {

    /**
     * Each call yields a distinct scope with its own Job, because CoroutineScope(context) adds a
     * Job when the context has none.
     */
    override operator fun invoke(
        scope: org.koin.core.scope.Scope,
        params: org.koin.core.parameter.ParametersHolder
    ): Any = kotlinx.coroutines.CoroutineScope(
        kotlinx.coroutines.Dispatchers.Default
    )

    companion object {
        @JvmField
        val instance = DispatcherProvider(2)
    }
}
