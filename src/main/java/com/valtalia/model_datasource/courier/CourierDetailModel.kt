/*
 * Holds one courier's detail record, including a nested UserModel, as a JsonSerializable data
 * class.
 */
package com.valtalia.model_datasource.courier

import androidx.annotation.Keep
import app.datastore.JsonSerializable
import app.user.UserModel

/**
 * Keep stops code shrinking from removing or renaming this class; every property is nullable, so
 * readers must handle absent values.
 */
@Keep
data class CourierDetailModel(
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
    val user: UserModel?,
): JsonSerializable()
