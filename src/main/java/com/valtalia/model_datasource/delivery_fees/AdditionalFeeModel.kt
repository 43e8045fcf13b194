/*
 * Holds an additional fee where messageName and feeValue are non-null, unlike the DTO; translation
 * may still be null.
 */
package com.valtalia.model_datasource.delivery_fees

import androidx.annotation.Keep
import app.datastore.JsonSerializable

@Keep
data class AdditionalFeeModel(
    val messageName: String,
    val translation: String?,
    val feeValue: Float
) : JsonSerializable()
