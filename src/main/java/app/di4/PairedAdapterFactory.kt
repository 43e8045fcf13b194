package app.di4

import addresses2.AddressesPicker
import app.data.BasketQueueManagerHolder
import basket.AddProductToBasket
import kotlin.jvm.internal.Lambda

/**
 * Builds AddProductToBasket from an AddressesPicker and a BasketQueueManagerHolder, in that order.
 */
class PairedAdapterFactory(arity: Int) : Lambda<Any>(arity), Function2<h00.b_2, e00.a_2, Any> {
    /**
     * p2 is unused. The result is returned as Any.
     */
    override fun invoke(p1: h00.b_2, p2: e00.a_2): Any =
        AddProductToBasket(
            p1.a(null, AddressesPicker::class, null),
            p1.a(null, BasketQueueManagerHolder::class, null),
        )
}
