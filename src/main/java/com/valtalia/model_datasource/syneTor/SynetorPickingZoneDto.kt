package com.valtalia.model_datasource.syneTor

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every key may be absent, so all fields are nullable; orderId and synetorId link the zone to an
 * order and a store by id.
 */
@Keep
data class SynetorPickingZoneDto(
    @SerializedName("id")
    val id: Long?,
    @SerializedName("sortOrder")
    val sortOrder: Int?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("color")
    val color: String?,
    @SerializedName(value = "synetorId")
    val synetorId: Long?,
    @SerializedName("status")
    val status: String?,
    @SerializedName(value = "orderId")
    val orderId: Long?
)
