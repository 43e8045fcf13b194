/*
 * Koin definition that builds a fresh PaymentStatusDataSource every time it runs, with no use of
 * the scope or parameters.
 */
package app.di19

import app.payment5.PaymentStatusDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FallbackConfigFactory : Function2<Scope, ParametersHolder, PaymentStatusDataSource> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PaymentStatusDataSource {
        return PaymentStatusDataSource()
    }
}
