/*
 * Builds a CourierDeliveryTimeProvider from two dependencies resolved by type from the calling
 * scope, ignoring any passed parameters.
 */
package app.di19

import courier.delivery.CourierDeliveryTimeProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CheckoutServiceDefinition: Function2<Scope, ParametersHolder, CourierDeliveryTimeProvider> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): CourierDeliveryTimeProvider = CourierDeliveryTimeProvider(scope.get(), scope.get())
}
