/*
 * Supplies a CoroutineScope on Dispatchers.Default, which runs CPU-bound work off the main thread;
 * each invocation creates a fresh scope.
 */
package app.di18

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object DefaultScopeSingleDefinition : Function2<Scope, ParametersHolder, CoroutineScope> {
    override fun invoke(scope: Scope, params: ParametersHolder): CoroutineScope {
        return CoroutineScope(Dispatchers.Default)
    }
}
