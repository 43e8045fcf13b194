package app.di4

import addresses.AddressesRepository
import app.data.BasketAddressSyncer
import basket.BasketRepository
import kotlin.jvm.internal.Lambda

/**
 * Builds a BasketAddressSyncer with the basket repository first and the addresses repository
 * second.
 */
class ModelPairFactory(arity: Int) : Lambda<Any>(arity), Function2<h00.b_2, e00.a_2, Any> {
    /**
     * p2 is not read. The result is typed Any.
     */
    override fun invoke(p1: h00.b_2, p2: e00.a_2): Any =
        BasketAddressSyncer(
            p1.a(null, BasketRepository::class, null),
            p1.a(null, AddressesRepository::class, null),
        )
}
