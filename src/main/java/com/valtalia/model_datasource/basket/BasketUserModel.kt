/*
 * Holds the same two nullable user flags as BasketUserDto, without JSON annotations.
 */
package com.valtalia.model_datasource.basket

import androidx.annotation.Keep

@Keep
data class BasketUserModel(
    val isAdult: Boolean?,
    val canOrderOutsideSynetorHours: Boolean?
)
