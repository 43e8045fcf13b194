/*
 * Pairs a product's EAN and quantity with a BasketItemSourceInfoDto.
 */
package com.valtalia.model_datasource.basket

import androidx.annotation.Keep

@Keep
data class ProductInBasketDto(
    val ean: String,
    val quantity: Int,
    val basketItemSourceInfo: BasketItemSourceInfoDto,
)
