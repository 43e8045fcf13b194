/*
 * Every field has a default, so a bare instance shows a blank name and the unknown-address
 * placeholder.
 */
package app.checkout.delivery

import delivery.address.AddressDisplayable

data class DeliveryDetailsState(
    val name: String = "",
    val address: AddressDisplayable? = null,
    val silentDelivery: Boolean? = null,
    val deliveryInstructions: String? = null
)
