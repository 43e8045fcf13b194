/*
 * Holds cashback offer data with PicodiDto's fields but no JSON key annotations.
 */
package com.valtalia.model_datasource.basket

import androidx.annotation.Keep

@Keep
data class PicodiModel(
    val isEnabled: Boolean,
    val cashbackMessage: String,
    val consentMessage: String,
    val cashbackAmount: Float,
)
