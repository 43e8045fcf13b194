/*
 * Holds one flag, which Gson reads from the JSON key isActive by its field name.
 */
package com.valtalia.model_datasource.cydeRa

import androidx.annotation.Keep

@Keep
data class CydeRaPromotionModelDto(
    val isActive: Boolean,
)
