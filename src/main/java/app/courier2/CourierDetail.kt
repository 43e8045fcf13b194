/*
 * Holds a courier's working record, with nullable fields for roles, status, lock, stacking
 * settings, position, current order or stack, and the linked user.
 */
package app.courier2

import app.actions.User

data class CourierDetail(
        val userId: Long?,
        val synetorId: Long?,
        val courierSplitEnabled: Boolean?,
        val orderStackingEnabled: Int?,
        val status: Int?,
        val roles: List<String>?,
        val lockUserId: Long?,
        val lockedUntil: Int?,
        val longitude: Float?,
        val latitude: Float?,
        val currentOrderId: Long?,
        val currentStackId: Long?,
        val user: User?
)
