/*
 * Describes one courier as parsed from JSON. It holds identifiers, feature settings, status,
 * roles, the lock holder and lock expiry, coordinates, the current order and stack, and a nested
 * user.
 */
package com.valtalia.model_datasource.courier

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.valtalia.model_datasource.user.UserDto

/**
 * Every property is a nullable type, so callers must handle null for any key that the JSON leaves
 * out or sets to null.
 */
@Keep
data class CourierDetailDto (
    @SerializedName("userId")
    val userId: Long?,
    @SerializedName("synetorId")
    val synetorId: Long?,
    @SerializedName("courierSplitEnabled")
    val courierSplitEnabled: Boolean?,
    @SerializedName("orderStackingEnabled")
    val orderStackingEnabled: Int?,
    @SerializedName("status")
    val status: Int?,
    @SerializedName("roles")
    val roles: List<String>?,
    @SerializedName("lockUserId")
    val lockUserId: Long?,
    @SerializedName("lockedUntil")
    val lockedUntil: Int?,
    @SerializedName("longitude")
    val longitude: Float?,
    @SerializedName("latitude")
    val latitude: Float?,
    @SerializedName("currentOrderId")
    val currentOrderId: Long?,
    @SerializedName("currentStackId")
    val currentStackId: Long?,
    @SerializedName("user")
    val user: UserDto?
)
