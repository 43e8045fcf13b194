package com.valtalia.model_datasource.addresses

import androidx.annotation.Keep

/**
 * Unlike AddressDto, id is non-null, so every model carries an identifier; location and
 * synetorId stay optional.
 */
@Keep
data class AddressModel(
    val id: Long,
    val street: String?,
    val streetNo: String?,
    val city: String?,
    val doorNo: String?,
    val floor: String?,
    val latitude: Float?,
    val longitude: Float?,
    val postalCode: String?,
    val porch: String?,
    val comments: String?,
    val courierComment: String?,
    val isCurrent: Boolean,
    val label: String?,
    val isCurrentNotVirtual: Boolean,
    val isVirtual: Boolean,
    val synetorId: Long?
)
