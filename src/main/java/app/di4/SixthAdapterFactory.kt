/*
 * Builds an AddressesPicker for Koin from the scope's AddressesRepository; PairedAdapterFactory
 * requests this type when it builds AddProductToBasket.
 */
package app.di4

import addresses.AddressesRepository
import addresses2.AddressesPicker
import kotlin.jvm.internal.Lambda

class SixthAdapterFactory(arity: Int) : Lambda<Any>(arity), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any> {
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): Any =
        AddressesPicker(
            p1.get(AddressesRepository::class),
        )
}
