/*
 * Holds one picking zone's fields, all nullable, in a data class extending JsonSerializable; @Keep
 * guards it against shrinking.
 */
package com.valtalia.model_datasource.syneTor

import androidx.annotation.Keep

import app.datastore.JsonSerializable

@Keep
data class SynetorPickingZoneModel(
    val id: Long?,
    val sortOrder: Int?,
    val name: String?,
    val color: String?,
    val synetorId: Long?,
    val status: String?,
    val orderId: Long?
) : JsonSerializable()
