/*
 * Immutable description of a synetor: its identity, optional address and opening times,
 * availability with its message, and optional sorting and display fields.
 */
package app.synetor

import delivery.address.Address2
import openinghours.OpeningTime

data class SyneTor(
    val id: Long,
    val name: String,
    val identifier: String,
    val virtual: Boolean?,
    val address: Address2?,
    val openingTime: OpeningTime?,
    val sortKey: Int?,
    val sliderId: Long?,
    val available: Boolean,
    val unavailableMessage: String?,
    val additionalInfoText: String?,
    val orderStackingEnabled: String?,
    val genericMessage: String?
)
