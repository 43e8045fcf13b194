/*
 * Returns a fresh GooglePayTokenDataSource, imported as PaymentCache, built with no arguments and
 * no scope lookups.
 */
package app.di19

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.payment5.GooglePayTokenDataSource as PaymentCache

class ClientDefinition: Function2<Scope, ParametersHolder, PaymentCache> {
    override fun invoke(scope: Scope, params: ParametersHolder): PaymentCache = PaymentCache()
}
