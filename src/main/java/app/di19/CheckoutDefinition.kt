/*
 * Builds OrderPaymentManager from ten scope lookups passed by position; the first, third and
 * eighth use the named("TIP") qualifier, and the rest resolve by parameter type alone, so a
 * missing TIP binding makes Koin throw here.
 */
package app.di19

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.payment.OrderPaymentManager

object CheckoutDefinition: Function2<Scope, ParametersHolder, OrderPaymentManager> {
    override fun invoke(scope: Scope, params: ParametersHolder): OrderPaymentManager =
        OrderPaymentManager(
            scope.get(qualifier = named("TIP")),
            scope.get(),
            scope.get(qualifier = named("TIP")),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(qualifier = named("TIP")),
            scope.get(),
            scope.get(),
        )
}
