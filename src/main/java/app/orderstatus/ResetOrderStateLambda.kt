/*
 * Supplies one shared state transform that marks the delivery estimate as having reached zero
 * minutes.
 */
package app.orderstatus

class ResetOrderStateLambda : (DeliveryStatusState) -> DeliveryStatusState {
    override fun invoke(state: DeliveryStatusState): DeliveryStatusState {
        return state.copy(isZeroMinuteToDeliver = true)
    }

    companion object {
        val instance: ResetOrderStateLambda = ResetOrderStateLambda()
    }
}
