/*
 * Koin definition that builds PaymentWorkDependencies from the scope: an unqualified instance,
 * then the ORDER and TIP qualified ones, passed by position, so argument order matters.
 */
package app.di19

import app.work.PaymentWorkDependencies
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object ComposedUseCaseFactory : Function2<Scope, ParametersHolder, PaymentWorkDependencies> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PaymentWorkDependencies {
        return PaymentWorkDependencies(
            scope.get(),
            scope.get(named("ORDER")),
            scope.get(named("TIP")),
        )
    }
}
