/*
 * Supplies a new ListStateHolder built with no arguments and leaves the scope and parameters
 * unused.
 */
package app.di19

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.state3.ListStateHolder

class CartStoreDefinition: Function2<Scope, ParametersHolder, ListStateHolder> {
    override fun invoke(scope: Scope, params: ParametersHolder): ListStateHolder = ListStateHolder()
}
