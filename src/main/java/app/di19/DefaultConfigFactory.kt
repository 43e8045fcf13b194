/*
 * Koin definition that ignores its scope and parameters and returns a new PaymentStatusDataSource
 * on each call.
 */
package app.di19

import app.payment5.PaymentStatusDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DefaultConfigFactory : Function2<Scope, ParametersHolder, PaymentStatusDataSource> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PaymentStatusDataSource {
        return PaymentStatusDataSource()
    }
}
