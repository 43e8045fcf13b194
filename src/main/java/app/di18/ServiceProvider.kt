/*
 * Each call creates a new CoroutineScope on Dispatchers.IO; the scope and parameters are ignored.
 */
package app.di18

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

val ServiceProvider = { _: Scope, _: ParametersHolder -> CoroutineScope(Dispatchers.IO) }
