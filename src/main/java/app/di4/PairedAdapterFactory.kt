/*
 * Builds an AddProductToBasket from an AddressesPicker and a BasketQueueManagerHolder resolved
 * from the Koin scope; SixthAdapterFactory shows an AddressesPicker built from an
 * AddressesRepository.
 */
package app.di4

import addresses2.AddressesPicker
import app.data.BasketQueueManagerHolder
import basket.AddProductToBasket
import kotlin.jvm.internal.Lambda

class PairedAdapterFactory(arity: Int) : Lambda<Any>(arity), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any> {
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): Any =
        AddProductToBasket(
            p1.get(AddressesPicker::class),
            p1.get(BasketQueueManagerHolder::class),
        )
}
