/*
 * Builds a PaymentUrlSync from two scope lookups, each resolved by the type of its constructor
 * parameter, and ignores the parameters.
 */
package app.di19

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.payment5.PaymentUrlSync

class CompositeRepositoryDefinition: Function2<Scope, ParametersHolder, PaymentUrlSync> {
    override fun invoke(scope: Scope, params: ParametersHolder): PaymentUrlSync =
        PaymentUrlSync(
            scope.get(),
            scope.get()
        )
}
