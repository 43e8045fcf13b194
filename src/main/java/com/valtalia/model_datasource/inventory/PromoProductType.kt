/*
 * Enumerates the promo list kinds an ean can be paired with.
 */
package com.valtalia.model_datasource.inventory

import androidx.annotation.Keep

@Keep
enum class PromoProductType() {
    SLIDER,
    VALTALIA_RECOMMENDATION,
    SUGGESTED,
    BESTSELLERS,
    UNKNOWN
}
