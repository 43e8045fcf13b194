/*
 * Holds a non-null list of fee step models, unlike the nullable DTO list.
 */
package com.valtalia.model_datasource.delivery_fees

import androidx.annotation.Keep
import app.datastore.JsonSerializable

@Keep
data class DeliveryFeesModel(
    val fees: List<DeliveryFeeStepModel>
) : JsonSerializable()
