/*
 * Supplies a CoroutineScope on Dispatchers.Main, so its coroutines run on the main thread; each
 * call creates a new scope.
 */
package app.di18

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object CoreSingleDefinition : Function2<Scope, ParametersHolder, CoroutineScope> {
    override fun invoke(scope: Scope, params: ParametersHolder): CoroutineScope {
        return CoroutineScope(Dispatchers.Main)
    }
}
