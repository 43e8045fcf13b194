/*
 * Click handler for an order row: it builds OrderRoute.WithId from the order's id and hands that
 * route, as a BaseModel, to the stored callback.
 */
package app.orders.ui2

import kotlin.jvm.internal.Lambda
import order.Order
import app.base.BaseModel
import app.navigation.OrderRoute

internal class OrderSelectedLambda(
    val onOrderSelected: Function1<BaseModel, Unit>,
    val order: Order
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        val destination = OrderRoute.WithId(order.id)
        val callback = onOrderSelected
        callback.invoke(destination)
    }
}
