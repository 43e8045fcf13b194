/*
 * Builds PaymentRepositoryImpl, imported here as PaymentStateManager, from eleven positional
 * dependencies, each resolved from the scope by its constructor parameter type.
 */
package app.di19

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.payment5.PaymentRepositoryImpl as PaymentStateManager

object CartServiceDefinition: Function2<Scope, ParametersHolder, PaymentStateManager> {

    /**
     * The arguments are positional: the fourth needs a definition qualified named("ORDER") and the
     * fifth one qualified named("TIP"), so reordering the constructor changes which qualified bean
     * lands where.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): PaymentStateManager =
        PaymentStateManager(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(qualifier = named("ORDER")),
            scope.get(qualifier = named("TIP")),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
}
