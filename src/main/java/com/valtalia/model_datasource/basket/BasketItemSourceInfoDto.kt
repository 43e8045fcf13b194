/*
 * Pairs a required basket item source string with optional details text.
 */
package com.valtalia.model_datasource.basket

import androidx.annotation.Keep

@Keep
data class BasketItemSourceInfoDto(
    val basketItemSource: String,
    val details: String?
)
