/*
 * Ignores every DeliveryStatusEvent; its companion instance is orderStatusScreen's default
 * onEvent, so events go nowhere.
 */
package app.delivery.ui

import app.orderstatus.DeliveryStatusEvent

internal class StatusSheetEventIgnorer : (DeliveryStatusEvent) -> Unit {
    companion object {
        val instance: StatusSheetEventIgnorer = StatusSheetEventIgnorer()
    }

    override fun invoke(event: DeliveryStatusEvent) {

    }

}
