/*
 * Builds a BasketAddressSyncer for Koin from the scope's BasketRepository and AddressesRepository,
 * passed in that order to match its constructor parameters.
 */
package app.di4

import addresses.AddressesRepository
import app.data.BasketAddressSyncer
import basket.BasketRepository
import kotlin.jvm.internal.Lambda

class ModelPairFactory(arity: Int) : Lambda<Any>(arity), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any> {
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): Any =
        BasketAddressSyncer(
            p1.get(BasketRepository::class),
            p1.get(AddressesRepository::class),
        )
}
