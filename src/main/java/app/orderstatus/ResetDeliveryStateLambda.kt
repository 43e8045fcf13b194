/*
 * Reducer that returns a copy of the state with isZeroMinuteToDeliver cleared.
 */
package app.orderstatus

object ResetDeliveryStateLambda : (DeliveryStatusState) -> DeliveryStatusState {
    override fun invoke(state: DeliveryStatusState) = state.copy(isZeroMinuteToDeliver = false)
}
