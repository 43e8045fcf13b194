/*
 * Reducer returning the order details state unchanged except with status Pending.
 */
package app.order4

object OrderDetailsResetLambda : (OrderDetailsState) -> OrderDetailsState {
    override fun invoke(state: OrderDetailsState): OrderDetailsState {
        return state.copy(status = OrderStatus.Pending)
    }
}
