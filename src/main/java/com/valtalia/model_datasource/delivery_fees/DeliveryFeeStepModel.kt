/*
 * Holds the same four fields as DeliveryFeeStepDto, with no Gson annotations.
 */
package com.valtalia.model_datasource.delivery_fees

import androidx.annotation.Keep

@Keep
data class DeliveryFeeStepModel(
    val fee: Double,
    val sortKey: Int,
    val valueFrom: Double,
    val valueTo: Double
)
